// Stand-in for the host's net.minecraft.server.level.ServerChunkCache.
package net.minecraft.server.level;

/** The stand-in level has no chunks: every position counts as loaded. */
public class ServerChunkCache {
    /** hasChunk */
    public boolean m_5563_(int chunkX, int chunkZ) {
        return true;
    }
}
