// Stand-in for the host's net.minecraft.world.level.material.FluidState.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    /** is(tag) */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return ((ForgeRegistry<Fluid>) ForgeRegistries.FLUIDS).isIn(tag, fluid);
    }

    /** getHeight: the fluid's surface height within its block (a source block fills 8/9 of it). */
    public float m_76155_(Level level, BlockPos pos) {
        return fluid == Fluids.EMPTY ? 0.0F : 8.0F / 9.0F;
    }
}
