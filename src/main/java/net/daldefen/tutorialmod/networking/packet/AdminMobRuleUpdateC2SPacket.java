/*
 * Lets a client request a change to one mob's reward rule, given as an action code, a mob id and
 * an int value. The server applies it inside a queued task after checking that a sender exists,
 * that it passes m_20203_().m_6761_(3), and that the id names a registered entity type. It then
 * answers with a fresh AdminMobRulesSyncS2CPacket sent to that sender only. Requests that fail a
 * check are dropped without a resync.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.CurrencyFormat;
import net.daldefen.tutorialmod.economy.EconomyMobRewardRulesSavedData;
import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class AdminMobRuleUpdateC2SPacket {
    /**
     * Action codes are sent as the first field. Any other code reaches the default branch and is
     * ignored.
     */
    public static final int SET_ENABLED = 0;
    public static final int SET_REWARD = 1;
    public static final int RESET_REWARD = 2;
    public static final int RESET_ALL = 3;

    private final int action;
    private final String mobId;
    private final int value;

    public AdminMobRuleUpdateC2SPacket(int action, String mobId, int value) {
        this.action = action;
        this.mobId = mobId;
        this.value = value;
    }

    public AdminMobRuleUpdateC2SPacket(FriendlyByteBuf buf) {
        this.action = buf.m_130242_();
        this.mobId = buf.m_130277_();
        this.value = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(action);
        buf.m_130070_(mobId);
        buf.writeInt(value);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || !player.m_20203_().m_6761_(3) || !isKnownMob(mobId)) {
                return;
            }
            EconomyMobRewardRulesSavedData rules = EconomyMobRewardRulesSavedData.get(player.f_8924_);
            switch (action) {
                case SET_ENABLED -> {
                    // Only -1, 0 and 1 are accepted. A value of 2, for example, leaves the rule
                    // untouched and sends no resync.
                    if (value < -1 || value > 1) return;
                    rules.setEnabledOverride(mobId, value);
                }
                case SET_REWARD -> {
                    // Rewards below 1 are refused with a message to the sender rather than dropped
                    // silently, so 0 or negative values never reach the saved data.
                    if (value < 1) {
                        CapitalismNotifications.show(player, "Mob reward must be at least " + CurrencyFormat.credits(1) + ".");
                        return;
                    }
                    rules.setRewardOverride(mobId, value);
                }
                // -1 is the value this packet stores to clear the reward override, leaving the
                // enabled override alone. RESET_ALL delegates to rules.reset instead.
                case RESET_REWARD -> rules.setRewardOverride(mobId, -1);
                case RESET_ALL -> rules.reset(mobId);
                default -> {
                    return;
                }
            }
            // This line is reached only after one of the four known actions ran, so the sender's
            // list reflects the change.
            ModMessages.sendToPlayer(new AdminMobRulesSyncS2CPacket(player.f_8924_), player);
        });
        // true is returned immediately; whether the request is applied is decided later in the
        // queued task.
        return true;
    }

    private static boolean isKnownMob(String mobId) {
        // A null result means the string did not parse as an id, and it is rejected before the
        // registry lookup.
        ResourceLocation id = ResourceLocation.m_135820_(mobId);
        if (id == null) return false;
        return ForgeRegistries.ENTITY_TYPES.containsKey(id);
    }
}
