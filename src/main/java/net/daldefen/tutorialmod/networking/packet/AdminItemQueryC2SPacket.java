/*
 * Lets an admin client ask about one shop item by rule key, and answers with an
 * AdminItemDataS2CPacket. handle checks the sender, then sendData resolves the key to a ShopEntry
 * through itemEntry, reads the saved rule data and computes the prices to send.
 * AdminItemRuleUpdateC2SPacket also uses itemEntry to check keys before changing rules and
 * sendData to reply afterwards.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.function.Supplier;

import net.daldefen.tutorialmod.config.EconomyConfig;
import net.daldefen.tutorialmod.economy.EconomyItemRules;
import net.daldefen.tutorialmod.economy.EconomyItemRulesSavedData;
import net.daldefen.tutorialmod.economy.ShopEntry;
import net.daldefen.tutorialmod.economy.ShopEntryCatalog;
import net.daldefen.tutorialmod.economy.ShopItem;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

public class AdminItemQueryC2SPacket {
    private final String ruleKey;

    public AdminItemQueryC2SPacket(String ruleKey) {
        this.ruleKey = ruleKey;
    }

    public AdminItemQueryC2SPacket(FriendlyByteBuf buf) {
        this.ruleKey = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(ruleKey);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // This query passes at m_6761_(2), one level below the 3 required by the rule and
            // credit update packets.
            if (player == null || !player.m_20203_().m_6761_(2)) {
                return;
            }

            sendData(player, ruleKey);
        });
        return true;
    }

    public static void sendData(ServerPlayer player, String ruleKey) {
        ShopEntry entry = itemEntry(player, ruleKey);
        // Unknown or rejected keys get no reply at all.
        if (entry == null) {
            return;
        }

        Item item = entry.item();
        EconomyItemRulesSavedData data = EconomyItemRulesSavedData.get(player.f_8924_);
        EconomyItemRulesSavedData.PriceRule rule = data.priceRule(ruleKey).orElse(null);
        // -1 marks that no stored price rule exists for this key.
        int liveBuy = rule == null ? -1 : rule.buyPrice();
        int liveSell = rule == null ? -1 : rule.sellPrice();

        ModMessages.sendToPlayer(new AdminItemDataS2CPacket(
                ruleKey,
                ShopItem.buyPrice(item),
                ShopItem.sellPrice(item),
                ShopItem.buyPrice(entry, player.f_8924_),
                ShopItem.sellPrice(entry, player.f_8924_),
                liveBuy,
                liveSell,
                data.isAllowed(ruleKey),
                data.isExcluded(ruleKey),
                EconomyConfig.isExcluded(item),
                ShopEntryCatalog.hasVariants(player.f_8924_.m_206579_(), entry.baseItemId()),
                data.hasVariantPricing(entry.baseItemId().toString())
        ), player);
    }

    /**
     * Returns null when the key is null, blank, unparsable, unknown or rejected.
     */
    public static ShopEntry itemEntry(ServerPlayer player, String ruleKey) {
        if (ruleKey == null || ruleKey.isBlank()) {
            return null;
        }
        // Keys starting with "stack:" are looked up in the catalog and accepted only if
        // EconomyItemRules.hasVariantPricing approves that entry; they have no plain-item
        // fallback.
        if (ruleKey.startsWith("stack:")) {
            ShopEntry entry = ShopEntryCatalog.byKey(player.f_8924_.m_206579_(), ruleKey);
            return EconomyItemRules.hasVariantPricing(player.f_8924_, entry) ? entry : null;
        }

        // Other keys are parsed as a ResourceLocation, and a null result rejects the key.
        ResourceLocation itemId = ResourceLocation.m_135820_(ruleKey);
        if (itemId == null) {
            return null;
        }

        Item item = ModRegistryAccess.itemByKey(itemId);
        if (item == Items.f_41852_) {
            return null;
        }
        // An item missing from ShopEntryCatalog still resolves: a new ShopEntry is built from -1,
        // the key, the id, a fresh ItemStack and false, so admins can inspect items that are not
        // in the catalog.
        ShopEntry entry = ShopEntryCatalog.byKey(player.f_8924_.m_206579_(), ruleKey);
        return entry == null
                ? new ShopEntry(-1, ruleKey, itemId, new ItemStack(item), false)
                : entry;
    }
}
