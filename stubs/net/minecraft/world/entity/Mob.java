// Stand-in for the host's net.minecraft.world.entity.Mob.
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {
}
