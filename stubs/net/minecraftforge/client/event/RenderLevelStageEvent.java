// Stand-in for the host's net.minecraftforge.client.event.RenderLevelStageEvent.
package net.minecraftforge.client.event;

public class RenderLevelStageEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Stage {}
}
