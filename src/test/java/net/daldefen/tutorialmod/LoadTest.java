package net.daldefen.tutorialmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.daldefen.tutorialmod.client.ClientCredits;
import net.daldefen.tutorialmod.economy.QuickSellSlotManager;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

class LoadTest extends HostTest {
    /** J1: the mod is constructed, and on login the quick-sell slot is added and the balance reaches the HUD. */
    @Test
    void loginAddsTheSlotAndSyncsTheBalance() {
        assertInstanceOf(CapitalismMod.class, ModLoader.mods().get(0).instance());
        assertTrue(player.f_36095_.f_38839_.stream().anyMatch(slot -> slot instanceof QuickSellSlotManager.QuickSellSlot));
        assertEquals(credits(player), ClientCredits.get());
        assertTrue(run("!screen").contains("text 8,253 " + credits(player) + "$"), output.toString());
    }
}
