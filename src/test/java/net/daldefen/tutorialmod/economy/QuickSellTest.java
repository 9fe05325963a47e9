/*
 * Drives the quick-sell slot and the quick-sell key through the test host. Each test stages or
 * carries a stack, reads the rendered screen and the packets sent to the player, and then checks
 * the player's credits. cursorPacketContainers clears the recorded packets on every call, so each
 * check of it sees only packets sent since the previous one. The second test adds the per-item
 * sell limit and an excluded item to the same flow.
 */
package net.daldefen.tutorialmod.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.daldefen.tutorialmod.HostTest;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class QuickSellTest extends HostTest {
    /**
     * Looks up a vanilla item by its id in the minecraft namespace, using the Forge item registry.
     */
    private static Item item(String name) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", name));
    }

    /** What the player's mouse does: puts a stack into the quick-sell slot. */
    private Slot stage(String name, int count) {
        // orElseThrow fails the test at once if the player has no quick-sell slot, for example
        // when "!inventory" was not run first.
        Slot slot = QuickSellSlotManager.getSlot(player).orElseThrow();
        slot.m_5852_(new ItemStack(item(name), count));
        return slot;
    }

    /** What the player's mouse does: picks a stack up, so the open menu carries it. */
    private void carry(String name, int count) {
        player.f_36096_.m_142503_(new ItemStack(item(name), count));
    }

    /** The container ids of the carried-stack (slot -1) packets sent to the player since the last call. */
    private List<Integer> cursorPacketContainers() {
        // Keeps only the set-slot packets aimed at slot -1 and maps each one to its container id.
        List<Integer> ids = player.f_8906_.sent.stream().filter(p -> p instanceof ClientboundContainerSetSlotPacket s && s.slot() == -1)
                .map(p -> ((ClientboundContainerSetSlotPacket) p).containerId()).toList();
        // Clearing here means the second check in the first test sees only the packet for the
        // emptied cursor, not the earlier slot sync.
        player.f_8906_.sent.clear();
        return ids;
    }

    /** J14: the slot's button shows the server's price and sells; the quick-sell key sells the carried stack. */
    @Test
    void slotPreviewSellsAndTheKeySellsTheCarriedStack() {
        run("!inventory");
        Slot slot = stage("diamond", 10);
        String preview = run("!screen");
        // 10 diamonds at a sell price of 2 each give 20, and the button must not be marked
        // inactive.
        assertTrue(preview.contains("QuickSellButton \"20\"") && !preview.contains("\"20\" (inactive)"), "10 diamonds at 2: " + preview);
        // Only the screen text after the diamond's item line is searched, so the test catches a
        // background fill that is drawn after the item.
        assertFalse(preview.substring(preview.indexOf("item 131,85 minecraft:diamond x10")).contains("fill 129,83 149,103"),
                "the slot's background is not drawn over its item: " + preview);
        // One tick lets the slot sync send its packet before the packets are read.
        host.tick(1);
        assertEquals(List.of(-1), cursorPacketContainers(), "the slot's sync addresses the cursor as container -1");
        String sold = run("!click 3");
        assertTrue(sold.contains("[sound] minecraft:ui.button.click"), sold);
        // The balance starts at 0, so the click earns exactly the 20 the button showed.
        assertEquals(20, credits(player));
        assertTrue(slot.m_7993_().m_41619_(), "the slot is emptied");

        carry("diamond", 5);
        String keyed = run("!key q");
        assertTrue(keyed.contains("[sound]"), keyed);
        // 5 carried diamonds at 2 each add 10 to the earlier 20.
        assertEquals(30, credits(player));
        assertTrue(player.f_36096_.m_142621_().m_41619_(), "the carried stack is sold");
        assertEquals(List.of(-1), cursorPacketContainers(), "the client is told of the emptied cursor as container -1");
    }

    @Test
    void theSellLimitCapsQuickSalesAndLeavesTheRest() {
        run("/capitalism rules set sellLimitPerItem 4", "!inventory");
        Slot slot = stage("diamond", 10);
        // With a limit of 4, only 4 of the 10 diamonds sell, for 4 × 2 = 8.
        assertTrue(run("!screen").contains("QuickSellButton \"8\""), output.toString());
        run("!click 3");
        assertEquals(8, credits(player));
        assertEquals(6, slot.m_7993_().m_41613_(), "unsold items stay in the slot");
        // The limit of 4 is used up, so the button shows 0 and is inactive.
        assertTrue(run("!screen").contains("QuickSellButton \"0\" (inactive)"), "nothing more sellable: " + output);

        carry("diamond", 3);
        String keyed = run("!key q");
        // The carried diamonds count against the same spent limit, so the key only shows the
        // action-bar notice.
        assertTrue(keyed.contains("[client actionbar] Sell limit reached for Diamond."), keyed);
        assertEquals(3, player.f_36096_.m_142621_().m_41613_(), "the carried stack stays");

        carry("apple", 3);
        // The limit is raised first, so that the exclusion is the only thing that can stop the
        // apples from selling.
        run("/capitalism rules set sellLimitPerItem 64");
        EconomyItemRulesSavedData.get(host.server).exclude("minecraft:apple");
        run("!key q");
        assertEquals(3, player.f_36096_.m_142621_().m_41613_(), "excluded items are not bought back");
        // The credits are still the 8 from the slot sale, so nothing was paid for the apples.
        assertEquals(8, credits(player));
    }

}
