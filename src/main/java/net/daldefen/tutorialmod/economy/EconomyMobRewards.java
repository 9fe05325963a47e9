/*
 * Decides whether killing an entity pays a reward and how much, combining per-mob overrides from
 * EconomyMobRewardRulesSavedData with built-in defaults. isRewardable and reward are separate
 * checks. The amount is a stored fixed override of 1 or more, or otherwise is computed from the
 * entity's stats and the KILL_REWARD_MULTIPLIER rule.
 */
package net.daldefen.tutorialmod.economy;

import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;

public class EconomyMobRewards {
    public static boolean isRewardable(ServerPlayer player, LivingEntity entity) {
        // Players are rejected before any override is read, so no rule can make them rewardable.
        if (entity instanceof Player) {
            return false;
        }

        ResourceLocation mobId = ModRegistryAccess.entityTypeKey(entity.m_6095_());
        // Entities whose type has no registry key are never rewardable.
        if (mobId == null) {
            return false;
        }

        int override = EconomyMobRewardRulesSavedData.get(player.f_8924_)
                .enabledOverride(mobId.toString());
        if (override == 0) {
            return false;
        }
        if (override == 1) {
            return true;
        }

        // Any override other than 0 or 1, including -1, falls through to the default check.
        return defaultRewardable(entity);
    }

    public static boolean defaultRewardable(LivingEntity entity) {
        // Entities qualify when they implement Enemy but not NeutralMob.
        return entity instanceof Enemy && !(entity instanceof NeutralMob);
    }

    public static int reward(ServerPlayer player, LivingEntity entity) {
        ResourceLocation mobId = ModRegistryAccess.entityTypeKey(entity.m_6095_());
        // Without a registry key the override counts as -1, so the generated reward is used.
        int override = mobId == null
                ? -1
                : EconomyMobRewardRulesSavedData.get(player.f_8924_).rewardOverride(mobId.toString());
        if (override >= 1) {
            return override;
        }

        return generatedReward(player.f_8924_, entity);
    }

    public static int generatedReward(MinecraftServer server, LivingEntity entity) {
        // hearts is m_21233_ halved and rounded up, so 19 gives 10.
        int hearts = (int) Math.ceil(entity.m_21233_() / 2.0F);
        // Entities without an Attributes.f_22281_ instance add 0; otherwise its value is rounded
        // up.
        int damage = entity.m_21051_(Attributes.f_22281_) == null
                ? 0
                : (int) Math.ceil(entity.m_21133_(Attributes.f_22281_));
        // Example: 10 hearts plus 3 gives 13, and with a multiplier of 1.5 that is 19.5, rounded
        // up to 20. A negative product is clamped to 0.
        return Math.max(0, (int) Math.ceil((hearts + damage) * EconomyRuleValues.doubleValue(server, EconomyRule.KILL_REWARD_MULTIPLIER)));
    }
}
