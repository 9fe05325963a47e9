// Stand-in for the host's net.minecraftforge.event.brewing.PlayerBrewedPotionEvent.
package net.minecraftforge.event.brewing;

public class PlayerBrewedPotionEvent extends net.minecraftforge.event.entity.player.PlayerEvent {
}
