// Stand-in for the host's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class Block implements ItemLike {
    private final Properties properties;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;

    public Block(Properties properties) {
        this.properties = properties;
        List<Property<?>> definition = new ArrayList<>();
        createBlockStateDefinition(definition);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : definition) values.put(property, property.getPossibleValues().get(0));
        this.defaultState = stateWith(values);
    }

    /** Stand-in: the properties this block's states carry. */
    protected void createBlockStateDefinition(List<Property<?>> definition) {
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    /** Stand-in: the one state of this block with these values. */
    public BlockState stateWith(Map<Property<?>, Comparable<?>> values) {
        return states.computeIfAbsent(Map.copyOf(values), key -> new BlockState(this, Collections.unmodifiableMap(new LinkedHashMap<>(values))));
    }

    /** asItem; air when the block has no item. */
    @Override
    public Item m_5456_() {
        return Item.byBlock(this);
    }

    /** Stand-in: whether the block may stay at pos (plants need the right ground). */
    public boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return true;
    }

    public boolean hasBlockEntity() {
        return properties.blockEntity;
    }

    public Fluid fluid() {
        return properties.fluid;
    }

    public static class Properties {
        private boolean blockEntity;
        private Fluid fluid = Fluids.EMPTY;

        public static Properties of() {
            return new Properties();
        }

        /** The block carries a block entity (chests, furnaces ...). */
        public Properties blockEntity() {
            blockEntity = true;
            return this;
        }

        /** The block is this fluid's source block. */
        public Properties liquid(Fluid fluid) {
            this.fluid = fluid;
            return this;
        }
    }
}
