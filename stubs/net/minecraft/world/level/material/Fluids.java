// Stand-in for the host's net.minecraft.world.level.material.Fluids.
package net.minecraft.world.level.material;

import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Fluids {
    public static final Fluid EMPTY = register("empty");
    public static final Fluid WATER = register("water");
    public static final Fluid LAVA = register("lava");

    private static Fluid register(String path) {
        return ((ForgeRegistry<Fluid>) ForgeRegistries.FLUIDS).register(path, new Fluid());
    }

    /** Stand-in: loads the class, which registers the fluids. */
    public static void bootstrap() {
    }
}
