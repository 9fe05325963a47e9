// Stand-in for the host's net.minecraft.world.level.block.BushBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Plants: they stay only on the ground mayPlaceOn accepts. */
public class BushBlock extends Block {
    public BushBlock(Properties properties) {
        super(properties);
    }

    protected boolean mayPlaceOn(BlockState ground) {
        return ground.m_204336_(BlockTags.f_144274_) || ground.m_60713_(Blocks.FARMLAND);
    }

    @Override
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return mayPlaceOn(level.m_8055_(pos.m_7495_()));
    }
}
