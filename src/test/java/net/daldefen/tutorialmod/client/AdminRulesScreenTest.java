package net.daldefen.tutorialmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.economy.EconomyRule;
import net.daldefen.tutorialmod.economy.EconomyRuleOverridesSavedData;
import org.junit.jupiter.api.Test;

class AdminRulesScreenTest extends HostTest {
    /** Clicks the drawn chip whose label is {@code label} (chips are drawn, not widgets) and prints the screen. */
    private String clickText(String label) {
        Matcher m = Pattern.compile("text (\\d+),(\\d+) " + Pattern.quote(label) + "\n").matcher(run("!screen"));
        assertTrue(m.find(), "no text " + label + " on screen: " + output);
        host.minecraft.click(Integer.parseInt(m.group(1)) + 1, Integer.parseInt(m.group(2)) + 1);
        return run("!screen");
    }

    private String rule(EconomyRule rule) {
        return EconomyRuleOverridesSavedData.get(host.server).get(rule);
    }

    /** J19: find a rule, Edit, type a value, Set; then Reset it to the default. */
    @Test
    void editSetAndResetARule() {
        run("/capitalism rules", "!click Search", "!type startingCredits");
        clickText("Edit");
        String out = run("!click Value", "!key backspace", "!type 250", "!click Set");
        assertEquals("250", rule(EconomyRule.STARTING_CREDITS), out);
        assertTrue(out.contains("250") && out.contains("Status: Live override"), "the screen shows the synced value: " + out);

        out = run("!click Reset");
        assertEquals("0", rule(EconomyRule.STARTING_CREDITS), out);
        assertTrue(out.contains("Status: Config default"), out);
    }

    /** The compound Death Tax editor: boolean and choice chips set their rule; a bad typed value is refused by the server; a chip scrolled out of view takes no click. */
    @Test
    void compoundEditorChipsAndARefusedValue() {
        run("/capitalism rules", "!click Taxes");
        clickText("True");
        assertEquals("true", rule(EconomyRule.DEATH_TAX_ENABLED));
        clickText("Filled Slots");
        assertEquals("Filled Slots", rule(EconomyRule.DEATH_TAX_INVENTORY_MODE));

        clickText("Edit");
        String out = run("!click Value", "!key backspace", "!key backspace", "!key backspace", "!type abc", "!click Set");
        assertEquals("5.0", rule(EconomyRule.DEATH_TAX_PERCENT), out);
        assertTrue(out.contains("Invalid double value."), "the refusal reaches the admin: " + out);
        run("!scroll -3 400,150", "!click 345,70");
        assertEquals("true", rule(EconomyRule.DEATH_TAX_ENABLED), "the False chip, scrolled above the editor, takes no click");
    }
}
