// Stand-in for the host's net.minecraft.world.entity.projectile.FishingHook.
package net.minecraft.world.entity.projectile;

public class FishingHook extends net.minecraft.world.entity.Entity {
}
