/*
 * Reads an economy rule's value as text and converts it to int, double, boolean or string. Every
 * typed getter goes through one lookup that returns the rule's default when no server is given,
 * and otherwise reads the server's saved overrides.
 */
package net.daldefen.tutorialmod.economy;

import net.minecraft.server.MinecraftServer;

public class EconomyRuleValues {
    public static int intValue(MinecraftServer server, EconomyRule rule) {
        // Non-integer text makes parseInt throw NumberFormatException.
        return Integer.parseInt(raw(server, rule));
    }

    public static double doubleValue(MinecraftServer server, EconomyRule rule) {
        return Double.parseDouble(raw(server, rule));
    }

    public static boolean booleanValue(MinecraftServer server, EconomyRule rule) {
        // parseBoolean returns true only for "true", ignoring case; any other text, including
        // null, gives false.
        return Boolean.parseBoolean(raw(server, rule));
    }

    public static String stringValue(MinecraftServer server, EconomyRule rule) {
        return raw(server, rule);
    }

    private static String raw(MinecraftServer server, EconomyRule rule) {
        // Without a server there is no saved data to read.
        if (server == null) {
            return rule.defaultValue();
        }
        return EconomyRuleOverridesSavedData.get(server).get(rule);
    }
}
