// Stand-in for the host's net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

public class ServerGamePacketListenerImpl {
}
