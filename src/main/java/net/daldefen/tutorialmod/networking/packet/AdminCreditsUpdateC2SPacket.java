/*
 * An admin client's request to give, set or remove credits for one online player, identified by
 * UUID. The server handler checks the sender, the target and the amount, then applies the change
 * through Economy. After a successful change, or when the target is gone, it resends the whole
 * credits list with AdminCreditsSyncS2CPacket so the admin's view refreshes.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.UUID;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.Economy;
import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AdminCreditsUpdateC2SPacket {
    /**
     * Action codes travel as the first field; any other value makes the handler return without
     * changing or resending anything.
     */
    public static final int GIVE = 0;
    public static final int SET = 1;
    public static final int REMOVE = 2;

    private final int action;
    private final UUID playerId;
    private final int amount;

    public AdminCreditsUpdateC2SPacket(int action, UUID playerId, int amount) {
        this.action = action;
        this.playerId = playerId;
        this.amount = amount;
    }

    public AdminCreditsUpdateC2SPacket(FriendlyByteBuf buf) {
        this.action = buf.m_130242_();
        this.playerId = buf.m_130259_();
        this.amount = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(action);
        buf.m_130077_(playerId);
        buf.writeInt(amount);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer admin = context.getSender();
            // Requests from senders that fail the m_6761_(3) check on their m_20203_() are dropped
            // silently, with no notification.
            if (admin == null || !admin.m_20203_().m_6761_(3)) {
                return;
            }

            ServerPlayer target = admin.f_8924_.m_6846_().m_11259_(playerId);
            if (target == null) {
                CapitalismNotifications.show(admin, "Player is no longer online.");
                // The list is resent because it is rebuilt from online players, so the departed
                // player disappears from the admin's view.
                AdminCreditsSyncS2CPacket.send(admin);
                return;
            }

            // GIVE and REMOVE need at least 1, while SET accepts 0; for example, SET with -5 is
            // refused and SET with 0 is applied.
            if ((action == GIVE || action == REMOVE) && amount < 1) {
                CapitalismNotifications.show(admin, "Amount must be at least 1.");
                return;
            }
            if (action == SET && amount < 0) {
                CapitalismNotifications.show(admin, "Amount cannot be negative.");
                return;
            }

            switch (action) {
                case GIVE -> Economy.addCredits(target, amount);
                case SET -> Economy.setCredits(target, amount);
                case REMOVE -> Economy.removeCredits(target, amount);
                // An unknown action returns here, before the resync, so the admin gets nothing
                // back.
                default -> {
                    return;
                }
            }

            AdminCreditsSyncS2CPacket.send(admin);
        });
        return true;
    }
}
