// Stand-in for the host's net.minecraftforge.client.event.RenderGuiOverlayEvent.
package net.minecraftforge.client.event;

public abstract class RenderGuiOverlayEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Post extends RenderGuiOverlayEvent {}
}
