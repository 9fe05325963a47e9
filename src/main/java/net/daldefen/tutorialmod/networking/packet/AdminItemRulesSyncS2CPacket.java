/*
 * Copies each server RuleSummary into a Data record and sends a count followed, per rule, by the
 * key string and five booleans; on the client the decoded list is queued to
 * ClientAdminPackets.acceptRuleSummaries, only on the client dist.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientAdminPackets;
import net.daldefen.tutorialmod.economy.EconomyItemRulesSavedData;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Every item and mod rule in short form, for the admin Shop Items screen.
 */
public class AdminItemRulesSyncS2CPacket {
    /**
     * Holds only the six fields the client needs, filled from summaries on the server or from the
     * buffer on the client.
     */
    private final List<Data> rules;

    public AdminItemRulesSyncS2CPacket(List<EconomyItemRulesSavedData.RuleSummary> summaries) {
        this.rules = new ArrayList<>(summaries.size());
        for (EconomyItemRulesSavedData.RuleSummary rule : summaries) {
            rules.add(new Data(rule.key(), rule.modRule(), rule.allowed(), rule.excluded(), rule.hasPriceRule(), rule.variantPricing()));
        }
    }

    public AdminItemRulesSyncS2CPacket(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        this.rules = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Java evaluates arguments left to right, so the reads follow the Data field order
            // that toBytes writes: key, modRule, allowed, excluded, hasPriceRule, variantPricing;
            // changing one side alone shifts every later flag.
            rules.add(new Data(buf.m_130277_(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readBoolean()));
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        // The count comes first so the reader knows how many rules follow; an empty list sends
        // just a count of 0.
        buf.m_130130_(rules.size());
        for (Data rule : rules) {
            buf.m_130070_(rule.ruleKey());
            buf.writeBoolean(rule.modRule());
            buf.writeBoolean(rule.allowed());
            buf.writeBoolean(rule.excluded());
            buf.writeBoolean(rule.hasPriceRule());
            buf.writeBoolean(rule.variantPricing());
        }
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientAdminPackets.acceptRuleSummaries(rules)));
        return true;
    }

    public record Data(String ruleKey, boolean modRule, boolean allowed, boolean excluded, boolean hasPriceRule, boolean variantPricing) {}
}
