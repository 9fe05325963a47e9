/*
 * Sets or resets one global economy rule named by a string key, sent by an admin client. The
 * handler runs on the main thread and requires a level-3 permission check. It reports an unknown
 * key, or a value the saved data rejects, back to the player as a notification. After a successful
 * change it invalidates the server shop catalog, tells all clients to clear theirs and resyncs the
 * rules to the sender, and for the two job-switch rules it also resyncs every online player's
 * jobs.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.EconomyJobs;
import net.daldefen.tutorialmod.economy.EconomyRule;
import net.daldefen.tutorialmod.economy.EconomyRuleOverridesSavedData;
import net.daldefen.tutorialmod.economy.ServerShopCatalog;
import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AdminRuleUpdateC2SPacket {
    /**
     * SET uses value, RESET ignores it, and any other action code returns without changing or
     * sending anything.
     */
    public static final int SET = 0;
    public static final int RESET = 1;

    private final int action;
    private final String key;
    private final String value;

    public AdminRuleUpdateC2SPacket(int action, String key, String value) {
        this.action = action;
        this.key = key;
        this.value = value;
    }

    public AdminRuleUpdateC2SPacket(FriendlyByteBuf buf) {
        this.action = buf.m_130242_();
        this.key = buf.m_130277_();
        this.value = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(action);
        buf.m_130070_(key);
        buf.m_130070_(value);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || !player.m_20203_().m_6761_(3)) return;
            EconomyRule setting = EconomyRule.byKey(key).orElse(null);
            if (setting == null) {
                CapitalismNotifications.show(player, "Unknown Capitalism rule: " + key);
                return;
            }
            EconomyRuleOverridesSavedData rules = EconomyRuleOverridesSavedData.get(player.f_8924_);
            try {
                if (action == SET) rules.set(setting, value); else if (action == RESET) rules.reset(setting); else return;
            } catch (IllegalArgumentException exception) {
                CapitalismNotifications.show(player, exception.getMessage());
                return;
            }
            // Runs after every successful change, whatever the rule, so the catalog is cleared
            // even when the rule does not affect prices.
            ServerShopCatalog.invalidate();
            ModMessages.sendToAllPlayers(new ShopCatalogClearS2CPacket());
            ModMessages.sendToPlayer(new AdminRulesSyncS2CPacket(rules), player);
            // Both of these rules feed the per-player job-switch values, so every online player is
            // resynced, not just the sender.
            if (setting == EconomyRule.JOB_SWITCH_COOLDOWN_SECONDS || setting == EconomyRule.JOB_SWITCH_COST)
                for (ServerPlayer online : player.f_8924_.m_6846_().m_11314_()) EconomyJobs.sync(online);
        });
        return true;
    }
}
