// Stand-in for the host's net.minecraftforge.event.entity.EntityEvent.
package net.minecraftforge.event.entity;

public class EntityEvent extends net.minecraftforge.eventbus.api.Event {
}
