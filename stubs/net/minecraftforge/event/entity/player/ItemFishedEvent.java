// Stand-in for the host's net.minecraftforge.event.entity.player.ItemFishedEvent.
package net.minecraftforge.event.entity.player;

public class ItemFishedEvent extends PlayerEvent {
}
