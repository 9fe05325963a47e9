/*
 * Runs /capitalism credits as the local player and reads each chat reply through lastChat. The
 * first test follows the show, give, set and remove forms and the Players screen. The second test
 * checks the minimum amount and unknown players, and that level 2 may only view balances while
 * level 1 gets nothing.
 */
package net.daldefen.tutorialmod.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.client.CreditsAdminScreen;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class CreditsCommandTest extends HostTest {
    /** The last chat line the local player got, without the "chat: " prefix. */
    private String lastChat() {
        // Returns "" when no message has arrived, so the equality checks fail instead of throwing.
        return player.received.isEmpty() ? "" : player.received.get(player.received.size() - 1).replaceFirst("^chat: ", "");
    }

    /** J4: /capitalism credits show|give|set|remove change and report a balance; /capitalism credits opens the Players screen. */
    @Test
    void creditsCommandsAndPlayersScreen() {
        ServerPlayer bob = join("Bob");
        run("/capitalism credits give Bob 10");
        assertEquals(10, credits(bob));
        assertEquals("Gave 10$ to Bob.", lastChat());

        String screen = run("/capitalism credits", "!screen");
        assertInstanceOf(CreditsAdminScreen.class, host.minecraft.f_91080_);
        // Bob's row shows his name at (24, 79) and his balance next to the job text.
        assertTrue(screen.contains("text 24,79 Bob") && screen.contains("10$, No Job"), screen);
        run("!esc");

        run("/capitalism credits set Bob 7");
        assertEquals(7, credits(bob));
        assertEquals("Set Bob's balance to 7$.", lastChat());
        run("/capitalism credits remove Bob 100");
        // Removing 100 from 7 clamps the balance at 0. The reply still reports the full amount
        // requested.
        assertEquals(0, credits(bob), "removing more than the balance leaves 0");
        assertEquals("Removed 100$ from Bob.", lastChat());
        run("/capitalism credits give Bob 3", "/capitalism credits show Bob");
        assertEquals("Bob has 3$.", lastChat());
    }

    /** Viewing needs op 2, changing needs op 3; amounts below the minimum and unknown players are refused. */
    @Test
    void permissionsAndBoundsAreEnforced() {
        ServerPlayer bob = join("Bob");
        run("/capitalism credits set Bob 5");

        // A give of 0 is refused while a set to 0 is accepted, so the lower bound differs between
        // the two forms.
        run("/capitalism credits give Bob 0");
        assertEquals(5, credits(bob), "give needs at least 1");
        run("/capitalism credits set Bob 0");
        assertEquals(0, credits(bob), "set accepts 0");
        run("/capitalism credits give Nobody 5");
        assertEquals("Player not found.", lastChat());

        // At level 2, show still works, but give and set leave Bob at 0.
        run("!op 2", "/capitalism credits show Bob");
        assertEquals("Bob has 0$.", lastChat());
        run("/capitalism credits give Bob 5", "/capitalism credits set Bob 5");
        assertEquals(0, credits(bob), "op 2 cannot change balances");

        run("!op 1", "/capitalism credits show Bob", "/capitalism credits");
        assertTrue(!lastChat().startsWith("Bob has") && host.minecraft.f_91080_ == null, "op 1 cannot use /capitalism: " + lastChat());
    }
}
