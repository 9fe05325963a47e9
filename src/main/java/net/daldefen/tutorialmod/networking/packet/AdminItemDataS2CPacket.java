/*
 * Carries the pricing and listing state of one shop item, keyed by its rule key, from the server
 * to an admin client. It pairs the price computed from the item alone (generated), the price for
 * the resolved entry on the server (effective) and the stored override (live). It also carries
 * flags for the saved allow and exclude rules, config exclusion and variant pricing.
 * AdminItemQueryC2SPacket.sendData fills it. On the receiving side, handle copies the fields into
 * a Data record and gives it to ClientAdminPackets.acceptItemData on the client only.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.client.ClientAdminPackets;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class AdminItemDataS2CPacket {
    private final String ruleKey;
    private final int generatedBuyPrice;
    private final int generatedSellPrice;
    private final int effectiveBuyPrice;
    private final int effectiveSellPrice;
    /**
     * Live prices come from the stored price rule and are -1 when there is none, as filled by
     * AdminItemQueryC2SPacket.sendData; they are written with writeInt, unlike the four prices
     * above.
     */
    private final int liveBuyPrice;
    private final int liveSellPrice;
    private final boolean allowed;
    private final boolean excluded;
    /**
     * Taken from EconomyConfig.isExcluded for the item, kept apart from excluded, which reflects
     * the saved rule data.
     */
    private final boolean configExcluded;
    private final boolean hasVariants;
    private final boolean variantPricing;

    public AdminItemDataS2CPacket(
            String ruleKey,
            int generatedBuyPrice,
            int generatedSellPrice,
            int effectiveBuyPrice,
            int effectiveSellPrice,
            int liveBuyPrice,
            int liveSellPrice,
            boolean allowed,
            boolean excluded,
            boolean configExcluded,
            boolean hasVariants,
            boolean variantPricing
    ) {
        this.ruleKey = ruleKey;
        this.generatedBuyPrice = generatedBuyPrice;
        this.generatedSellPrice = generatedSellPrice;
        this.effectiveBuyPrice = effectiveBuyPrice;
        this.effectiveSellPrice = effectiveSellPrice;
        this.liveBuyPrice = liveBuyPrice;
        this.liveSellPrice = liveSellPrice;
        this.allowed = allowed;
        this.excluded = excluded;
        this.configExcluded = configExcluded;
        this.hasVariants = hasVariants;
        this.variantPricing = variantPricing;
    }

    /**
     * Reads fields in exactly the order toBytes writes them, including which prices use readInt;
     * reordering either side shifts every later field.
     */
    public AdminItemDataS2CPacket(FriendlyByteBuf buf) {
        this.ruleKey = buf.m_130277_();
        this.generatedBuyPrice = buf.m_130242_();
        this.generatedSellPrice = buf.m_130242_();
        this.effectiveBuyPrice = buf.m_130242_();
        this.effectiveSellPrice = buf.m_130242_();
        this.liveBuyPrice = buf.readInt();
        this.liveSellPrice = buf.readInt();
        this.allowed = buf.readBoolean();
        this.excluded = buf.readBoolean();
        this.configExcluded = buf.readBoolean();
        this.hasVariants = buf.readBoolean();
        this.variantPricing = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(ruleKey);
        buf.m_130130_(generatedBuyPrice);
        buf.m_130130_(generatedSellPrice);
        buf.m_130130_(effectiveBuyPrice);
        buf.m_130130_(effectiveSellPrice);
        buf.writeInt(liveBuyPrice);
        buf.writeInt(liveSellPrice);
        buf.writeBoolean(allowed);
        buf.writeBoolean(excluded);
        buf.writeBoolean(configExcluded);
        buf.writeBoolean(hasVariants);
        buf.writeBoolean(variantPricing);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        // Queued to the main thread; DistExecutor keeps the ClientAdminPackets call off a
        // dedicated server.
        supplier.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientAdminPackets.acceptItemData(new Data(
                        ruleKey,
                        generatedBuyPrice,
                        generatedSellPrice,
                        effectiveBuyPrice,
                        effectiveSellPrice,
                        liveBuyPrice,
                        liveSellPrice,
                        allowed,
                        excluded,
                        configExcluded,
                        hasVariants,
                        variantPricing
                ))));
        return true;
    }

    /**
     * Client-side copy of the packet fields, in the same order as the constructor arguments.
     */
    public record Data(
            String ruleKey,
            int generatedBuyPrice,
            int generatedSellPrice,
            int effectiveBuyPrice,
            int effectiveSellPrice,
            int liveBuyPrice,
            int liveSellPrice,
            boolean allowed,
            boolean excluded,
            boolean configExcluded,
            boolean hasVariants,
            boolean variantPricing
    ) {
    }
}
