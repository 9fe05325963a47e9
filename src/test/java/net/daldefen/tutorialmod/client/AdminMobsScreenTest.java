package net.daldefen.tutorialmod.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.economy.EconomyMobRewardRulesSavedData;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminMobRuleUpdateC2SPacket;
import org.junit.jupiter.api.Test;

class AdminMobsScreenTest extends HostTest {
    private EconomyMobRewardRulesSavedData rules() {
        return EconomyMobRewardRulesSavedData.get(host.server);
    }

    /** J20: Shop > Server Config > Mobs; pick the zombie, set a manual reward, then disable it. */
    @Test
    void setAManualRewardAndDisableAMob() {
        String out = run("!inventory", "!click Shop", "!click Server Config", "!click Mobs", "!click Search", "!type zombie");
        assertTrue(host.minecraft.f_91080_ instanceof AdminMobsScreen, out);
        out = run("!click Zombie", "!click Reward", "!key backspace", "!key backspace", "!type 40", "!click Set Manual");
        assertEquals(40, rules().rewardOverride("minecraft:zombie"), out);
        assertTrue(out.contains("Status: Default enabled"), out);
        run("!kill zombie");
        assertEquals(40, credits(player), "the manual reward is paid");

        out = run("!click Disable");
        assertTrue(out.contains("Status: Disabled"), out);
        run("!kill zombie");
        assertEquals(40, credits(player), "a disabled mob pays nothing");
    }

    /** Sends the update as the screen does and returns what was printed meanwhile (the notices). */
    private String send(int action, String mobId, int value) {
        return capture(() -> ModMessages.sendToServer(new AdminMobRuleUpdateC2SPacket(action, mobId, value)));
    }

    /** The server refuses a reward below 1 with a notice, and drops updates for unknown mobs or from admins below op 3. */
    @Test
    void badMobRuleUpdatesAreRefused() {
        String out = send(AdminMobRuleUpdateC2SPacket.SET_REWARD, "minecraft:zombie", 0);
        assertTrue(out.contains("Mob reward must be at least 1$."), out);
        assertEquals(-1, rules().rewardOverride("minecraft:zombie"));
        send(AdminMobRuleUpdateC2SPacket.SET_REWARD, "minecraft:no_such_mob", 5);
        assertFalse(rules().rule("minecraft:no_such_mob").isPresent(), "an unknown mob is dropped");
        run("!op 2");
        send(AdminMobRuleUpdateC2SPacket.SET_ENABLED, "minecraft:cow", 1);
        assertEquals(-1, rules().enabledOverride("minecraft:cow"), "op level 2 may not change mob rules");
    }
}
