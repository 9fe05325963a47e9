// Stand-in for the host's net.minecraft.world.item.PotionItem.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }

    /** e.g. "Potion of Swiftness", "Splash Potion of Healing"; plain water is "Water Bottle". */
    @Override
    public Component getName(ItemStack stack) {
        String potion = PotionUtils.getPotion(stack);
        String item = ForgeRegistry.displayName(ForgeRegistries.ITEMS.getKey(this));
        if (potion.equals("minecraft:water")) {
            return Component.m_237113_(item.equals("Potion") ? "Water Bottle" : item.replace("Potion", "Water Bottle"));
        }
        // An awkward potion comes out as "Potion of Awkward" here, whereas Minecraft's English
        // name is "Awkward Potion".
        return Component.m_237113_(item + " of " + ForgeRegistry.displayName(ResourceLocation.m_135820_(potion)));
    }

    @Override
    public void appendHoverText(ItemStack stack, List<Component> lines) {
        List<MobEffectInstance> effects = PotionUtils.m_43547_(stack);
        if (effects.isEmpty()) lines.add(Component.m_237113_("No Effects"));
        for (MobEffectInstance effect : effects) lines.add(Component.m_237113_(effect.toString()));
    }
}
