/*
 * Checks that state made during one run of the example host comes back after "!restart", and that
 * a capitalism-server.toml written before a restart shapes the shop catalog the client gets.
 * Requests go through ModMessages.sendToServer as C2S packets. Results are read from the economy
 * and activity data, the client-side ClientShopCatalog, or the newest line in the local player's
 * received list, taken through lastChat.
 */
package net.daldefen.tutorialmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.daldefen.tutorialmod.activities.ActivityData;
import net.daldefen.tutorialmod.client.ClientShopCatalog;
import net.daldefen.tutorialmod.economy.EconomyRule;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.ActivitiesRequestC2SPacket;
import net.daldefen.tutorialmod.networking.packet.ShopCatalogRequestC2SPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class PersistenceTest extends HostTest {
    /**
     * Returns the newest message with a leading "chat: " removed, or "" when nothing has arrived
     * yet, so the assertions compare plain chat text.
     */
    private String lastChat() {
        List<String> received = host.player.received;
        return received.isEmpty() ? "" : received.get(received.size() - 1).replaceFirst("^chat: ", "");
    }

    /** J24: balances, jobs, rules, history and trivia questions are saved on stop and read back at the next start. */
    @Test
    void stateSurvivesARestart() {
        join("Bob");
        // Dev starts at 100 and pays 30 to Bob, leaving 70. Mining one iron ore as a miner should
        // add pay and XP on top of that.
        run("/capitalism credits set Dev 100", "/pay Bob 30", "/jobs select miner", "!break iron_ore",
                "/capitalism rules set deathTaxPercent 12.5");
        // The question tag uses the keys the activities request reads. Its answers hold two
        // aliases split by '/'.
        CompoundTag question = new CompoundTag();
        question.m_128359_("question", "Two plus two?");
        question.m_128359_("answers", "4/four");
        question.m_128405_("credits", 25);
        question.m_128379_("enabled", true);
        ModMessages.sendToServer(new ActivitiesRequestC2SPacket("question", question));
        int balance = credits(player);
        // 100 - 30 = 70, so only a payout from the ore can lift the balance above 70.
        assertTrue(balance > 70, "the payment and the mined ore moved the balance: " + balance);

        run("!restart");
        join("Bob");
        assertEquals(balance, credits(host.player), "balance");
        // Bob only ever got the 30-credit payment, so his saved balance must be exactly 30.
        assertEquals(30, credits(host.server.m_6846_().m_11255_("Bob")), "the other player's balance");
        run("/jobs status");
        // One mined iron ore is expected to show as 10 of the 100 XP needed at level 1.
        assertTrue(lastChat().startsWith("Current job: Miner. Level 1: 10/100 XP"), "job and XP: " + lastChat());
        run("/capitalism rules show deathTaxPercent");
        assertEquals("deathTaxPercent = 12.5 (live override)", lastChat(), "rule override");
        run("/transactions");
        // The newest history line must be the -30 payment to Bob, followed by the value Bob's
        // m_20148_ returns.
        assertTrue(lastChat().endsWith("-30 credits | Paid Bob (" + host.server.m_6846_().m_11255_("Bob").m_20148_() + ")"), "history: " + lastChat());
        List<ActivityData.Question> questions = List.copyOf(ActivityData.get(host.server).questions.values());
        assertEquals(1, questions.size(), "trivia question");
        assertEquals(List.of("Two plus two?", "4/four", 25, true), List.of(questions.get(0).question(), questions.get(0).answers(),
                questions.get(0).reward().credits(), questions.get(0).enabled()));
    }

    /** J24: capitalism-server.toml's allowed, excluded and pattern lists and its price overrides shape the catalog a client receives. */
    @Test
    void configItemListsAndPriceOverridesApply() throws IOException {
        // The file is written before the restart so the new start reads it. The diamond override
        // sets buy 120 and sell 40. The stick's sell value of -1 asks for the derived sell price.
        Files.writeString(runDir.resolve("config").resolve("capitalism-server.toml"), """
                [shop_prices]
                allowedItems = ["minecraft:zombie_spawn_egg"]
                excludedItems = ["minecraft:dirt"]
                excludedItemPatterns = ["minecraft:*_sword"]
                priceOverrides = ["minecraft:diamond=120:40", "minecraft:stick=7:-1"]
                """);
        run("!restart");
        ModMessages.sendToServer(new ShopCatalogRequestC2SPacket());
        // Entries are keyed by item path. The merge function keeps the first entry, so two entries
        // for the same item do not make toMap throw.
        Map<String, ClientShopCatalog.Entry> catalog = ClientShopCatalog.entries().stream().collect(Collectors.toMap(
                entry -> ForgeRegistries.ITEMS.getKey(entry.displayStack().m_41720_()).m_135815_(), entry -> entry, (a, b) -> a));

        assertTrue(catalog.containsKey("zombie_spawn_egg"), "an allowed item beats the built-in spawn egg pattern");
        assertFalse(catalog.containsKey("skeleton_spawn_egg"), "other spawn eggs stay excluded");
        assertFalse(catalog.containsKey("dirt"), "excluded item");
        assertFalse(catalog.containsKey("iron_sword") || catalog.containsKey("diamond_sword"), "excluded pattern");
        assertTrue(catalog.containsKey("iron_pickaxe"), "items outside the lists stay");
        assertEquals(List.of(120, 40), List.of(catalog.get("diamond").buyPrice(), catalog.get("diamond").sellPrice()), "price override");
        // The stick's sell price is max(1, 7 / divisor). For example, with a divisor of 10, 7 / 10
        // is 0 and max raises it to 1.
        assertEquals(List.of(7, Math.max(1, 7 / EconomyRule.SELL_PRICE_DIVISOR.defaultInt())),
                List.of(catalog.get("stick").buyPrice(), catalog.get("stick").sellPrice()), "-1 keeps the sell price generated from the buy price");
    }
}
