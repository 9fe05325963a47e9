/*
 * Checks that the Server Config screen, opened from the Shop, leads to each admin screen and back
 * again, and that /capitalism items and /activities open their screens directly. The second test
 * shows that level 1 gets none of these, whether through the Shop, through the commands, or
 * through a raw open-screen packet. It also shows that level 2 is refused an unknown screen code.
 */
package net.daldefen.tutorialmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.Map;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminOpenScreenC2SPacket;
import org.junit.jupiter.api.Test;

/** J17: the Server Config screen from the Shop opens each admin screen; /capitalism items and /activities open theirs. */
class ServerConfigScreenTest extends HostTest {
    @Test
    void serverConfigOpensEveryAdminScreen() {
        run("!inventory", "!click Shop", "!click Server Config");
        assertInstanceOf(ServerConfigScreen.class, host.minecraft.f_91080_, "the Shop's Server Config button opens the screen");
        // Map.of gives no iteration order. Each step ends by escaping back to Server Config, so
        // the order of the labels does not matter.
        Map<String, Class<?>> screens = Map.of("Items", AdminScreen.class, "Mobs", AdminMobsScreen.class, "Jobs", AdminJobsScreen.class,
                "Rules", RulesScreen.class, "Players", CreditsAdminScreen.class, "Chat Trivia", ActivityScreens.Admin.class);
        screens.forEach((label, screen) -> {
            run("!click " + label);
            assertInstanceOf(screen, host.minecraft.f_91080_, label + " opens its admin screen");
            run("!esc");
            assertInstanceOf(ServerConfigScreen.class, host.minecraft.f_91080_, "leaving " + label + " returns to Server Config");
        });
        // The first escape closes Server Config, so each command is run with no admin screen open.
        run("!esc", "/capitalism items");
        assertInstanceOf(AdminScreen.class, host.minecraft.f_91080_, "/capitalism items opens Shop Items");
        run("!esc", "/activities");
        assertInstanceOf(ActivityScreens.Admin.class, host.minecraft.f_91080_, "/activities opens Chat Trivia");
    }

    @Test
    void playersBelowLevelTwoGetNoAdminScreens() {
        // With only level 1, each packet below is ignored, and the Shop stays open.
        run("!op 1", "!inventory", "!click Shop");
        assertFalse(run("!screen").contains("Server Config"), "the Shop hides Server Config below level 2");
        ModMessages.sendToServer(new AdminOpenScreenC2SPacket(AdminOpenScreenC2SPacket.ITEMS));
        ModMessages.sendToServer(new AdminOpenScreenC2SPacket(AdminOpenScreenC2SPacket.ACTIVITIES));
        assertInstanceOf(ShopScreen.class, host.minecraft.f_91080_, "a level 1 request opens nothing");
        run("/activities", "/capitalism items");
        // Both commands are rejected as unknown at level 1, so exactly two such messages arrive.
        assertEquals(2, player.received.stream().filter(message -> message.contains("Unknown command")).count(), "both commands need level 2");
        assertInstanceOf(ShopScreen.class, host.minecraft.f_91080_);

        run("!op 2");
        // Code 99 is not a screen code the server recognises, so no screen opens.
        ModMessages.sendToServer(new AdminOpenScreenC2SPacket(99));
        assertInstanceOf(ShopScreen.class, host.minecraft.f_91080_, "an unknown screen code gets no reply");
        ModMessages.sendToServer(new AdminOpenScreenC2SPacket(AdminOpenScreenC2SPacket.RULES));
        assertInstanceOf(RulesScreen.class, host.minecraft.f_91080_, "level 2 may open admin screens");
    }
}
