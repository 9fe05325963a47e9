// Stand-in for the host's net.minecraft.world.entity.ExperienceOrb.
package net.minecraft.world.entity;

public class ExperienceOrb extends Entity {
}
