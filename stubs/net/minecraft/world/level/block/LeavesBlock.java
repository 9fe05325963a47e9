// Stand-in for the host's net.minecraft.world.level.block.LeavesBlock.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

/** Leaves; PERSISTENT is true for leaves a player placed, which never decay. */
public class LeavesBlock extends Block {
    public static final BooleanProperty f_54419_ = BooleanProperty.create("persistent");

    public LeavesBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> definition) {
        definition.add(f_54419_);
    }
}
