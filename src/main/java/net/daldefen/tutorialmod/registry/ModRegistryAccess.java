/*
 * Static helpers that translate items to and from their Forge registry numeric IDs and resource
 * keys, and entity types to their keys.
 */
package net.daldefen.tutorialmod.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class ModRegistryAccess {

    /**
     * Cast to the concrete ForgeRegistry because the numeric getID and getValue(int) methods are
     * not on the registry interface; the int-based lookups below depend on it.
     */
    private static final ForgeRegistry<Item> ITEMS = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;

    public static Iterable<Item> items() {
        return ForgeRegistries.ITEMS;
    }

    public static int itemId(Item item) {
        return ITEMS.getID(item);
    }

    // Разрешение по числовому ID
    public static Item itemById(int itemId) {
        return ITEMS.getValue(itemId);
    }

    // Разрешение по ResourceLocation
    public static Item itemByKey(ResourceLocation itemId) {
        // Key lookups go through the registry interface directly, so no cast is needed here.
        return ForgeRegistries.ITEMS.getValue(itemId);
    }

    public static ResourceLocation itemKey(Item item) {
        return ForgeRegistries.ITEMS.getKey(item);
    }

    public static ResourceLocation entityTypeKey(EntityType<?> entityType) {
        return ForgeRegistries.ENTITY_TYPES.getKey(entityType);
    }
}
