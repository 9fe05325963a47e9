// Stand-in for the host's net.minecraftforge.event.entity.living.LivingEvent.
package net.minecraftforge.event.entity.living;

public class LivingEvent extends net.minecraftforge.event.entity.EntityEvent {
    public static class LivingTickEvent extends LivingEvent {}
}
