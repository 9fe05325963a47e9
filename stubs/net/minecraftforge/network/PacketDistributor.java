// Stand-in for the host's net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

public class PacketDistributor<T> {
}
