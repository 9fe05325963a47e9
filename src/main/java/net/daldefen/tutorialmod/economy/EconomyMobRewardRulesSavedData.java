/*
 * Stores per-mob reward overrides in world saved data, keyed by entity id string, and round-trips
 * them through a "rules" compound tag that holds enabledOverride and rewardOverride per mob.
 * Getters return -1 when a mob has no entry. Setters check the value, copy the other field from
 * the existing rule or DEFAULT, and go through putOrRemoveDefault, so a rule with both fields at
 * -1 is removed instead of kept. EconomyMobRewards reads these values to decide whether a kill
 * pays and how much.
 */
package net.daldefen.tutorialmod.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class EconomyMobRewardRulesSavedData extends SavedData {
    private static final String DATA_NAME = "capitalism_mob_reward_rules";

    private final Map<String, MobRule> rules = new HashMap<>();

    /**
     * Obtains the instance via m_164861_, passing load, the constructor for a fresh empty set, and
     * DATA_NAME.
     */
    public static EconomyMobRewardRulesSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                EconomyMobRewardRulesSavedData::load,
                EconomyMobRewardRulesSavedData::new,
                DATA_NAME);
    }

    public static EconomyMobRewardRulesSavedData load(CompoundTag tag) {
        EconomyMobRewardRulesSavedData data = new EconomyMobRewardRulesSavedData();
        CompoundTag rulesTag = tag.m_128469_("rules");
        for (String mobId : rulesTag.m_128431_()) {
            CompoundTag ruleTag = rulesTag.m_128469_(mobId);
            data.rules.put(mobId, new MobRule(ruleTag.m_128451_("enabledOverride"), ruleTag.m_128451_("rewardOverride")));
        }
        return data;
    }

    /**
     * Writes each entry as a child tag named by its mob id under "rules", the layout load expects.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag rulesTag = new CompoundTag();
        for (Map.Entry<String, MobRule> entry : rules.entrySet()) {
            CompoundTag ruleTag = new CompoundTag();
            ruleTag.m_128405_("enabledOverride", entry.getValue().enabledOverride());
            ruleTag.m_128405_("rewardOverride", entry.getValue().rewardOverride());
            rulesTag.m_128365_(entry.getKey(), ruleTag);
        }
        tag.m_128365_("rules", rulesTag);
        return tag;
    }

    /**
     * Unlike the job rules, there is no fallback between ids: a mob without its own entry resolves
     * to empty.
     */
    public Optional<MobRule> rule(String mobId) {
        return Optional.ofNullable(rules.get(mobId));
    }

    public int enabledOverride(String mobId) {
        return rule(mobId).map(MobRule::enabledOverride).orElse(-1);
    }

    public int rewardOverride(String mobId) {
        return rule(mobId).map(MobRule::rewardOverride).orElse(-1);
    }

    public void setEnabledOverride(String mobId, int enabledOverride) {
        // Only -1, 0 and 1 are stored. isRewardable treats 0 as never rewardable, 1 as always
        // rewardable, and -1 as a deferral to defaultRewardable.
        if (enabledOverride < -1 || enabledOverride > 1) {
            return;
        }
        MobRule current = rules.getOrDefault(mobId, MobRule.DEFAULT);
        putOrRemoveDefault(mobId, new MobRule(enabledOverride, current.rewardOverride()));
    }

    public void setRewardOverride(String mobId, int rewardOverride) {
        // Values below 1 other than -1 are ignored, so 0 cannot be stored; reward uses only values
        // of 1 or more as a fixed amount.
        if (rewardOverride != -1 && rewardOverride < 1) {
            return;
        }
        MobRule current = rules.getOrDefault(mobId, MobRule.DEFAULT);
        putOrRemoveDefault(mobId, new MobRule(current.enabledOverride(), rewardOverride));
    }

    public void reset(String mobId) {
        if (rules.remove(mobId) != null) {
            m_77762_();
        }
    }

    /**
     * An entry with both fields at -1 is removed, and m_77762_ runs only if a key was really
     * removed; any other rule is stored and m_77762_ always runs.
     */
    private void putOrRemoveDefault(String mobId, MobRule rule) {
        if (rule.isDefault()) {
            if (rules.remove(mobId) != null) {
                m_77762_();
            }
            return;
        }

        rules.put(mobId, rule);
        m_77762_();
    }

    public record MobRule(int enabledOverride, int rewardOverride) {
        /**
         * Base copied by setters when the mob has no entry yet.
         */
        private static final MobRule DEFAULT = new MobRule(-1, -1);

        private boolean isDefault() {
            return enabledOverride == -1 && rewardOverride == -1;
        }
    }
}
