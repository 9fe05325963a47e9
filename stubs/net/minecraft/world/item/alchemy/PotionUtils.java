// Stand-in for the host's net.minecraft.world.item.alchemy.PotionUtils.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/** A stack's potion is the id in its "Potion" data (water when absent). */
public class PotionUtils {
    /** Stand-in: the potions and their effects (duration in ticks, amplifier). */
    public static final Map<String, List<MobEffectInstance>> POTIONS = new LinkedHashMap<>();

    static {
        POTIONS.put("minecraft:water", List.of());
        POTIONS.put("minecraft:awkward", List.of());
        POTIONS.put("minecraft:swiftness", List.of(effect("speed", 3600, 0)));
        POTIONS.put("minecraft:strength", List.of(effect("strength", 3600, 0)));
        POTIONS.put("minecraft:fire_resistance", List.of(effect("fire_resistance", 3600, 0)));
        POTIONS.put("minecraft:night_vision", List.of(effect("night_vision", 3600, 0)));
        POTIONS.put("minecraft:regeneration", List.of(effect("regeneration", 900, 0)));
        POTIONS.put("minecraft:healing", List.of(effect("instant_health", 1, 0)));
        POTIONS.put("minecraft:strong_healing", List.of(effect("instant_health", 1, 1)));
    }

    private static MobEffectInstance effect(String id, int duration, int amplifier) {
        return new MobEffectInstance(new ResourceLocation("minecraft", id), duration, amplifier);
    }

    /** getMobEffects: the potion's effects; an unknown potion has none. */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        return POTIONS.getOrDefault(getPotion(stack), List.of());
    }

    /** Stand-in: the stack's potion id. */
    public static String getPotion(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("Potion") ? tag.m_128461_("Potion") : "minecraft:water";
    }

    /** Stand-in: setPotion */
    public static ItemStack setPotion(ItemStack stack, String potion) {
        stack.m_41784_().m_128359_("Potion", potion);
        return stack;
    }
}
