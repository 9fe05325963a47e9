/*
 * Reels in and recasts a fisher's rod automatically while the feature is unlocked and switched on
 * for that player. With no recast pending, tick reads NIBBLE from the player's hook and uses the
 * rod once that value is positive. If using the rod left no hook, a Recast due 10 units of
 * m_46467_ later is stored in recasts under the player's UUID. Later ticks cancel it if the
 * dimension, the hook or the held stack changed, or use the rod again once that value reaches the
 * due time.
 */
package net.daldefen.tutorialmod.economy;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

public final class AutoFishing {
    private static final Field NIBBLE = ObfuscationReflectionHelper.findField(FishingHook.class, "f_37089_");
    /**
     * Holds at most one pending recast per player, and clear runs before each fire or cancel.
     */
    private static final Map<UUID, Recast> recasts = new HashMap<>();

    private AutoFishing() {}

    public static boolean unlocked(ServerPlayer player) {
        return EconomyRuleValues.booleanValue(player.f_8924_, EconomyRule.FISHER_AUTO_FISHING_ENABLED)
                && JobProgress.level(JobProgressSavedData.get(player.f_8924_).xp(player.m_20148_(), EconomyJob.FISHER))
                >= EconomyRuleValues.intValue(player.f_8924_, EconomyRule.FISHER_AUTO_FISHING_LEVEL);
    }

    public static void clear(ServerPlayer player) {
        recasts.remove(player.m_20148_());
    }

    public static void tick(ServerPlayer player) {
        if (!EconomyJobs.hasJob(player, EconomyJob.FISHER)
                || !unlocked(player)
                || !JobProgressSavedData.get(player.f_8924_).autoFishing(player.m_20148_())
                || !player.m_6084_() || player.m_7500_() || player.m_5833_()) {
            clear(player);
            return;
        }

        Recast pending = recasts.get(player.m_20148_());
        if (pending != null) {
            // The rod is compared by reference, so an equal but different stack in that hand also
            // cancels the recast.
            if (player.m_9236_().m_46472_() != pending.dimension
                    || player.f_36083_ != null
                    || player.m_21120_(pending.hand) != pending.rod
                    || pending.rod.m_41619_()) {
                clear(player);
                return;
            }
            if (player.m_9236_().m_46467_() >= pending.at) {
                clear(player);
                player.f_8941_.m_6261_(player, player.m_9236_(), pending.rod, pending.hand);
            }
            return;
        }

        FishingHook hook = player.f_36083_;
        if (hook == null || hook.m_213877_() || hook.m_37170_() != null) return;
        // A rod in the main hand is preferred over one in the off hand, and with no rod in either
        // hand the tick ends.
        InteractionHand hand = player.m_21205_().m_41720_() instanceof FishingRodItem
                ? InteractionHand.MAIN_HAND
                : player.m_21206_().m_41720_() instanceof FishingRodItem ? InteractionHand.OFF_HAND : null;
        if (hand == null) return;
        try {
            if (NIBBLE.getInt(hook) <= 0) return;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read fishing bite state", e);
        }

        ItemStack rod = player.m_21120_(hand);
        player.f_8941_.m_6261_(player, player.m_9236_(), rod, hand);
        // A recast is queued only when using the rod left no hook and the same non-empty stack is
        // still in that hand. For example, a rod used when m_46467_ gives 500 fires on the first
        // tick at 510 or later.
        if (player.f_36083_ == null && !rod.m_41619_() && player.m_21120_(hand) == rod) {
            recasts.put(player.m_20148_(), new Recast(
                    player.m_9236_().m_46467_() + 10L,
                    hand,
                    rod,
                    player.m_9236_().m_46472_()
            ));
        }
    }

    private record Recast(long at, InteractionHand hand, ItemStack rod, ResourceKey<Level> dimension) {}
}
