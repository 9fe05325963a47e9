// Stand-in for the host's net.minecraft.world.entity.monster.Enemy.
package net.minecraft.world.entity.monster;

/** A hostile mob. */
public interface Enemy {
}
