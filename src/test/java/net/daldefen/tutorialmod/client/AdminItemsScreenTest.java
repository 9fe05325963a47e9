/*
 * Drives the Shop Items admin screen through console clicks and typing, then reads the text of the
 * shown screen. The row helper clicks a list row by its position. The enter helper replaces a
 * short value in an edit box. The tests check prices, exclusion, op levels, variant pricing and
 * mod rules, and check that an open shop reloads when another request changes a rule.
 */
package net.daldefen.tutorialmod.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminItemRuleUpdateC2SPacket;
import org.junit.jupiter.api.Test;

class AdminItemsScreenTest extends HostTest {
    /**
     * Matches a screen text line that is exactly "Apple" at any position, which is how an Apple
     * row shows in the shop.
     */
    private static final Pattern APPLE_ROW = Pattern.compile("text \\d+,\\d+ Apple\\R");

    /** What the mouse does: clicks list row n (0 = top) of the Shop Items screen, then shows the screen. */
    private String row(int n) {
        // Rows are 22 pixels apart from y 78, and the click lands 10 pixels into the row. For
        // example, row 1 is clicked at (30, 110).
        host.minecraft.click(30, 78 + 22 * n + 10);
        return run("!screen");
    }

    /** Replaces the text of the edit box labelled so. */
    private String enter(String box, String value) {
        // Three backspaces clear the box, which is enough for the two-character values these tests
        // use.
        run("!click " + box, "!key backspace", "!key backspace", "!key backspace");
        return run("!type " + value);
    }

    /** Opens Shop Items from the Shop's Server Config button and selects the Apple row. */
    private String selectApple() {
        // Goes from the inventory through Shop and Server Config to Items, then filters the list
        // by "apple".
        run("!inventory", "!click Shop", "!click Server Config", "!click Items", "!click Search", "!type apple");
        row(0);
        return row(1);
    }

    /** J18: item data, set price and exclude from the Shop's Server Config; an open shop reloads on a change. */
    @Test
    void shopItemsScreenSetsPricesAndOpenShopsSeeTheChange() {
        // The default for Apple is buy 25 and sell 2.
        assertTrue(selectApple().contains("Default: Buy 25 / Sell 2"), output.toString());
        enter("Buy", "40");
        enter("Sell", "5");
        assertTrue(run("!click Set Price").contains("Current: Buy 40 / Sell 5"), output.toString());
        assertTrue(run("!click Exclude Item").contains("Status: Price override, Excluded"), output.toString());
        run("!click Back");
        String shop = run("!click Back");
        // Backing out to the shop should show the ShopScreen with no Apple row, since Apple is now
        // excluded.
        assertTrue(shop.contains("== ShopScreen") && !APPLE_ROW.matcher(shop).find(), "the shop drops the excluded apple: " + shop);

        // Another admin's change reaches the open shop: the catalog is cleared and asked for again.
        ModMessages.sendToServer(new AdminItemRuleUpdateC2SPacket(AdminItemRuleUpdateC2SPacket.ALLOW, "minecraft:apple", -1, -1));
        String reloaded = run("!screen");
        // Apple is back, and it keeps the buy price of 40 set earlier.
        assertTrue(APPLE_ROW.matcher(reloaded).find() && reloaded.contains("Buy 40"), reloaded);
    }

    @Test
    void resetPriceAndRejectedPrices() {
        selectApple();
        enter("Buy", "0");
        // A buy price of 0 is refused, so the price stays at the default.
        assertTrue(run("!click Set Price").contains("Current: Buy 25 / Sell 2"), "0 is not a price: " + output);
        enter("Buy", "x");
        assertTrue(run("!click Set Price").contains("Current: Buy 25 / Sell 2"), "nor is text: " + output);
        enter("Buy", "60");
        enter("Sell", "-1");
        // Buy 60 with sell -1 gives a derived sell price of 6.
        assertTrue(run("!click Set Price").contains("Current: Buy 60 / Sell 6"), "-1 leaves the sell price derived: " + output);
        assertTrue(run("!click Reset Price").contains("Current: Buy 25 / Sell 2"), output.toString());

        run("!op 2");
        enter("Buy", "70");
        // At op level 2 the price change is refused.
        assertTrue(run("!click Set Price").contains("Current: Buy 25 / Sell 2"), "changes need op 3: " + output);
        run("!op 1");
        run("!inventory");
        // At op level 1 the Shop screen has no Server Config button.
        assertFalse(run("!click Shop").contains("Button \"Server Config\""), "the Server Config button needs op 2: " + output);
    }

    @Test
    void variantPricingAndModRules() {
        // "/capitalism items" opens the same Items screen directly.
        run("/capitalism items", "!click Search", "!type potion");
        row(0);
        String potion = row(2);
        assertTrue(potion.contains("text 266,54 Water Bottle") && potion.contains("[ ] Variant Pricing"), potion);
        String variants = run("!click Variant Pricing");
        assertTrue(variants.contains("[x] Variant Pricing") && variants.contains("minecraft:potion variant"), variants);

        // Six backspaces erase "potion", so the whole list is shown again.
        run("!click Search", "!key backspace", "!key backspace", "!key backspace", "!key backspace", "!key backspace", "!key backspace");
        String disabled = run("!click Disable Mods");
        assertFalse(disabled.contains(" disabled"), "vanilla items stay enabled: " + disabled);
        row(0);
        String mod = row(0);
        assertTrue(mod.contains("Status: Default") && mod.contains("Exclude Mod"), mod);
        String excluded = run("!click Exclude Mod");
        assertTrue(excluded.contains(" disabled") && excluded.contains("Status: Disabled"), excluded);
        // Clicking the "Any" filter switches it to On, which hides the disabled mod; clicking "On"
        // shows the mod again.
        assertFalse(run("!click Any").contains("text 36,81 minecraft"), "filter On hides the disabled mod: " + output);
        assertTrue(run("!click On").contains("text 36,81 minecraft"), "filter Off shows it: " + output);
        assertTrue(run("!click Allow Mod").contains("Status: Enabled"), output.toString());
    }
}
