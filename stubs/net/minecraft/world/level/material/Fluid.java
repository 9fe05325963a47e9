// Stand-in for the host's net.minecraft.world.level.material.Fluid.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);

    /** Stand-in: the still (source) state of this fluid. */
    public FluidState defaultFluidState() {
        return defaultState;
    }
}
