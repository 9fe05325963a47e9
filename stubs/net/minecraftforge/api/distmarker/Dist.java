// Stand-in for the host's net.minecraftforge.api.distmarker.Dist.
package net.minecraftforge.api.distmarker;

/** The physical side the game runs as. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
