/*
 * Handles the level-10 fisher's rare catches. tick keeps one LavaCast per player in casts and
 * holds the hook at the lava surface. It also switches the hook's bite field through reflection
 * between randomly timed bite windows. lavaCatch runs at highest priority, cancels the normal
 * catch for a tracked lava hook and rolls the lava reward. waterCatch runs at low priority and
 * rolls the water reward on top of a normal catch. clear drops a cast and restores its hook, and
 * the map is emptied when the server stops.
 */
package net.daldefen.tutorialmod.economy;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "capitalism")
public final class RareFishing {
    /**
     * Reflective handle to the FishingHook int field that nibble writes: 1 during a bite window, 0
     * otherwise.
     */
    private static final Field NIBBLE = ObfuscationReflectionHelper.findField(FishingHook.class, "f_37089_");
    /**
     * One cast per player UUID, replaced when the player's hook changes and emptied by stopped.
     */
    private static final Map<UUID, LavaCast> casts = new HashMap<>();

    /**
     * surface is the top lava block found above the hook; biteAt is the world time the next bite
     * starts and biteEnd its end, with 0 meaning no bite is running.
     */
    private static final class LavaCast {
        final FishingHook hook;
        final BlockPos surface;
        long biteAt;
        long biteEnd;
        LavaCast(FishingHook hook, BlockPos surface, long biteAt) {
            this.hook = hook;
            this.surface = surface;
            this.biteAt = biteAt;
        }
    }

    private RareFishing() {}

    private static boolean eligible(ServerPlayer player) {
        return JobAbilities.has(player, EconomyJob.FISHER, 10);
    }

    /**
     * Wraps the checked reflection failure in an unchecked exception so callers need no handling.
     */
    private static void nibble(FishingHook hook, int value) {
        try {
            NIBBLE.setInt(hook, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot update lava fishing bite", e);
        }
    }

    /**
     * Does nothing more when there was no cast or the hook is already removed; otherwise reverses
     * the m_20242_ flag set in tick and resets the bite field.
     */
    public static void clear(ServerPlayer player) {
        LavaCast previous = casts.remove(player.m_20148_());
        if (previous == null || previous.hook.m_213877_()) return;
        previous.hook.m_20242_(false);
        nibble(previous.hook, 0);
    }

    public static void tick(ServerPlayer player) {
        FishingHook hook = player.f_36083_;
        // Any failed condition ends the cast: not eligible, outside the Level.f_46429_ dimension,
        // no hook or a removed one, m_37170_ non-null, or no rod in either hand.
        if (!eligible(player) || player.m_9236_().m_46472_() != Level.f_46429_ || hook == null
            || hook.m_213877_() || hook.m_37170_() != null || !(player.m_21205_().m_41720_() instanceof FishingRodItem
            || player.m_21206_().m_41720_() instanceof FishingRodItem)) {
            clear(player);
            return;
        }
        LavaCast cast = casts.get(player.m_20148_());
        // A recast makes a new hook, so the old cast is cleared before the new one is tracked.
        if (cast != null && cast.hook != hook) {
            clear(player);
            cast = null;
        }
        if (cast == null) {
            BlockPos pos = hook.m_20183_();
            // Tracking starts only once the hook is in lava; until then nothing is stored and the
            // next call checks again.
            if (!player.m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13132_)) return;
            int depth = 0;
            // Climbs at most 8 blocks of lava above the hook to find the surface block.
            while (depth < 8 && player.m_9236_().m_6425_(pos.m_7494_()).m_205070_(FluidTags.f_13132_)) {
                pos = pos.m_7494_();
                depth++;
            }
            // The first bite is scheduled by FishingRareRules.waitTicks from a random roll of
            // 0–500.
            cast = new LavaCast(hook, pos.m_7949_(),
                player.m_9236_().m_46467_() + FishingRareRules.waitTicks(player.m_217043_().m_188503_(501)));
            casts.put(player.m_20148_(), cast);
        }
        // If the surface block no longer holds lava, the cast ends.
        if (!player.m_9236_().m_6425_(cast.surface).m_205070_(FluidTags.f_13132_)) {
            clear(player);
            return;
        }
        // Surface height is the block's Y plus the fluid height there; the hook is placed 0.12
        // below it with zero motion and the m_20242_ flag set, so it stays on the lava.
        double surfaceY = cast.surface.m_123342_()
            + player.m_9236_().m_6425_(cast.surface).m_76155_(player.m_9236_(), cast.surface);
        hook.m_6034_(hook.m_20185_(), surfaceY - 0.12, hook.m_20189_());
        hook.m_20256_(Vec3.f_82478_);
        hook.m_20242_(true);
        hook.m_20095_();
        long now = player.m_9236_().m_46467_();
        // Before the window opens, the bite field stays 0.
        if (now < cast.biteAt) {
            nibble(hook, 0);
            return;
        }
        // The first call inside a bite fixes a 40-tick window and plays the sound once.
        if (cast.biteEnd == 0) {
            cast.biteEnd = now + 40;
            player.m_9236_().m_5594_(null, hook.m_20183_(), SoundEvents.f_11940_,
                SoundSource.NEUTRAL, 0.25F, 1.0F);
        }
        // Inside the window the field is 1, so a bite starting at 1000 holds until 1040; once the
        // window closes, the next bite is rescheduled with a new roll and the field is reset.
        if (now >= cast.biteEnd) {
            cast.biteAt = now + FishingRareRules.waitTicks(player.m_217043_().m_188503_(501));
            cast.biteEnd = 0;
            nibble(hook, 0);
        } else {
            nibble(hook, 1);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void lavaCatch(ItemFishedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        LavaCast cast = casts.get(player.m_20148_());
        // Only a cast tracked by tick for this exact hook is handled here.
        if (cast == null || cast.hook != event.getHookEntity()) return;
        // Every tracked lava reel cancels the normal catch and costs 1 rod durability, whether or
        // not the reward follows.
        event.setCanceled(true);
        event.damageRodBy(1);
        // The reward needs eligibility, the dimension, lava still at the surface, a reel inside
        // the bite window per FishingRareRules.biteActive, and a passing roll of 0–99. It then
        // grants the item, an experience orb sized by FishingExperience from a 1–6 roll, and a
        // fisher job reward.
        if (eligible(player) && player.m_9236_().m_46472_() == Level.f_46429_
            && player.m_9236_().m_6425_(cast.surface).m_205070_(FluidTags.f_13132_)
            && FishingRareRules.biteActive(player.m_9236_().m_46467_(), cast.biteAt, cast.biteEnd)
            && FishingRareRules.rare(player.m_217043_().m_188503_(100))) {
            give(player, new ItemStack(Items.f_42792_));
            ExperienceOrb.m_147082_(player.m_284548_(), player.m_20182_(),
                FishingExperience.amount(player, player.m_217043_().m_188503_(6) + 1));
            EconomyJobs.reward(player, EconomyJob.FISHER);
        }
        // Each reel ends the cast, so the next cast is tracked afresh.
        clear(player);
    }

    /**
     * Runs after lavaCatch; it does not opt into canceled events, so catches canceled there do not
     * reach it.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void waterCatch(ItemFishedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !eligible(player)
            || event.getDrops().isEmpty()) return;
        FishingHook hook = event.getHookEntity();
        BlockPos pos = hook.m_20183_();
        // Counts as water when the hook's block holds water, or when that block passes m_60795_
        // and the block below holds water, covering a hook resting just above the surface.
        boolean water = hook.m_9236_().m_6425_(pos).m_205070_(FluidTags.f_13131_)
            || hook.m_9236_().m_8055_(pos).m_60795_()
            && hook.m_9236_().m_6425_(pos.m_7495_()).m_205070_(FluidTags.f_13131_);
        // The rare item goes straight to the player in addition to the normal drops.
        if (water && FishingRareRules.rare(player.m_217043_().m_188503_(100)))
            give(player, new ItemStack(Items.f_42415_));
    }

    private static void give(ServerPlayer player, ItemStack item) {
        // If the inventory cannot take the item, it is dropped for the player instead; the
        // player's menu is then updated.
        if (!player.m_150109_().m_36054_(item)) player.m_36176_(item, false);
        player.f_36095_.m_38946_();
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // Emptying the static map keeps casts and their hooks from outliving a stopped server.
        casts.clear();
    }
}
