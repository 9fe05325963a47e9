// Stand-in for the host's net.minecraftforge.event.brewing.PotionBrewEvent.
package net.minecraftforge.event.brewing;

public class PotionBrewEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Pre extends PotionBrewEvent {}
    public static class Post extends PotionBrewEvent {}
}
