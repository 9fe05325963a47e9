/*
 * Tags potions that a brewing run changed with a random UUID under TOKEN, and pays the alchemist
 * reward when a player takes one out, once per UUID. The Pre handler must run before Post on the
 * same thread. Post reads the thread-local snapshot and then clears it, so a Post with no matching
 * Pre sees the empty initial list and tags nothing.
 */
package net.daldefen.tutorialmod.economy;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.event.brewing.PlayerBrewedPotionEvent;
import net.minecraftforge.event.brewing.PotionBrewEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "capitalism")
public final class AlchemistBrewing {
    private static final String TOKEN = "capitalismBrewReward";
    /**
     * Carries the snapshot from Pre to Post, and is removed on each read so the next Post starts
     * from the empty default.
     */
    private static final ThreadLocal<List<ItemStack>> before = ThreadLocal.withInitial(List::of);

    private AlchemistBrewing() {}

    private static ItemStack withoutToken(ItemStack stack) {
        ItemStack copy = stack.m_41777_();
        copy.m_41749_(TOKEN);
        return copy;
    }

    /**
     * LOWEST priority makes this run after the higher-priority Pre listeners, so the snapshot
     * includes their changes to the slots.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void brewing(PotionBrewEvent.Pre event) {
        List<ItemStack> snapshot = new ArrayList<>();
        for (int slot = 0; slot < Math.min(3, event.getLength()); slot++) snapshot.add(withoutToken(event.getItem(slot)));
        before.set(snapshot);
    }

    @SubscribeEvent
    public static void brewed(PotionBrewEvent.Post event) {
        List<ItemStack> snapshot = before.get();
        before.remove();
        for (int slot = 0; slot < Math.min(3, event.getLength()); slot++) {
            ItemStack stack = event.getItem(slot);
            // A slot is tagged only if its token-stripped stack differs from the snapshot and it
            // holds a potion item whose m_43547_ list is non-empty. Each changed slot gets its own
            // UUID, so three new potions make three separate claims.
            if (slot < snapshot.size() && !ItemStack.m_150942_(snapshot.get(slot), withoutToken(stack)) && stack.m_41720_() instanceof PotionItem && !PotionUtils.m_43547_(stack).isEmpty()) {
                stack.m_41784_().m_128362_(TOKEN, UUID.randomUUID());
            }
        }
    }

    @SubscribeEvent
    public static void collected(PlayerBrewedPotionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player.m_7500_() || player.m_5833_() || !EconomyJobs.hasJob(player, EconomyJob.ALCHEMIST)) return;
        ItemStack stack = event.getStack();
        CompoundTag tag = stack.m_41783_();
        if (!(stack.m_41720_() instanceof PotionItem) || PotionUtils.m_43547_(stack).isEmpty() || tag == null || !tag.m_128403_(TOKEN)) return;
        // claim fails for a UUID that is already recorded, so a copied or re-collected tagged
        // stack pays nothing.
        if (!BrewRewardsSavedData.get(player.f_8924_).claim(tag.m_128342_(TOKEN))) return;
        stack.m_41749_(TOKEN);
        EconomyJobs.reward(player, EconomyJob.ALCHEMIST);
    }
}
