// Stand-in for the host's net.minecraft.server.TickTask.
package net.minecraft.server;

public class TickTask implements Runnable {
}
