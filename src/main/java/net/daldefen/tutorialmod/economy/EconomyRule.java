/*
 * Defines every tunable economy rule with its lookup key, value type, default text, inclusive
 * numeric bounds and, for CHOICE rules, the allowed options. validate turns raw user text into one
 * normalised string (canonical boolean, integer or double text, or the declared spelling of a
 * choice) or throws IllegalArgumentException with a readable message. byKey maps a key to its
 * rule, ignoring case. Values travel as strings, so callers parse them by type; the default
 * helpers do that only for the built-in default text. description gives help text, and it is empty
 * for rules without a case.
 */
package net.daldefen.tutorialmod.economy;

import java.util.Arrays;
import java.util.Optional;

public enum EconomyRule {
    /**
     * Bounds are stored as doubles and only INTEGER and DOUBLE rules check them; the 0..1 pair on
     * BOOLEAN and CHOICE rules is never read by validate. An upper bound of Integer.MAX_VALUE adds
     * no limit of its own, because Integer.parseInt already rejects anything larger.
     */
    STARTING_CREDITS("startingCredits", Type.INTEGER, "0", 0, Integer.MAX_VALUE),
    MOB_REWARDS_ENABLED("mobRewardsEnabled", Type.BOOLEAN, "true", 0, 1),
    KILL_REWARD_MULTIPLIER("killRewardMultiplier", Type.DOUBLE, "1.0", 0, 1_000),
    MINING_INCOME_ENABLED("miningIncomeEnabled", Type.BOOLEAN, "false", 0, 1),
    MINING_INCOME_PAYOUT("miningIncomePayout", Type.INTEGER, "0", 0, Integer.MAX_VALUE),
    FARMING_INCOME_ENABLED("farmingIncomeEnabled", Type.BOOLEAN, "false", 0, 1),
    FARMING_INCOME_PAYOUT("farmingIncomePayout", Type.INTEGER, "0", 0, Integer.MAX_VALUE),
    FISHING_INCOME_ENABLED("fishingIncomeEnabled", Type.BOOLEAN, "false", 0, 1),
    FISHING_INCOME_PAYOUT("fishingIncomePayout", Type.INTEGER, "0", 0, Integer.MAX_VALUE),
    LOGGING_INCOME_ENABLED("loggingIncomeEnabled", Type.BOOLEAN, "false", 0, 1),
    LOGGING_INCOME_PAYOUT("loggingIncomePayout", Type.INTEGER, "0", 0, Integer.MAX_VALUE),
    BUILDING_INCOME_ENABLED("buildingIncomeEnabled", Type.BOOLEAN, "false", 0, 1),
    BUILDING_INCOME_PAYOUT("buildingIncomePayout", Type.INTEGER, "0", 0, Integer.MAX_VALUE),
    DAILY_INCOME_LIMIT_ENABLED("dailyIncomeLimitEnabled", Type.BOOLEAN, "false", 0, 1),
    /**
     * A lower bound of 1 stops validate from accepting a zero-length window. 86400 seconds is 24
     * hours.
     */
    DAILY_INCOME_LIMIT_WINDOW_SECONDS("dailyIncomeLimitWindowSeconds", Type.INTEGER, "86400", 1, Integer.MAX_VALUE),
    DAILY_INCOME_LIMIT_CREDITS("dailyIncomeLimitCredits", Type.INTEGER, "1000", 1, Integer.MAX_VALUE),
    FROZEN_FUNDS_ENABLED("frozenFundsEnabled", Type.BOOLEAN, "false", 0, 1),
    STACKABLE_ITEM_BASE_PRICE("stackableItemBasePrice", Type.INTEGER, "25", 1, Integer.MAX_VALUE),
    SINGLE_ITEM_BASE_PRICE("singleItemBasePrice", Type.INTEGER, "100", 1, Integer.MAX_VALUE),
    DURABILITY_PRICE_DIVISOR("durabilityPriceDivisor", Type.INTEGER, "10", 1, Integer.MAX_VALUE),
    MIN_DURABILITY_PRICE_BONUS("minDurabilityPriceBonus", Type.INTEGER, "20", 0, Integer.MAX_VALUE),
    SELL_PRICE_DIVISOR("sellPriceDivisor", Type.INTEGER, "10", 1, Integer.MAX_VALUE),
    SELL_LIMIT_ENABLED("sellLimitEnabled", Type.BOOLEAN, "true", 0, 1),
    SELL_LIMIT_PER_ITEM("sellLimitPerItem", Type.INTEGER, "64", 1, Integer.MAX_VALUE),
    SELL_LIMIT_WINDOW_SECONDS("sellLimitWindowSeconds", Type.INTEGER, "7200", 1, Integer.MAX_VALUE),
    DEATH_TAX_ENABLED("deathTaxEnabled", Type.BOOLEAN, "false", 0, 1),
    DEATH_TAX_PERCENT("deathTaxPercent", Type.DOUBLE, "5.0", 0, 100),
    /**
     * For CHOICE rules the options come last as varargs, and the default "Off" is one of them, so
     * the default passes validate.
     */
    DEATH_TAX_INVENTORY_MODE("deathTaxInventoryMode", Type.CHOICE, "Off", 0, 1, "Off", "Filled Slots", "Item Types"),
    DEATH_TAX_ITEM_SLOT_VALUE("deathTaxItemSlotValue", Type.DOUBLE, "1.0", 0, 100),
    PAY_SELF_PUNISHMENT("paySelfPunishment", Type.CHOICE, "Off", 0, 1, "Off", "Taxman", "IRS Agent"),
    JOBS_ENABLED("jobsEnabled", Type.BOOLEAN, "true", 0, 1),
    JOB_XP_PER_ACTION("jobXpPerAction", Type.INTEGER, "10", 0, 100_000),
    BUILDER_XP_PER_ACTION("builderXpPerAction", Type.INTEGER, "2", 0, 100_000),
    JOB_BUY_DISCOUNT_PERCENT("jobBuyDiscountPercent", Type.INTEGER, "10", 0, 50),
    JOB_SELL_BONUS_PERCENT("jobSellBonusPercent", Type.INTEGER, "10", 0, 100),
    JOB_ABILITIES_ENABLED("jobAbilitiesEnabled", Type.BOOLEAN, "true", 0, 1),
    BUILDER_REACH_LEVEL("builderReachLevel", Type.INTEGER, "3", 1, 10),
    BUILDER_REACH_BONUS("builderReachBonus", Type.DOUBLE, "2.0", 0, 4),
    BUILDER_SAVE_LEVEL("builderSaveLevel", Type.INTEGER, "5", 1, 10),
    BUILDER_SAVE_CHANCE("builderSaveChance", Type.INTEGER, "10", 0, 100),
    LUMBERJACK_FELLING_LEVEL("lumberjackFellingLevel", Type.INTEGER, "5", 1, 10),
    LUMBERJACK_REPLANT_LEVEL("lumberjackReplantLevel", Type.INTEGER, "3", 1, 10),
    LUMBERJACK_REPLANT_CHANCE("lumberjackReplantChance", Type.INTEGER, "25", 0, 100),
    MINER_ORE_SENSE_RADIUS("minerOreSenseRadius", Type.INTEGER, "8", 1, 16),
    MINER_ORE_SENSE_SECONDS("minerOreSenseSeconds", Type.INTEGER, "5", 1, 15),
    SOLDIER_EXPERIENCE_LEVEL("soldierExperienceLevel", Type.INTEGER, "3", 1, 10),
    SOLDIER_EXPERIENCE_BONUS_PERCENT("soldierExperienceBonusPercent", Type.INTEGER, "20", 0, 200),
    FISHER_EXPERIENCE_LEVEL("fisherExperienceLevel", Type.INTEGER, "5", 1, 10),
    FISHER_EXPERIENCE_BONUS_PERCENT("fisherExperienceBonusPercent", Type.INTEGER, "50", 0, 200),
    FISHER_AUTO_FISHING_ENABLED("fisherAutoFishingEnabled", Type.BOOLEAN, "true", 0, 1),
    FISHER_AUTO_FISHING_LEVEL("fisherAutoFishingLevel", Type.INTEGER, "3", 1, 10),
    JOB_SWITCH_COOLDOWN_SECONDS("jobSwitchCooldownSeconds", Type.INTEGER, "86400", 0, Integer.MAX_VALUE),
    JOB_SWITCH_COST("jobSwitchCost", Type.INTEGER, "0", 0, Integer.MAX_VALUE),
    MINER_JOB_PAYOUT("minerJobPayout", Type.INTEGER, "2", 0, Integer.MAX_VALUE),
    FARMER_JOB_PAYOUT("farmerJobPayout", Type.INTEGER, "2", 0, Integer.MAX_VALUE),
    SOLDIER_JOB_PAYOUT("soldierJobPayout", Type.INTEGER, "3", 0, Integer.MAX_VALUE),
    FISHER_JOB_PAYOUT("fisherJobPayout", Type.INTEGER, "4", 0, Integer.MAX_VALUE),
    LUMBERJACK_JOB_PAYOUT("lumberjackJobPayout", Type.INTEGER, "2", 0, Integer.MAX_VALUE),
    BUILDER_JOB_PAYOUT("builderJobPayout", Type.INTEGER, "1", 0, Integer.MAX_VALUE),
    ALCHEMIST_JOB_PAYOUT("alchemistJobPayout", Type.INTEGER, "4", 0, Integer.MAX_VALUE),
    MOB_FARM_PREVENTION_ENABLED("mobFarmPreventionEnabled", Type.BOOLEAN, "true", 0, 1),
    MOB_FARM_PREVENTION_KILL_LIMIT("mobFarmPreventionKillLimit", Type.INTEGER, "4", 1, Integer.MAX_VALUE),
    MOB_FARM_PREVENTION_WINDOW_SECONDS("mobFarmPreventionWindowSeconds", Type.INTEGER, "35", 1, Integer.MAX_VALUE),
    MOB_FARM_PREVENTION_BLOCK_SECONDS("mobFarmPreventionBlockSeconds", Type.INTEGER, "180", 1, Integer.MAX_VALUE);

    /**
     * Type picks the parsing branch in validate and names the type in its "Invalid ... value."
     * message.
     */
    public enum Type { BOOLEAN, INTEGER, DOUBLE, CHOICE }

    private final String key;
    private final Type type;
    private final String defaultValue;
    private final double min;
    private final double max;
    private final String[] choices;

    /**
     * Rules without options get an empty array rather than null, so the CHOICE loop and
     * String.join in validate never have to handle null.
     */
    EconomyRule(String key, Type type, String defaultValue, double min, double max) {
        this(key, type, defaultValue, min, max, new String[0]);
    }

    EconomyRule(String key, Type type, String defaultValue, double min, double max, String... choices) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.choices = choices;
    }

    public String key() { return key; }
    public Type type() { return type; }
    public String defaultValue() { return defaultValue; }
    public String[] choices() { return choices; }

    /**
     * Rules that have no case fall through to default and return an empty string, for example
     * STARTING_CREDITS, KILL_REWARD_MULTIPLIER, the item pricing divisors and all
     * MOB_FARM_PREVENTION rules.
     */
    public String description() {
        return switch (this) {
            case DEATH_TAX_ENABLED -> "Takes credits when a player dies.";
            case DEATH_TAX_PERCENT -> "Percent of current credits taken on death.";
            case DEATH_TAX_INVENTORY_MODE -> "Adds extra death tax based on carried items.";
            case DEATH_TAX_ITEM_SLOT_VALUE -> "Extra percent per filled slot or item type.";
            case PAY_SELF_PUNISHMENT -> "Spawns a Taxman when players try to pay themselves.";
            case DAILY_INCOME_LIMIT_ENABLED -> "Limits how many credits each player can earn during the configured window.";
            case DAILY_INCOME_LIMIT_WINDOW_SECONDS -> "How long each income limit window lasts, in seconds.";
            case DAILY_INCOME_LIMIT_CREDITS -> "Maximum earned credits per player during one income limit window.";
            case FROZEN_FUNDS_ENABLED -> "Stores overflow from one earning action for the next income limit window.";
            case SELL_LIMIT_ENABLED -> "Limits how many of each item a player can sell during the configured window.";
            case SELL_LIMIT_PER_ITEM -> "Maximum sold count per item during one sell limit window.";
            case SELL_LIMIT_WINDOW_SECONDS -> "How long each sell limit window lasts, in seconds.";
            case JOBS_ENABLED -> "Allows players to choose jobs and earn credits from job actions.";
            case JOB_XP_PER_ACTION -> "Job XP earned per matching activity, except Builder (uses Builder XP Per Action). Set to 0 to pause non-Builder XP gains.";
            case JOB_BUY_DISCOUNT_PERCENT -> "Level-2 job discount when buying items related to the active job. Whole-credit rounding and resale protection apply.";
            case JOB_SELL_BONUS_PERCENT -> "Level-2 job bonus when selling items related to the active job. Whole-credit rounding and resale protection apply.";
            case JOB_ABILITIES_ENABLED -> "Enables the Builder, Miner, Farmer and Lumberjack abilities. Automatic fishing has its own switch.";
            case BUILDER_REACH_LEVEL -> "First Builder reach bonus level. The second bonus unlocks at level 7, or at this level if set higher.";
            case BUILDER_REACH_BONUS -> "Total extra Builder reach while holding a block. Half unlocks at the first reach level and the rest at level 7.";
            case BUILDER_SAVE_LEVEL -> "Builder level required for a chance to save a placed building block.";
            case BUILDER_SAVE_CHANCE -> "Percent chance to refund one ordinary building block after successful placement.";
            case LUMBERJACK_FELLING_LEVEL -> "Lumberjack level for felling a tree by chopping its bottom trunk with an axe. Sneak to chop normally.";
            case LUMBERJACK_REPLANT_LEVEL -> "Lumberjack level for a chance to plant a matching sapling after a tree is removed.";
            case LUMBERJACK_REPLANT_CHANCE -> "Percent chance to replant a completed tree. No sapling is consumed.";
            case MINER_ORE_SENSE_RADIUS -> "Blocks around a successfully mined ore to reveal at Miner level 10.";
            case MINER_ORE_SENSE_SECONDS -> "Seconds nearby ore outlines remain visible after mining any ore at Miner level 10.";
            case FISHER_AUTO_FISHING_ENABLED -> "Allows unlocked Fishermen to automatically reel in bites and cast again.";
            case FISHER_AUTO_FISHING_LEVEL -> "Fisherman level required for automatic fishing.";
            case MOB_REWARDS_ENABLED -> "Pays ordinary credits for rewardable mob kills, separate from Soldier job rewards.";
            case MINING_INCOME_ENABLED -> "Pays ordinary credits for mining ore blocks, separate from Miner job rewards.";
            case MINING_INCOME_PAYOUT -> "Base credits paid when mining income is enabled.";
            case FARMING_INCOME_ENABLED -> "Pays ordinary credits for harvesting mature crops, separate from Farmer job rewards.";
            case FARMING_INCOME_PAYOUT -> "Base credits paid when farming income is enabled.";
            case FISHING_INCOME_ENABLED -> "Pays ordinary credits for fishing loot, separate from Fisherman job rewards.";
            case FISHING_INCOME_PAYOUT -> "Base credits paid when fishing income is enabled.";
            case LOGGING_INCOME_ENABLED -> "Pays ordinary credits for breaking logs, separate from Lumberjack job rewards.";
            case LOGGING_INCOME_PAYOUT -> "Base credits paid when logging income is enabled.";
            case BUILDING_INCOME_ENABLED -> "Pays ordinary credits for placing blocks, separate from Builder job rewards.";
            case BUILDING_INCOME_PAYOUT -> "Base credits paid when building income is enabled.";
            case JOB_SWITCH_COOLDOWN_SECONDS -> "Wait after selecting or changing a job, per player. In seconds: 86400 = 24 hours, 3600 = 1 hour, 0 = no wait. Offline time counts; survives restarts.";
            case JOB_SWITCH_COST -> "Credits charged when changing an existing job. The first job is free. Default: 0 credits.";
            case MINER_JOB_PAYOUT -> "Credits earned by Miners for breaking ore blocks.";
            case FARMER_JOB_PAYOUT -> "Credits earned by Farmers for harvesting mature crops.";
            case SOLDIER_JOB_PAYOUT -> "Credits earned by Soldiers for rewardable mob kills.";
            case BUILDER_XP_PER_ACTION -> "Builder job XP per block placement. Other jobs use Job XP Per Action.";
            case SOLDIER_EXPERIENCE_LEVEL -> "Soldier level required for extra Minecraft XP from hostile mob kills.";
            case SOLDIER_EXPERIENCE_BONUS_PERCENT -> "Extra Minecraft XP percent dropped by hostile mobs killed by an active Soldier. Does not increase job XP.";
            case FISHER_EXPERIENCE_LEVEL -> "Fisherman level required for extra Minecraft XP from catches.";
            case FISHER_EXPERIENCE_BONUS_PERCENT -> "Extra Minecraft XP percent from successful catches. Does not increase job XP.";
            case FISHER_JOB_PAYOUT -> "Credits earned by Fishermen for fishing up loot.";
            case LUMBERJACK_JOB_PAYOUT -> "Credits earned by Lumberjacks for breaking logs.";
            case BUILDER_JOB_PAYOUT -> "Credits earned by Builders for placing blocks.";
            case ALCHEMIST_JOB_PAYOUT -> "Credits earned per freshly brewed effect potion collected from a brewing stand.";
            default -> "";
        };
    }
    /**
     * These parse the default text without checking the rule's type. defaultInt on a DOUBLE rule
     * such as KILL_REWARD_MULTIPLIER ("1.0") throws NumberFormatException. defaultBoolean on text
     * that is not "true" returns false instead of throwing.
     */
    public int defaultInt() { return Integer.parseInt(defaultValue); }
    public double defaultDouble() { return Double.parseDouble(defaultValue); }
    public boolean defaultBoolean() { return Boolean.parseBoolean(defaultValue); }

    /**
     * Needs a non-null value, since trim is called on it first. Outer whitespace is ignored and
     * the result is the canonical form: " TRUE " gives "true", "007" gives "7", "5" on
     * DEATH_TAX_PERCENT gives "5.0", and "filled slots" gives "Filled Slots".
     */
    public String validate(String value) {
        final var trimmed = value.trim();
        try {
            return switch (type) {
                case BOOLEAN -> {
                    // The explicit check is needed because Boolean.parseBoolean would quietly turn
                    // any other text, such as "yes", into false.
                    if (!trimmed.equalsIgnoreCase("true") && !trimmed.equalsIgnoreCase("false")) throw new IllegalArgumentException("Value must be true or false.");
                    yield String.valueOf(Boolean.parseBoolean(trimmed));
                }
                case INTEGER -> {
                    // parseInt rejects "2.5" and numbers outside the int range with
                    // NumberFormatException, which the catch below rewraps. Widening the int to
                    // double for validateRange is exact for every int.
                    var parsed = Integer.parseInt(trimmed);
                    validateRange(parsed);
                    yield String.valueOf(parsed);
                }
                case DOUBLE -> {
                    // parseDouble also accepts forms such as "1e2", "NaN" and "Infinity". NaN
                    // fails the range check and Infinity is above every max. String.valueOf then
                    // normalises, so "1e2" is stored as "100.0".
                    var parsed = Double.parseDouble(trimmed);
                    validateRange(parsed);
                    yield String.valueOf(parsed);
                }
                case CHOICE -> {
                    // The first case-insensitive match yields the declared spelling, so a stored
                    // choice always equals an entry of choices exactly.
                    for (final var choice : choices) {
                        if (choice.equalsIgnoreCase(trimmed)) yield choice;
                    }
                    throw new IllegalArgumentException("Value must be one of: " + String.join(", ", choices) + ".");
                }
            };
        } catch (final NumberFormatException exception) {
            throw new IllegalArgumentException("Invalid " + type.name().toLowerCase() + " value.");
        }
    }

    /**
     * Both bounds are inclusive. On DEATH_TAX_PERCENT, 0 and 100 pass, and 100.5 and NaN fail.
     */
    private void validateRange(double value) {
        if (!(value >= min && value <= max)) {
            throw new IllegalArgumentException("Value must be between " + format(min) + " and " + format(max) + ".");
        }
    }

    /**
     * Whole-number bounds print without a trailing ".0": 100.0 prints as "100" and
     * Integer.MAX_VALUE as "2147483647", while a fractional bound keeps its decimals. This gives
     * messages such as "Value must be between 0 and 100.".
     */
    private static String format(double value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    /**
     * Linear scan over all rules. The first key equal to the argument, ignoring case, wins, so
     * "deathtaxpercent" finds DEATH_TAX_PERCENT. An unknown key, or null (because
     * equalsIgnoreCase(null) is false), gives an empty Optional.
     */
    public static Optional<EconomyRule> byKey(String key) {
        return Arrays.stream(values()).filter(setting -> setting.key.equalsIgnoreCase(key)).findFirst();
    }
}
