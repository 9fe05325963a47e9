// Stand-in for the host's net.minecraftforge.event.level.BlockEvent.
package net.minecraftforge.event.level;

public class BlockEvent extends net.minecraftforge.eventbus.api.Event {
    public static class BreakEvent extends BlockEvent {}
    public static class EntityPlaceEvent extends BlockEvent {}
    public static class EntityMultiPlaceEvent extends EntityPlaceEvent {}
    public static class FarmlandTrampleEvent extends BlockEvent {}
}
