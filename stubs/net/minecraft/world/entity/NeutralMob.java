// Stand-in for the host's net.minecraft.world.entity.NeutralMob.
package net.minecraft.world.entity;

public interface NeutralMob {
}
