/*
 * Keeps per-server overrides of economy settings as key-to-text pairs under the name
 * capitalism_settings, inside an "overrides" compound tag. get passes load and the constructor to
 * the lookup, and load rebuilds the map from that tag. set validates before storing, reset removes
 * a key, and reads fall back to the setting's default when no override exists.
 */
package net.daldefen.tutorialmod.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class EconomySettingsSavedData extends SavedData {
    private static final String DATA_NAME = "capitalism_settings";
    /**
     * Keys are EconomySetting.key() strings and values are canonical text; a missing key means the
     * default applies.
     */
    private final Map<String, String> overrides = new HashMap<>();

    public static EconomySettingsSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                EconomySettingsSavedData::load,
                EconomySettingsSavedData::new,
                DATA_NAME);
    }

    public static EconomySettingsSavedData load(CompoundTag tag) {
        EconomySettingsSavedData data = new EconomySettingsSavedData();
        CompoundTag overridesTag = tag.m_128469_("overrides");

        // Loaded entries go straight into the map without passing through validate.
        for (String key : overridesTag.m_128431_()) {
            data.overrides.put(key, overridesTag.m_128461_(key));
        }

        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag overridesTag = new CompoundTag();

        for (Map.Entry<String, String> entry : overrides.entrySet()) {
            overridesTag.m_128359_(entry.getKey(), entry.getValue());
        }

        tag.m_128365_("overrides", overridesTag);
        return tag;
    }

    public Optional<String> getOverride(EconomySetting setting) {
        return Optional.ofNullable(overrides.get(setting.key()));
    }

    public String get(EconomySetting setting) {
        return getOverride(setting).orElse(setting.defaultValue());
    }

    public void set(EconomySetting setting, String value) {
        // validate runs before put, so an invalid value throws and leaves both the map and
        // m_77762_ untouched.
        overrides.put(setting.key(), setting.validate(value));
        m_77762_();
    }

    public void reset(EconomySetting setting) {
        // m_77762_ is called only when a key was actually removed, so resetting a setting with no
        // override changes nothing.
        if (overrides.remove(setting.key()) != null) {
            m_77762_();
        }
    }

    public Map<String, String> overrides() {
        // Returns a snapshot that callers cannot modify and that does not show later changes.
        return Map.copyOf(overrides);
    }
}
