/*
 * Exercises the economy rules through the /capitalism rules command, the server config file and
 * EconomyRule.validate. Values are read back through EconomyRuleOverridesSavedData, so the tests
 * check both the printed output and the stored value. The config test writes the file before
 * "!restart", so the restarted server reads it before any command runs. The permission checks use
 * the host's "!op" command to lower the player's op level.
 */
package net.daldefen.tutorialmod.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.io.IOException;
import java.nio.file.Files;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.client.RulesScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class RulesCommandTest extends HostTest {
    /**
     * Returns the stored value as a string, so the assertions also check its canonical form, such
     * as "5.0" for a double rule.
     */
    private String rule(EconomyRule rule) {
        return EconomyRuleOverridesSavedData.get(host.server).get(rule);
    }

    /** J5: list, show, set, reset and reset all; a bad value is refused; the bare command opens the Rules screen. */
    @Test
    void rulesCommandListsShowsSetsAndResets() {
        String out = run("/capitalism rules list");
        assertTrue(out.contains("deathTaxPercent = 5.0 (config default)") && out.contains("startingCredits = 0"), out);

        out = run("/capitalism rules set deathTaxPercent 150");
        assertTrue(out.contains("Value must be between 0 and 100."), out);
        // 150 is outside 0..100, so the stored value stays at the default 5.0.
        assertEquals("5.0", rule(EconomyRule.DEATH_TAX_PERCENT), "a refused value must change nothing");

        out = run("/capitalism rules set deathTaxPercent 12", "/capitalism rules set startingCredits 40",
                "/capitalism rules show deathTaxPercent");
        assertTrue(out.contains("Set deathTaxPercent = 12.0") && out.contains("deathTaxPercent = 12.0 (live override)"), out);
        // Dev has no stored balance, so credits reports the new startingCredits of 40.
        assertEquals(40, credits(player), "startingCredits applies to a player with no stored balance");

        out = run("/capitalism rules reset deathTaxPercent");
        assertTrue(out.contains("Reset deathTaxPercent to 5.0"), out);
        out = run("/capitalism rules reset all");
        // After deathTaxPercent was reset, only startingCredits was still overridden, hence the
        // count of 1.
        assertTrue(out.contains("Cleared 1 live override(s)"), out);
        assertEquals("0", rule(EconomyRule.STARTING_CREDITS));

        out = run("/capitalism rules", "!screen");
        // After the bare command the client must be showing a RulesScreen, and the screen dump
        // must list the rule at its config default.
        assertTrue(host.minecraft.f_91080_ instanceof RulesScreen, out);
        assertTrue(out.contains("Starting Credits") && out.contains("Status: Config default"), out);
    }

    /** A value in capitalism-server.toml is its rule's default, in commands, the Rules screen and play; a live override wins. */
    @Test
    void serverConfigValuesAreRuleDefaults() throws IOException {
        // The [economy] section sets startingCredits and the [shop_prices] section sets the base
        // price used for stackable items.
        Files.writeString(runDir.resolve("config").resolve("capitalism-server.toml"),
                "[economy]\nstartingCredits = 100\n[shop_prices]\nstackableItemBasePrice = 40\n");
        String out = run("!restart", "/capitalism rules show startingCredits", "!join Bob", "/capitalism credits show Bob",
                "/capitalism rules", "!screen");
        // The same default must show up in three places: the show output, a newly joined player's
        // balance, and the Rules screen.
        assertTrue(out.contains("startingCredits = 100 (config default)") && out.contains("Bob has 100$.")
                && out.contains("Default: 100"), out);
        Item arrow = ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "arrow"));
        // The arrow stacks, so its buy price is the stackable base price of 40 from the file, not
        // the generated 25.
        assertEquals(40, ShopItem.buyPrice(arrow, host.server));
        run("/capitalism rules set stackableItemBasePrice 30");
        assertEquals(30, ShopItem.buyPrice(arrow, host.server), "a live override wins over the config");
    }

    /** Unknown keys and missing permission are refused without a change. */
    @Test
    void unknownRulesAndLowPermissionAreRefused() {
        String out = run("/capitalism rules set noSuchRule 1", "/capitalism rules show noSuchRule");
        // A split limit of -1 keeps trailing empty pieces, so the piece count minus one is the
        // exact number of occurrences; both set and show must print the message.
        assertEquals(2, out.split("Unknown Capitalism setting: noSuchRule", -1).length - 1, out);

        // Op level 2 is enough to read rules but not to set them.
        out = run("!op 2", "/capitalism rules set startingCredits 5", "/capitalism rules show startingCredits");
        assertEquals("0", rule(EconomyRule.STARTING_CREDITS), "op level 2 must not set rules: " + out);
        assertTrue(out.contains("startingCredits = 0 (config default)"), "op level 2 may still read rules: " + out);
    }

    private static String refused(EconomyRule rule, String value) {
        // Returns the exception message so the tests can compare the exact refusal text.
        return assertThrows(IllegalArgumentException.class, () -> rule.validate(value)).getMessage();
    }

    /** validate: canonical forms, inclusive ranges, the messages for each type, and every default valid. */
    @Test
    void ruleValidation() {
        // Booleans are trimmed and lower-cased.
        assertEquals("true", EconomyRule.MOB_REWARDS_ENABLED.validate(" TRUE "));
        assertEquals("Value must be true or false.", refused(EconomyRule.MOB_REWARDS_ENABLED, "yes"));
        // Integers may carry a sign and leading zeros, and they are stored without them.
        assertEquals("7", EconomyRule.JOB_SWITCH_COST.validate("+007"));
        assertEquals("Invalid integer value.", refused(EconomyRule.JOB_SWITCH_COST, "1.5"));
        // 3000000000 is outside the int range, so it is refused as an invalid integer rather than
        // as out of range.
        assertEquals("Invalid integer value.", refused(EconomyRule.JOB_SWITCH_COST, "3000000000"));
        assertEquals("Value must be between 1 and 2147483647.", refused(EconomyRule.DAILY_INCOME_LIMIT_CREDITS, "0"));
        assertEquals("Value must be between 0 and 50.", refused(EconomyRule.JOB_BUY_DISCOUNT_PERCENT, "51"));
        assertEquals("50", EconomyRule.JOB_BUY_DISCOUNT_PERCENT.validate("50"));

        // Both bounds are inclusive, and doubles are stored with a decimal point.
        assertEquals("100.0", EconomyRule.DEATH_TAX_PERCENT.validate("100"));
        assertEquals("0.0", EconomyRule.DEATH_TAX_PERCENT.validate("0"));
        assertEquals("Value must be between 0 and 100.", refused(EconomyRule.DEATH_TAX_PERCENT, "100.5"));
        assertEquals("Invalid double value.", refused(EconomyRule.DEATH_TAX_PERCENT, "ten"));

        // Choice rules match without regard to case and return the canonical spelling.
        assertEquals("Filled Slots", EconomyRule.DEATH_TAX_INVENTORY_MODE.validate("filled slots"));
        assertEquals("Value must be one of: Off, Taxman, IRS Agent.", refused(EconomyRule.PAY_SELF_PUNISHMENT, "Police"));

        // byKey ignores case.
        assertEquals(EconomyRule.STARTING_CREDITS, EconomyRule.byKey("STARTINGCREDITS").orElseThrow());
        assertFalse(EconomyRule.byKey("nope").isPresent());
        // Every default must come back unchanged from validate, which also shows that it is
        // already in canonical form.
        for (EconomyRule rule : EconomyRule.values()) {
            assertEquals(rule.defaultValue(), rule.validate(rule.defaultValue()), "default of " + rule.key() + " must be valid");
        }
    }
}
