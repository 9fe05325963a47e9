// Stand-in for the host's net.minecraft.world.item.SpawnEggItem.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

public class SpawnEggItem extends Item {
    private final EntityType<?> type;

    public SpawnEggItem(EntityType<?> type, Properties properties) {
        super(properties);
        this.type = type;
    }

    /** getType: the entity type this egg spawns (the stack's data is not consulted). */
    public EntityType<?> m_43228_(CompoundTag tag) {
        return type;
    }
}
