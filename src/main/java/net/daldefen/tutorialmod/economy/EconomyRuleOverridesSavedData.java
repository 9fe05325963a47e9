/*
 * Persists per-world economy rule overrides as a map from rule key to validated text. get(server)
 * hands load and the no-argument constructor to m_164861_ under DATA_NAME. load and m_7176_
 * convert between the map and a nested "overrides" compound. set, reset and resetAll change the
 * map and call m_77762_ only when it actually changed. get(rule) falls back to
 * EconomyConfig.ruleDefault.
 */
package net.daldefen.tutorialmod.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.daldefen.tutorialmod.config.EconomyConfig;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Holds only rules changed from their defaults, as key-to-text pairs. A missing key means the
 * default applies: the server config's value where it has one, else the rule's own.
 */
public class EconomyRuleOverridesSavedData extends SavedData {
    private static final String DATA_NAME = "capitalism_rule_overrides";
    private final Map<String, String> overrides = new HashMap<>();

    public static EconomyRuleOverridesSavedData get(final MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(EconomyRuleOverridesSavedData::load, EconomyRuleOverridesSavedData::new, DATA_NAME);
    }

    public static EconomyRuleOverridesSavedData load(final CompoundTag tag) {
        final var data = new EconomyRuleOverridesSavedData();
        final var overridesTag = tag.m_128469_("overrides");
        // Keys are copied as they stand, including ones that no EconomyRule recognises. Only the
        // auto-fishing level is repaired here.
        for (final var key : overridesTag.m_128431_()) {
            var value = overridesTag.m_128461_(key);
            // Stored auto-fishing levels are clamped to 1..10; unparsable values fall back to the default.
            if (EconomyRule.FISHER_AUTO_FISHING_LEVEL.key().equals(key)) {
                // For example, a stored "25" becomes "10", "0" becomes "1", and "abc" becomes the
                // default "3".
                try { value = Integer.toString(Math.max(1, Math.min(10, Integer.parseInt(value)))); } catch (final NumberFormatException ignored) { value = EconomyRule.FISHER_AUTO_FISHING_LEVEL.defaultValue(); }
            }
            data.overrides.put(key, value);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(final CompoundTag tag) {
        final var overridesTag = new CompoundTag();
        // Mirrors load: each map entry is written as a string under its key in a fresh compound,
        // which is then stored as "overrides".
        for (final var entry : overrides.entrySet()) overridesTag.m_128359_(entry.getKey(), entry.getValue());
        tag.m_128365_("overrides", overridesTag);
        return tag;
    }

    public Optional<String> getOverride(final EconomyRule setting) {
        return Optional.ofNullable(overrides.get(setting.key()));
    }

    public String get(final EconomyRule setting) {
        return getOverride(setting).orElseGet(() -> EconomyConfig.ruleDefault(setting));
    }

    public void set(final EconomyRule setting, final String value) {
        // validate runs before put, so invalid text throws, leaves the map untouched and does not
        // call m_77762_.
        overrides.put(setting.key(), setting.validate(value));
        m_77762_();
    }

    public void reset(final EconomyRule setting) {
        if (overrides.remove(setting.key()) != null) m_77762_();
    }

    public int resetAll() {
        // Returns how many overrides were removed, which is 0 when none existed.
        final var count = overrides.size();
        if (count > 0) {
            overrides.clear();
            m_77762_();
        }
        return count;
    }
}
