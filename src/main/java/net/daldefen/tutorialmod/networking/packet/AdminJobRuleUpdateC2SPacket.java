/*
 * Applies one admin edit to a single economy job's rules on the server, then sends the new job
 * rules back to the editing player and tells every client to clear its shop catalog. A client
 * builds the packet from an action code, a job id and one or two integers, and toBytes and the
 * buffer constructor must keep the same field order. The handler runs on the main thread through
 * enqueueWork. It drops the packet if there is no sender, the sender fails the level-3 permission
 * check, or the job id is unknown, and it returns before any sync when a value is invalid.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.CurrencyFormat;
import net.daldefen.tutorialmod.economy.EconomyJob;
import net.daldefen.tutorialmod.economy.EconomyJobRulesSavedData;
import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class AdminJobRuleUpdateC2SPacket {
    /**
     * Action codes sent as the first field; the switch in handle matches on them, and any other
     * code returns without changing or syncing anything.
     */
    public static final int SET_ENABLED = 0;
    public static final int SET_PAYOUT = 1;
    public static final int RESET_PAYOUT = 2;
    public static final int RESET_ALL = 3;
    public static final int SET_SOLDIER_MOB_CALCULATION = 4;
    public static final int SET_RANDOM_PAYOUT = 5;
    public static final int CLEAR_RANDOM_PAYOUT = 6;

    private final int action;
    private final String jobId;
    private final int value;
    private final int secondValue;

    public AdminJobRuleUpdateC2SPacket(int action, String jobId, int value) {
        // The three-argument form sends -1 as secondValue, which only SET_RANDOM_PAYOUT reads.
        this(action, jobId, value, -1);
    }

    public AdminJobRuleUpdateC2SPacket(int action, String jobId, int value, int secondValue) {
        this.action = action;
        this.jobId = jobId;
        this.value = value;
        this.secondValue = secondValue;
    }

    public AdminJobRuleUpdateC2SPacket(FriendlyByteBuf buf) {
        this.action = buf.m_130242_();
        this.jobId = buf.m_130277_();
        this.value = buf.readInt();
        this.secondValue = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(action);
        buf.m_130070_(jobId);
        buf.writeInt(value);
        buf.writeInt(secondValue);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // These checks run before the saved data is loaded, so a rejected packet touches
            // nothing and sends nothing back.
            if (player == null || !player.m_20203_().m_6761_(3) || EconomyJob.byId(jobId).isEmpty()) return;
            EconomyJobRulesSavedData rules = EconomyJobRulesSavedData.get(player.f_8924_);
            switch (action) {
                case SET_ENABLED -> {
                    // Only -1, 0 and 1 are stored; for example, value 2 returns before the sync
                    // packets go out.
                    if (value < -1 || value > 1) return;
                    rules.setEnabledOverride(jobId, value);
                }
                case SET_PAYOUT -> {
                    // A negative payout notifies the player and then hits the return two lines
                    // below, so nothing is synced; zero or more is stored.
                    if (value < 0) CapitalismNotifications.show(player, "Job payout must be at least " + CurrencyFormat.credits(0) + ".");
                    else rules.setPayoutOverride(jobId, value);
                    if (value < 0) return;
                }
                // Stores -1, a value the SET_PAYOUT branch never stores.
                case RESET_PAYOUT -> rules.setPayoutOverride(jobId, -1);
                case RESET_ALL -> rules.reset(jobId);
                case SET_SOLDIER_MOB_CALCULATION -> {
                    // Only the soldier job takes this setting; value 1 turns it on and any other
                    // value turns it off.
                    if (!EconomyJob.SOLDIER.id().equals(jobId)) return;
                    rules.setSoldierMobCalculation(jobId, value == 1);
                }
                case SET_RANDOM_PAYOUT -> {
                    // For example, min 5 and max 3 are refused while min 5 and max 5 are accepted;
                    // the three-argument constructor's -1 second value fails whenever value is 0
                    // or more.
                    if (value < 0 || secondValue < value) {
                        CapitalismNotifications.show(player, "Random payout range must be 0 or higher and max must be at least min.");
                        return;
                    }
                    rules.setRandomPayout(jobId, value, secondValue);
                }
                case CLEAR_RANDOM_PAYOUT -> rules.clearRandomPayout(jobId);
                default -> {
                    return;
                }
            }
            // Reached only after a valid action: the job rules go to the sender alone, while every
            // player's shop catalog is cleared.
            ModMessages.sendToPlayer(new AdminJobRulesSyncS2CPacket(player.f_8924_), player);
            ModMessages.sendToAllPlayers(new ShopCatalogClearS2CPacket());
        });
        return true;
    }
}
