/*
 * Applies an admin's change to the saved shop item rules. The change can be a per-item price, an
 * allow or exclude list entry, variant pricing, a per-mod list rule, or a bulk disable of every
 * non-"minecraft" namespace. The handler checks the sender, changes EconomyItemRulesSavedData,
 * invalidates ServerShopCatalog and sends ShopCatalogClearS2CPacket to every player. Mod-level and
 * bulk actions answer the admin with the full rule summaries. Item-level actions answer with fresh
 * item data from AdminItemQueryC2SPacket.sendData.
 */
package net.daldefen.tutorialmod.networking.packet;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import net.daldefen.tutorialmod.economy.EconomyItemRulesSavedData;
import net.daldefen.tutorialmod.economy.ServerShopCatalog;
import net.daldefen.tutorialmod.economy.ShopEntry;
import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class AdminItemRuleUpdateC2SPacket {
    /**
     * Action codes travel as the first field; ruleKey holds an item key for 0–6 and a mod id for
     * 7–9, and action 10 ignores it.
     */
    public static final int SET_PRICE = 0;
    public static final int RESET_PRICE = 1;
    public static final int ALLOW = 2;
    public static final int EXCLUDE = 3;
    public static final int CLEAR_LIST_RULES = 4;
    public static final int ENABLE_VARIANT_PRICING = 5;
    public static final int DISABLE_VARIANT_PRICING = 6;
    public static final int ALLOW_MOD = 7;
    public static final int EXCLUDE_MOD = 8;
    public static final int CLEAR_MOD_LIST_RULES = 9;
    public static final int DISABLE_NON_VANILLA = 10;

    private final int action;
    private final String ruleKey;
    /**
     * Prices are read only by SET_PRICE.
     */
    private final int buyPrice;
    private final int sellPrice;

    public AdminItemRuleUpdateC2SPacket(int action, String ruleKey, int buyPrice, int sellPrice) {
        this.action = action;
        this.ruleKey = ruleKey;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
    }

    public AdminItemRuleUpdateC2SPacket(FriendlyByteBuf buf) {
        this.action = buf.m_130242_();
        this.ruleKey = buf.m_130277_();
        this.buyPrice = buf.readInt();
        this.sellPrice = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(action);
        buf.m_130070_(ruleKey);
        buf.writeInt(buyPrice);
        buf.writeInt(sellPrice);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Same level-3 gate as the credit updates; senders that fail it get no reply.
            if (player == null || !player.m_20203_().m_6761_(3)) {
                return;
            }

            EconomyItemRulesSavedData data = EconomyItemRulesSavedData.get(player.f_8924_);
            // Walks the whole item registry and collects every namespace other than "minecraft"
            // together with each of its item ids; for example, an item a:b adds "a" to modIds and
            // "a:b" to itemIds, and the sets collapse duplicates.
            if (action == DISABLE_NON_VANILLA) {
                Set<String> modIds = new HashSet<>();
                Set<String> itemIds = new HashSet<>();
                for (Item item : ForgeRegistries.ITEMS) {
                    ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(item);
                    if (itemId != null && !"minecraft".equals(itemId.m_135827_())) {
                        modIds.add(itemId.m_135827_());
                        itemIds.add(itemId.toString());
                    }
                }
                data.disableNonVanilla(modIds, itemIds);
                ServerShopCatalog.invalidate();
                // Invalidation and the broadcast follow every successful change, so the server
                // catalog and all clients' catalogs are dropped together.
                ModMessages.sendToAllPlayers(new ShopCatalogClearS2CPacket());
                ModMessages.sendToPlayer(new AdminItemRulesSyncS2CPacket(data.ruleSummaries()), player);
                return;
            }

            if (action == ALLOW_MOD || action == EXCLUDE_MOD || action == CLEAR_MOD_LIST_RULES) {
                // A blank mod key is ignored before any data changes, with no reply.
                if (ruleKey == null || ruleKey.isBlank()) {
                    return;
                }
                switch (action) {
                    case ALLOW_MOD -> data.allowMod(ruleKey);
                    case EXCLUDE_MOD -> data.excludeMod(ruleKey);
                    case CLEAR_MOD_LIST_RULES -> data.clearModListRules(ruleKey);
                    default -> {
                        return;
                    }
                }
                ServerShopCatalog.invalidate();
                ModMessages.sendToAllPlayers(new ShopCatalogClearS2CPacket());
                ModMessages.sendToPlayer(new AdminItemRulesSyncS2CPacket(data.ruleSummaries()), player);
                return;
            }

            // Item-level actions need a key that itemEntry accepts; a rejected key changes nothing
            // and gets no reply.
            ShopEntry entry = AdminItemQueryC2SPacket.itemEntry(player, ruleKey);

            if (entry == null) {
                return;
            }

            // Variant pricing is keyed by the base item id, while the other rules use ruleKey
            // itself, so for a "stack:" key the variant switch applies to the base item and not to
            // that one stack.
            String baseItemKey = entry.baseItemId().toString();
            switch (action) {
                case SET_PRICE -> {
                    // Each price must be -1 or at least 1; for example, (-1, 5) is accepted, while
                    // (0, 5) and (-2, 5) are refused before anything is saved.
                    if (buyPrice < -1 || sellPrice < -1 || buyPrice == 0 || sellPrice == 0) {
                        CapitalismNotifications.show(player, "Prices must be -1 or at least 1.");
                        return;
                    }
                    data.setPrice(ruleKey, buyPrice, sellPrice);
                }
                case RESET_PRICE -> data.resetPrice(ruleKey);
                case ALLOW -> data.allow(ruleKey);
                case EXCLUDE -> data.exclude(ruleKey);
                case CLEAR_LIST_RULES -> data.clearListRules(ruleKey);
                case ENABLE_VARIANT_PRICING -> data.setVariantPricing(baseItemKey, true);
                case DISABLE_VARIANT_PRICING -> data.setVariantPricing(baseItemKey, false);
                // Unknown actions return before invalidation, so nothing is broadcast.
                default -> {
                    return;
                }
            }

            ServerShopCatalog.invalidate();
            ModMessages.sendToAllPlayers(new ShopCatalogClearS2CPacket());
            // sendData resolves the key again, so a change can end the reply; for example,
            // disabling variant pricing from a "stack:" key can make itemEntry reject that key,
            // and then no data is sent.
            AdminItemQueryC2SPacket.sendData(player, ruleKey);
        });
        return true;
    }
}
