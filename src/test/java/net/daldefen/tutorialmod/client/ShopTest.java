/*
 * Runs one shopping session from the inventory's Shop button: paging, a category, a search and
 * price sorting, then buying and selling Diamond until the sell limit, with each step checked
 * against the balance. Widgets 12 and 13 are Diamond's Buy and Sell buttons only in a fresh shop
 * searched for diamonds, so the test reopens and searches again before each trade.
 */
package net.daldefen.tutorialmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import net.daldefen.tutorialmod.HostTest;
import org.junit.jupiter.api.Test;

class ShopTest extends HostTest {
    /** J13: the inventory's Shop button opens the catalog; browse it, then buy and sell up to the sell limit, and a full stack with Shift. */
    @Test
    void shopButtonOpensTheCatalogAndTradesWithinTheSellLimit() {
        // Setup: a sell limit of 2 per item, 100 credits, and 3 diamonds to sell.
        run("/capitalism rules set sellLimitPerItem 2", "/capitalism credits set Dev 100", "!give diamond 3", "!inventory");
        String shop = run("!click Shop");
        assertTrue(shop.contains("== ShopScreen \"Shop\"") && shop.contains("Apple") && shop.contains("Page 1/"), shop);
        // The (?s) flag lets "." match across lines. If the text has no "Page 1/", replaceAll
        // returns the whole output and the next check fails.
        String total = shop.replaceAll("(?s).*Page 1/(\\d+).*", "$1");
        assertTrue(run("!click Next").contains("Page 2/" + total), output.toString());

        String combat = run("!click Combat");
        assertTrue(combat.contains("Diamond Sword") && !combat.contains("Apple"), combat);
        run("!click Search");
        String searched = run("!type minecraft:diamond");
        assertTrue(searched.contains("Diamond Chestplate") && !searched.contains("Bow"), searched);
        String sorted = run("!click A");
        // Clicking the sort button lists items by price, highest first.
        assertTrue(sorted.indexOf("Diamond Sword") < sorted.indexOf("Diamond Chestplate"), "$↓ puts the dearest first: " + sorted);

        // A fresh shop searched for diamonds lists Diamond first: widgets 12 and 13 are its Buy and Sell.
        run("!esc", "!click Shop", "!click Search");
        String diamonds = run("!type minecraft:diamond");
        assertTrue(diamonds.contains("Buy 25") && diamonds.contains("[12] TransactionButton \"Buy 25\""), diamonds);
        // One Buy costs 25: 100 − 25 = 75.
        String bought = run("!click 12");
        assertTrue(bought.contains("[sound] minecraft:ui.button.click 0.30"), "transaction sound: " + bought);
        assertEquals(75, credits(player));

        // Two sales at 2 each bring the balance from 75 to 79. The third sale hits the limit of 2.
        // Of the 4 diamonds (3 given plus 1 bought), 2 remain.
        run("!click 13", "!click 13");
        assertEquals(79, credits(player));
        String limited = run("!click 13");
        assertTrue(limited.contains("[client actionbar] Sell limit reached for Diamond."), limited);
        assertEquals(79, credits(player));
        String inventory = run("!esc");
        assertTrue(inventory.contains("minecraft:diamond x2"), inventory);
        assertFalse(inventory.contains("ShopScreen"), inventory);

        // A full stack of 64 at 25$ costs exactly 1600, so the balance ends at 0.
        run("/capitalism credits set Dev 1600", "!click Shop", "!click Search", "!type minecraft:diamond", "!shift on", "!click 12");
        assertEquals(0, credits(player), "with Shift held, Buy takes a full stack: 64 at 25$");
    }

}
