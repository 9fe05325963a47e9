/*
 * Keeps per-job rule overrides in world saved data as a map keyed by job id, and round-trips it
 * through a "rules" compound tag with one child tag per job. Reads go through rule, which for
 * "soldier" falls back to the "hunter" entry. Each setter starts from that resolved rule, or
 * DEFAULT, replaces one field and passes the result to putOrRemoveDefault. That method stores the
 * rule, or drops the key when every field is back at its default. In every int field -1 means no
 * override, so setters only leave non-default entries in the map.
 */
package net.daldefen.tutorialmod.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class EconomyJobRulesSavedData extends SavedData {
    private static final String DATA_NAME = "capitalism_job_rules";

    /**
     * Absence of a key means every field reads as its default: -1 for the ints and false for
     * soldierMobCalculation.
     */
    private final Map<String, JobRule> rules = new HashMap<>();

    /**
     * Resolves the instance through the server's m_129783_().m_8895_() storage, passing load for
     * existing data, the no-arg constructor for a fresh empty set, and DATA_NAME as the key.
     */
    public static EconomyJobRulesSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                EconomyJobRulesSavedData::load,
                EconomyJobRulesSavedData::new,
                DATA_NAME);
    }

    public static EconomyJobRulesSavedData load(CompoundTag tag) {
        EconomyJobRulesSavedData data = new EconomyJobRulesSavedData();
        CompoundTag rulesTag = tag.m_128469_("rules");
        for (String jobId : rulesTag.m_128431_()) {
            CompoundTag ruleTag = rulesTag.m_128469_(jobId);
            // randomMin and randomMax become -1 when m_128441_ returns false for their key, so a
            // tag without those keys loads with no random range.
            data.rules.put(jobId, new JobRule(
                    ruleTag.m_128451_("enabledOverride"),
                    ruleTag.m_128451_("payoutOverride"),
                    ruleTag.m_128441_("randomMin") ? ruleTag.m_128451_("randomMin") : -1,
                    ruleTag.m_128441_("randomMax") ? ruleTag.m_128451_("randomMax") : -1,
                    ruleTag.m_128471_("soldierMobCalculation")));
        }
        return data;
    }

    /**
     * Writes every stored rule, its -1 fields included, as a child tag named by the job id under
     * "rules". This is the same layout load reads back.
     */
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag rulesTag = new CompoundTag();
        for (Map.Entry<String, JobRule> entry : rules.entrySet()) {
            CompoundTag ruleTag = new CompoundTag();
            ruleTag.m_128405_("enabledOverride", entry.getValue().enabledOverride());
            ruleTag.m_128405_("payoutOverride", entry.getValue().payoutOverride());
            ruleTag.m_128405_("randomMin", entry.getValue().randomMin());
            ruleTag.m_128405_("randomMax", entry.getValue().randomMax());
            ruleTag.m_128379_("soldierMobCalculation", entry.getValue().soldierMobCalculation());
            rulesTag.m_128365_(entry.getKey(), ruleTag);
        }
        tag.m_128365_("rules", rulesTag);
        return tag;
    }

    /**
     * Example: with only a hunter entry, rule("soldier") returns the hunter rule, while
     * rule("hunter") never looks at a soldier entry.
     */
    public Optional<JobRule> rule(String jobId) {
        JobRule rule = rules.get(jobId);
        // Soldier falls back to rules stored under the hunter id.
        if (rule == null && "soldier".equals(jobId)) {
            rule = rules.get("hunter");
        }
        return Optional.ofNullable(rule);
    }

    /**
     * Returns -1 when no rule resolves; setEnabledOverride only stores -1, 0 or 1.
     */
    public int enabledOverride(String jobId) {
        return rule(jobId).map(JobRule::enabledOverride).orElse(-1);
    }

    public int payoutOverride(String jobId) {
        return rule(jobId).map(JobRule::payoutOverride).orElse(-1);
    }

    public void setEnabledOverride(String jobId, int enabledOverride) {
        // Values outside -1..1 return without touching the map.
        if (enabledOverride < -1 || enabledOverride > 1) {
            return;
        }
        // Because currentRule follows the soldier fallback, setting one field for soldier while
        // only hunter has an entry copies hunter's other fields into a new soldier entry.
        JobRule current = currentRule(jobId);
        putOrRemoveDefault(jobId, new JobRule(enabledOverride, current.payoutOverride(), current.randomMin(), current.randomMax(), current.soldierMobCalculation()));
    }

    public void setPayoutOverride(String jobId, int payoutOverride) {
        // Rejects every negative except -1, so 0 is accepted as a payout and -1 clears the
        // override.
        if (payoutOverride != -1 && payoutOverride < 0) {
            return;
        }
        JobRule current = currentRule(jobId);
        putOrRemoveDefault(jobId, new JobRule(current.enabledOverride(), payoutOverride, current.randomMin(), current.randomMax(), current.soldierMobCalculation()));
    }

    public int randomMin(String jobId) {
        return rule(jobId).map(JobRule::randomMin).orElse(-1);
    }

    public int randomMax(String jobId) {
        return rule(jobId).map(JobRule::randomMax).orElse(-1);
    }

    public boolean hasRandomPayout(String jobId) {
        // Both bounds must be set and ordered: min 5 with max 3 gives false, and min 0 with max 0
        // gives true.
        return randomMin(jobId) >= 0 && randomMax(jobId) >= randomMin(jobId);
    }

    public void setRandomPayout(String jobId, int min, int max) {
        // Rejects a negative minimum and an inverted range, so ranges stored through this method
        // pass hasRandomPayout.
        if (min < 0 || max < min) {
            return;
        }
        JobRule current = currentRule(jobId);
        putOrRemoveDefault(jobId, new JobRule(current.enabledOverride(), current.payoutOverride(), min, max, current.soldierMobCalculation()));
    }

    public void clearRandomPayout(String jobId) {
        JobRule current = currentRule(jobId);
        // Sets both bounds to -1; if the other fields are also at their defaults,
        // putOrRemoveDefault removes the whole entry.
        putOrRemoveDefault(jobId, new JobRule(current.enabledOverride(), current.payoutOverride(), -1, -1, current.soldierMobCalculation()));
    }

    public boolean soldierMobCalculation(String jobId) {
        return rule(jobId).map(JobRule::soldierMobCalculation).orElse(false);
    }

    public void setSoldierMobCalculation(String jobId, boolean enabled) {
        JobRule current = currentRule(jobId);
        putOrRemoveDefault(jobId, new JobRule(current.enabledOverride(), current.payoutOverride(), current.randomMin(), current.randomMax(), enabled));
    }

    public void reset(String jobId) {
        // Removes only the exact key, so resetting soldier makes reads fall back to hunter again.
        // m_77762_ runs only when a key was actually removed.
        if (rules.remove(jobId) != null) {
            m_77762_();
        }
    }

    private void putOrRemoveDefault(String jobId, JobRule rule) {
        // Default rules are dropped rather than stored. For soldier this means reads then fall
        // back to any hunter entry instead of returning defaults.
        if (rule.isDefault()) {
            if (rules.remove(jobId) != null) {
                m_77762_();
            }
            return;
        }

        rules.put(jobId, rule);
        // m_77762_ runs on every put, even when the new rule equals the stored one.
        m_77762_();
    }

    private JobRule currentRule(String jobId) {
        // Gives setters a complete rule to copy. It uses DEFAULT when neither the job nor, for
        // soldier, hunter has an entry.
        return rule(jobId).orElse(JobRule.DEFAULT);
    }

    public record JobRule(int enabledOverride, int payoutOverride, int randomMin, int randomMax, boolean soldierMobCalculation) {
        private static final JobRule DEFAULT = new JobRule(-1, -1, -1, -1, false);

        private boolean isDefault() {
            return enabledOverride == -1 && payoutOverride == -1 && randomMin == -1 && randomMax == -1 && !soldierMobCalculation;
        }
    }
}
