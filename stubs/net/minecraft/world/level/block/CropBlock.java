// Stand-in for the host's net.minecraft.world.level.block.CropBlock.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/** Crops grow through ages 0 to 7 and grow on farmland. */
public class CropBlock extends BushBlock {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public CropBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(List<Property<?>> definition) {
        definition.add(AGE);
    }

    /**
     * Light is not checked, unlike the game's crops, which also need brightness or sky.
     */
    @Override
    protected boolean mayPlaceOn(BlockState ground) {
        return ground.m_60713_(Blocks.FARMLAND);
    }

    public int getMaxAge() {
        return 7;
    }

    /** isMaxAge */
    public boolean m_52307_(BlockState state) {
        return state.m_61143_(AGE) >= getMaxAge();
    }

    /** Stand-in: getStateForAge */
    public BlockState getStateForAge(int age) {
        return m_49966_().setValue(AGE, age);
    }
}
