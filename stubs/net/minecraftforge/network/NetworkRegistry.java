// Stand-in for the host's net.minecraftforge.network.NetworkRegistry.
package net.minecraftforge.network;

public class NetworkRegistry {
    public static class ChannelBuilder {}
}
