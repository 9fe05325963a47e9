package net.daldefen.tutorialmod.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.config.ClientConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CreditsHudTest extends HostTest {
    @AfterEach
    void restoreCorner() {
        ClientConfig.CREDITS_HUD_POSITION.set(ClientConfig.DEFAULT_CREDITS_HUD_POSITION);
        host.minecraft.f_91066_.f_92062_ = false;
    }

    /** J15: the HUD shows the balance the server sent, in the corner the client config names. */
    @Test
    void hudShowsTheBalanceInTheConfiguredCorner() {
        ClientConfig.CREDITS_HUD_POSITION.set("top_right");
        run("/capitalism credits give Dev 1234");
        // 480 wide, "1234$" is 5 characters of 6 px, 8 px margin: x = 480 - 30 - 8.
        assertTrue(run("!screen").contains("text 442,8 1234$"), output.toString());
    }

    @Test
    void everyCornerUnknownValuesAndHiddenGui() {
        // 270 high, font 9 px, 8 px margin: bottom y = 253; "0$" is 12 px wide: right x = 460.
        String[][] corners = {{"top_left", "8,8"}, {"bottom_right", "460,253"}, {"bottom_left", "8,253"}, {"Top_Left", "8,253"}, {"", "8,253"}};
        for (String[] corner : corners) {
            ClientConfig.CREDITS_HUD_POSITION.set(corner[0]);
            assertTrue(run("!screen").contains("text " + corner[1] + " 0$"), corner[0] + ": " + output);
        }
        host.minecraft.f_91066_.f_92062_ = true;
        assertFalse(run("!screen").contains("0$"), "hidden GUI: " + output);
    }
}
