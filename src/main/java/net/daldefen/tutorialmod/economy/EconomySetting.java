/*
 * Defines every tunable economy value with its storage key, value type and inclusive bounds, and
 * turns user-supplied text into a checked canonical form. Defaults come live from EconomyConfig,
 * validate parses and range-checks input or throws IllegalArgumentException, and byKey maps typed
 * key text back to a constant. Stored values are always text, so defaults and overrides can be
 * read back the same way.
 */
package net.daldefen.tutorialmod.economy;

import java.util.Arrays;
import java.util.Optional;

import net.daldefen.tutorialmod.config.EconomyConfig;

public enum EconomySetting {
    STARTING_CREDITS("startingCredits", Type.INTEGER, 0, Integer.MAX_VALUE),
    KILL_REWARD_MULTIPLIER("killRewardMultiplier", Type.DOUBLE, 0.0D, 1000.0D),
    STACKABLE_ITEM_BASE_PRICE("stackableItemBasePrice", Type.INTEGER, 1, Integer.MAX_VALUE),
    SINGLE_ITEM_BASE_PRICE("singleItemBasePrice", Type.INTEGER, 1, Integer.MAX_VALUE),
    DURABILITY_PRICE_DIVISOR("durabilityPriceDivisor", Type.INTEGER, 1, Integer.MAX_VALUE),
    MIN_DURABILITY_PRICE_BONUS("minDurabilityPriceBonus", Type.INTEGER, 0, Integer.MAX_VALUE),
    SELL_PRICE_DIVISOR("sellPriceDivisor", Type.INTEGER, 1, Integer.MAX_VALUE),
    SELL_LIMIT_ENABLED("sellLimitEnabled", Type.BOOLEAN, 0.0D, 1.0D),
    SELL_LIMIT_PER_ITEM("sellLimitPerItem", Type.INTEGER, 1, Integer.MAX_VALUE),
    SELL_LIMIT_WINDOW_SECONDS("sellLimitWindowSeconds", Type.INTEGER, 1, Integer.MAX_VALUE),
    MOB_REWARD_FARM_PROTECTION_ENABLED("mobRewardFarmProtectionEnabled", Type.BOOLEAN, 0.0D, 1.0D),
    MOB_REWARD_FARM_KILL_LIMIT("mobRewardFarmKillLimit", Type.INTEGER, 1, Integer.MAX_VALUE),
    MOB_REWARD_FARM_WINDOW_SECONDS("mobRewardFarmWindowSeconds", Type.INTEGER, 1, Integer.MAX_VALUE),
    MOB_REWARD_FARM_BLOCK_SECONDS("mobRewardFarmBlockSeconds", Type.INTEGER, 1, Integer.MAX_VALUE);

    private final String key;
    private final Type type;
    /**
     * Bounds are inclusive and kept as doubles for every type; integer limits such as
     * Integer.MAX_VALUE convert to double exactly.
     */
    private final double min;
    private final double max;

    EconomySetting(String key, Type type, double min, double max) {
        this.key = key;
        this.type = type;
        this.min = min;
        this.max = max;
    }

    public String key() {
        return key;
    }

    public Type type() {
        return type;
    }

    /**
     * Reads EconomyConfig on every call instead of caching, and returns text so callers parse it
     * like a stored override. The switch has no default, so a new constant will not compile until
     * it gets a case here.
     */
    public String defaultValue() {
        return switch (this) {
            case STARTING_CREDITS -> String.valueOf(EconomyConfig.STARTING_CREDITS.get());
            case KILL_REWARD_MULTIPLIER -> String.valueOf(EconomyConfig.KILL_REWARD_MULTIPLIER.get());
            case STACKABLE_ITEM_BASE_PRICE -> String.valueOf(EconomyConfig.STACKABLE_ITEM_BASE_PRICE.get());
            case SINGLE_ITEM_BASE_PRICE -> String.valueOf(EconomyConfig.SINGLE_ITEM_BASE_PRICE.get());
            case DURABILITY_PRICE_DIVISOR -> String.valueOf(EconomyConfig.DURABILITY_PRICE_DIVISOR.get());
            case MIN_DURABILITY_PRICE_BONUS -> String.valueOf(EconomyConfig.MIN_DURABILITY_PRICE_BONUS.get());
            case SELL_PRICE_DIVISOR -> String.valueOf(EconomyConfig.SELL_PRICE_DIVISOR.get());
            case SELL_LIMIT_ENABLED -> String.valueOf(EconomyConfig.SELL_LIMIT_ENABLED.get());
            case SELL_LIMIT_PER_ITEM -> String.valueOf(EconomyConfig.SELL_LIMIT_PER_ITEM.get());
            case SELL_LIMIT_WINDOW_SECONDS -> String.valueOf(EconomyConfig.SELL_LIMIT_WINDOW_SECONDS.get());
            // The mob-reward constants read config entries named MOB_FARM_PREVENTION_*, so the two
            // sets of names do not match one to one.
            case MOB_REWARD_FARM_PROTECTION_ENABLED ->
                    String.valueOf(EconomyConfig.MOB_FARM_PREVENTION_ENABLED.get());
            case MOB_REWARD_FARM_KILL_LIMIT -> String.valueOf(EconomyConfig.MOB_FARM_PREVENTION_KILL_LIMIT.get());
            case MOB_REWARD_FARM_WINDOW_SECONDS ->
                    String.valueOf(EconomyConfig.MOB_FARM_PREVENTION_WINDOW_SECONDS.get());
            case MOB_REWARD_FARM_BLOCK_SECONDS ->
                    String.valueOf(EconomyConfig.MOB_FARM_PREVENTION_BLOCK_SECONDS.get());
        };
    }

    /**
     * value must not be null because it is trimmed first. The result is canonical text, for
     * example " TRUE " gives "true", "007" gives "7", and "2" for a DOUBLE gives "2.0".
     */
    public String validate(String value) {
        String trimmed = value.trim();
        try {
            return switch (type) {
                case BOOLEAN -> {
                    // The explicit check is needed because Boolean.parseBoolean returns false for
                    // any text other than "true", so "yes" would otherwise be stored as false.
                    if (!trimmed.equalsIgnoreCase("true") && !trimmed.equalsIgnoreCase("false")) {
                        throw new IllegalArgumentException("Value must be true or false.");
                    }
                    yield String.valueOf(Boolean.parseBoolean(trimmed));
                }
                case INTEGER -> {
                    // Text outside the int range, such as "3000000000", throws
                    // NumberFormatException and is reported below as "Invalid integer value.".
                    int parsed = Integer.parseInt(trimmed);
                    validateRange(parsed);
                    yield String.valueOf(parsed);
                }
                case DOUBLE -> {
                    double parsed = Double.parseDouble(trimmed);
                    validateRange(parsed);
                    yield String.valueOf(parsed);
                }
            };
        } catch (NumberFormatException exception) {
            // Turns parse failures into a plain IllegalArgumentException with a message such as
            // "Invalid double value."; range errors are not NumberFormatExceptions, so they pass
            // through with their own message.
            throw new IllegalArgumentException("Invalid " + type.name().toLowerCase() + " value.");
        }
    }

    private void validateRange(double value) {
        // Written in negated form so NaN, which fails every comparison, is rejected as out of
        // range.
        if (!(value >= min && value <= max)) {
            throw new IllegalArgumentException("Value must be between " + format(min) + " and " + format(max) + ".");
        }
    }

    private static String format(double value) {
        // Prints whole bounds without ".0", so 1000.0 shows as "1000" and Integer.MAX_VALUE shows
        // as "2147483647".
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    /**
     * Matching ignores case, and an unknown or null key gives an empty Optional.
     */
    public static Optional<EconomySetting> byKey(String key) {
        return Arrays.stream(values())
                .filter(setting -> setting.key.equalsIgnoreCase(key))
                .findFirst();
    }

    public enum Type {
        BOOLEAN,
        INTEGER,
        DOUBLE
    }
}
