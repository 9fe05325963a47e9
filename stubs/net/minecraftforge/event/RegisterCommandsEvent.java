// Stand-in for the host's net.minecraftforge.event.RegisterCommandsEvent.
package net.minecraftforge.event;

public class RegisterCommandsEvent extends net.minecraftforge.eventbus.api.Event {
}
