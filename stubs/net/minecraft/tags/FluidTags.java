// Stand-in for the host's net.minecraft.tags.FluidTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

/**
 * Keys for the water and lava fluid tags.
 */
public class FluidTags {
    public static final TagKey<Fluid> f_13131_ = create("water");
    public static final TagKey<Fluid> f_13132_ = create("lava");

    private static TagKey<Fluid> create(String path) {
        return TagKey.m_203882_(Registries.FLUID, new ResourceLocation("minecraft", path));
    }
}
