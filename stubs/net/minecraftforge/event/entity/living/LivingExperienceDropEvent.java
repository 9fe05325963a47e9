// Stand-in for the host's net.minecraftforge.event.entity.living.LivingExperienceDropEvent.
package net.minecraftforge.event.entity.living;

public class LivingExperienceDropEvent extends LivingEvent {
}
