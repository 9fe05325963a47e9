// Stand-in for the host's net.minecraftforge.event.ServerChatEvent.
package net.minecraftforge.event;

public class ServerChatEvent extends net.minecraftforge.eventbus.api.Event {
}
