// Stand-in for the host's net.minecraftforge.common.util.BlockSnapshot.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** The block at a position at some moment, so it can be put back. */
public class BlockSnapshot {
    private final Level level;
    private final BlockPos pos;
    private final BlockState replacedBlock;

    private BlockSnapshot(Level level, BlockPos pos, BlockState replacedBlock) {
        this.level = level;
        this.pos = pos;
        this.replacedBlock = replacedBlock;
    }

    public static BlockSnapshot create(ResourceKey<Level> dimension, Level level, BlockPos pos) {
        return new BlockSnapshot(level, pos.m_7949_(), level.m_8055_(pos));
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    /** The block there now. */
    public BlockState getCurrentBlock() {
        return level.m_8055_(pos);
    }

    /** Puts the snapshot's block back. */
    public boolean restore(boolean force, boolean notifyNeighbors) {
        return level.m_7731_(pos, replacedBlock, notifyNeighbors ? 3 : 2);
    }
}
