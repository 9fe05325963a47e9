// Stand-in for the host's net.minecraftforge.fml.loading.FMLEnvironment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The side this game runs as; set by ModLoader.loadMods. */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
