/*
 * Gives typed reads of economy settings by parsing the text from raw, which uses the server's
 * saved overrides when a server is given and the config default when it is null.
 */
package net.daldefen.tutorialmod.economy;

import net.minecraft.server.MinecraftServer;

public class EconomySettings {
    public static int intValue(MinecraftServer server, EconomySetting setting) {
        // Parsing relies on the stored text matching the setting's type; set guarantees this by
        // storing only validated values.
        return Integer.parseInt(raw(server, setting));
    }

    public static double doubleValue(MinecraftServer server, EconomySetting setting) {
        return Double.parseDouble(raw(server, setting));
    }

    public static boolean booleanValue(MinecraftServer server, EconomySetting setting) {
        return Boolean.parseBoolean(raw(server, setting));
    }

    public static String raw(MinecraftServer server, EconomySetting setting) {
        if (server == null) {
            return setting.defaultValue();
        }

        return EconomySettingsSavedData.get(server).get(setting);
    }
}
