// Stand-in for the host's net.minecraftforge.event.TickEvent.
package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Phase { START, END }
    public static class PlayerTickEvent extends TickEvent {}
    public static class ServerTickEvent extends TickEvent {}
}
