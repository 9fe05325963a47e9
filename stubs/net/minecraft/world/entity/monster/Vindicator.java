// Stand-in for the host's net.minecraft.world.entity.monster.Vindicator.
package net.minecraft.world.entity.monster;

public class Vindicator extends net.minecraft.world.entity.Mob implements Enemy {
}
