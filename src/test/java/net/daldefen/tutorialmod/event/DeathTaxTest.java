/*
 * Checks the death tax by setting rule overrides directly, giving the player a balance, killing
 * the player through the host and reading the balance afterwards. afterDeath bundles those three
 * steps and starts from the balance it is given, so its calls do not depend on each other. Rule
 * overrides set earlier in a test stay in place for every later call.
 */
package net.daldefen.tutorialmod.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.economy.Economy;
import net.daldefen.tutorialmod.economy.EconomyRule;
import net.daldefen.tutorialmod.economy.EconomyRuleOverridesSavedData;
import org.junit.jupiter.api.Test;

class DeathTaxTest extends HostTest {
    /**
     * Writes the override straight into the saved data instead of going through the rules command.
     */
    private void set(EconomyRule rule, String value) {
        EconomyRuleOverridesSavedData.get(host.server).set(rule, value);
    }

    /** Balance left after dying with the given balance. */
    private int afterDeath(int balance) {
        Economy.setCredits(player, balance);
        run("!die");
        return credits(player);
    }

    /** J8: with the death tax on, dying takes the percent of the balance, rounded up, with a notice. */
    @Test
    void dyingPaysTheDeathTax() {
        Economy.setCredits(player, 130);
        run("!die");
        assertEquals(130, credits(player), "the death tax is off by default");
        String out = run("/capitalism rules set deathTaxEnabled true", "!die");
        assertEquals(123, credits(player), "5% of 130 is 6.5, rounded up to 7");
        assertTrue(out.contains("Death tax: 7$."), out);
    }

    /** Rounding up (a whole result stays whole), the inventory modes, the clamp to 0..100 and the cap at the balance. */
    @Test
    void deathTaxRoundingAndClamp() {
        set(EconomyRule.DEATH_TAX_ENABLED, "true");
        // 5% of 1 is 0.05, which rounds up to 1 and leaves 0.
        assertEquals(0, afterDeath(1), "any tax on a positive balance rounds up to at least 1");
        assertEquals(0, afterDeath(0), "nothing to take from an empty balance");
        set(EconomyRule.DEATH_TAX_PERCENT, "7");
        assertEquals(93, afterDeath(100), "a whole percent with no fraction is not rounded up: 7% of 100 is 7");
        set(EconomyRule.DEATH_TAX_PERCENT, "5");

        // Two stacks of stone and four single items give 6 filled slots and 5 distinct item types.
        run("!give stone 64", "!give stone 64", "!give dirt", "!give apple", "!give stick", "!give bread");
        set(EconomyRule.DEATH_TAX_ITEM_SLOT_VALUE, "0.5");
        set(EconomyRule.DEATH_TAX_INVENTORY_MODE, "Filled Slots");
        assertEquals(119, afterDeath(130), "5% + 6 slots * 0.5% = 8%; 10.4 rounds up to 11");
        set(EconomyRule.DEATH_TAX_INVENTORY_MODE, "Item Types");
        // 5% + 5 × 0.5% = 7.5%; 7.5% of 130 is 9.75, which rounds up to 10 and leaves 120.
        assertEquals(120, afterDeath(130), "5 item types: 7.5%; 9.75 rounds up to 10");

        set(EconomyRule.DEATH_TAX_PERCENT, "99");
        // 99% + 5 types × 0.5% = 101.5%, which is clamped to 100%, so the whole 130 is taken.
        assertEquals(0, afterDeath(130), "the percent is clamped to 100 and the tax to the balance");
        set(EconomyRule.DEATH_TAX_PERCENT, "0");
        set(EconomyRule.DEATH_TAX_INVENTORY_MODE, "Off");
        // With the percent at 0 and the inventory mode off, the total rate is zero, so neither a
        // tax nor a notice is expected.
        Economy.setCredits(player, 130);
        String out = run("!die");
        assertEquals(130, credits(player), "0% takes nothing");
        assertFalse(out.contains("Death tax"), "no notice without a tax: " + out);
    }
}
