/*
 * Lists the seven jobs, each with a lookup id, a display label, a description and the EconomyRule
 * that EconomyJobs.payout falls back to.
 */
package net.daldefen.tutorialmod.economy;

import java.util.Arrays;
import java.util.Optional;

public enum EconomyJob {
    MINER("miner", "Miner", "Earn credits from ore mining.", EconomyRule.MINER_JOB_PAYOUT),
    FARMER("farmer", "Farmer", "Earn credits from harvesting mature crops.", EconomyRule.FARMER_JOB_PAYOUT),
    SOLDIER("soldier", "Soldier", "Earn credits from rewardable mob kills.", EconomyRule.SOLDIER_JOB_PAYOUT),
    FISHER("fisher", "Fisherman", "Earn credits from fishing loot.", EconomyRule.FISHER_JOB_PAYOUT),
    LUMBERJACK("lumberjack", "Lumberjack", "Earn credits from breaking logs.", EconomyRule.LUMBERJACK_JOB_PAYOUT),
    BUILDER("builder", "Builder", "Earn credits from placing blocks.", EconomyRule.BUILDER_JOB_PAYOUT),
    ALCHEMIST("alchemist", "Alchemist", "Brew potions and collect them for rewards.", EconomyRule.ALCHEMIST_JOB_PAYOUT);

    private final String id;
    private final String label;
    private final String description;
    private final EconomyRule payoutRule;

    /**
     * id is the value stored in a player's job state, and it is the key for per-job rule
     * overrides.
     */
    EconomyJob(String id, String label, String description, EconomyRule payoutRule) {
        this.id = id;
        this.label = label;
        this.description = description;
        this.payoutRule = payoutRule;
    }

    public String id() {
        return id;
    }

    public String label() {
        return label;
    }

    public String description() {
        return description;
    }

    public EconomyRule payoutRule() {
        return payoutRule;
    }

    /**
     * Matches ids ignoring case and also maps the alias "hunter" to SOLDIER. An unknown or null id
     * gives an empty Optional, which callers such as selectedJob turn into null.
     */
    public static Optional<EconomyJob> byId(String id) {
        if ("hunter".equalsIgnoreCase(id)) return Optional.of(SOLDIER);
        return Arrays.stream(values())
                .filter(job -> job.id.equalsIgnoreCase(id))
                .findFirst();
    }
}
