// Stand-in for the host's net.minecraft.world.entity.NeutralMob.
package net.minecraft.world.entity;

/** A mob that only attacks when provoked. */
public interface NeutralMob {
}
