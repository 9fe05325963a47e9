// Stand-in for the host's net.minecraft.server.MinecraftServer.
package net.minecraft.server;

public class MinecraftServer {
}
