/*
 * Sets up one Forge SimpleChannel for the mod's client/server messages, registers every packet
 * class on it, and offers three helpers to send messages over it. register() builds the channel,
 * stores it in the static INSTANCE and then adds each packet type with its encoder, decoder,
 * main-thread handler and allowed direction. The send helpers all go through INSTANCE, so
 * register() has to run before any of them is called. Packet ids come from a static counter in
 * registration order, so both sides must run the same registration sequence for a numeric id to
 * mean the same packet type on each end.
 */
package net.daldefen.tutorialmod.networking;

import net.daldefen.tutorialmod.networking.packet.ActivitiesRequestC2SPacket;
import net.daldefen.tutorialmod.networking.packet.ActivitiesSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminCreditsOpenS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminCreditsSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminCreditsUpdateC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminItemDataS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminItemQueryC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminItemRuleUpdateC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminItemRulesSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminJobRuleUpdateC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminJobRulesSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminJobsOpenS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminMobRuleUpdateC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminMobRulesSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminMobsOpenS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminOpenScreenC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminPlayerActivityRequestC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminPlayerActivityS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminRuleUpdateC2SPacket;
import net.daldefen.tutorialmod.networking.packet.AdminRulesOpenS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminRulesSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminScreenOpenS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AutoFishingToggleC2SPacket;
import net.daldefen.tutorialmod.networking.packet.CreditsSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.JobChatS2CPacket;
import net.daldefen.tutorialmod.networking.packet.JobSelectC2SPacket;
import net.daldefen.tutorialmod.networking.packet.JobsOpenS2CPacket;
import net.daldefen.tutorialmod.networking.packet.JobsSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.OreSenseS2CPacket;
import net.daldefen.tutorialmod.networking.packet.QuickSellCursorC2SPacket;
import net.daldefen.tutorialmod.networking.packet.QuickSellPreviewRequestC2SPacket;
import net.daldefen.tutorialmod.networking.packet.QuickSellPreviewSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.QuickSellSlotC2SPacket;
import net.daldefen.tutorialmod.networking.packet.ShopCatalogClearS2CPacket;
import net.daldefen.tutorialmod.networking.packet.ShopCatalogRequestC2SPacket;
import net.daldefen.tutorialmod.networking.packet.ShopCatalogSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.ShopNotificationS2CPacket;
import net.daldefen.tutorialmod.networking.packet.ShopTransactionC2SPacket;
import net.daldefen.tutorialmod.networking.packet.TransactionSoundS2CPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Static-only holder. The channel and the id counter live in static fields shared by register()
 * and the send helpers.
 */
public class ModMessages {

    /**
     * Both version predicates in register() compare against this string with equals, so a peer
     * whose channel reports any other value is refused. Changing the packet list or a packet
     * layout therefore only shows up as a version mismatch if this string is changed too.
     */
    private static final String PROTOCOL_VERSION = "24";
    /**
     * Null until register() assigns it. Any send helper called before that fails with a
     * NullPointerException.
     */
    private static SimpleChannel INSTANCE;

    /**
     * Next packet id to hand out. It starts at 0 and only grows, and the ids line up with the
     * peer's only because this counter starts at 0 when register() first runs.
     */
    private static int packetId = 0;
    /**
     * Post-increment returns the current value and then advances it. The first call yields 0 and
     * the second yields 1, so the 39 registrations below get ids 0 through 38 in source order.
     */
    private static int id() {
        return packetId++;
    }

    /**
     * Builds the channel and adds every message type. Each messageBuilder call binds a class to
     * the next id and a direction. The encoder writes the packet's fields to the buffer, the
     * decoder is the constructor that reads them back, and consumerMainThread runs handle on the
     * receiving side's main game thread instead of the network thread. add() finishes the
     * registration.
     */
    public static void register() {

        // The channel is named capitalism:messages, not after the Java package. A peer only
        // exchanges these packets if it registers a channel with the same name and an equal
        // version string.
        SimpleChannel net = NetworkRegistry.ChannelBuilder.named(ResourceLocation.fromNamespaceAndPath("capitalism", "messages"))
                .networkProtocolVersion(() -> PROTOCOL_VERSION)
                .clientAcceptedVersions(version -> PROTOCOL_VERSION.equals(version)) // reject clients with a different protocol version
                .serverAcceptedVersions(version -> PROTOCOL_VERSION.equals(version)) // reject servers with a different protocol version
                .simpleChannel();

        // Kept in the static field so the send helpers can reach the channel. The local variable
        // is used for the builder calls that follow, which all act on this same object.
        INSTANCE = net;

        // Gets id 0. Inserting a registration anywhere in this list shifts the id of every
        // registration after it, so old and new builds stop agreeing on ids unless the protocol
        // version also changes.
        net.messageBuilder(ActivitiesRequestC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ActivitiesRequestC2SPacket::toBytes)
                .decoder(ActivitiesRequestC2SPacket::new)
                .consumerMainThread(ActivitiesRequestC2SPacket::handle)
                .add();

        // PLAY_TO_CLIENT registrations are decoded and handled only on the client. The matching
        // request above is PLAY_TO_SERVER and is handled only on the server.
        net.messageBuilder(ActivitiesSyncS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ActivitiesSyncS2CPacket::toBytes)
                .decoder(ActivitiesSyncS2CPacket::new)
                .consumerMainThread(ActivitiesSyncS2CPacket::handle)
                .add();

        net.messageBuilder(JobChatS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(JobChatS2CPacket::toBytes)
                .decoder(JobChatS2CPacket::new)
                .consumerMainThread(JobChatS2CPacket::handle)
                .add();

        net.messageBuilder(OreSenseS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OreSenseS2CPacket::toBytes)
                .decoder(OreSenseS2CPacket::new)
                .consumerMainThread(OreSenseS2CPacket::handle)
                .add();

        // Client-to-server toggle message, id 4. Its handler runs on the server's main thread, so
        // it can touch world and player state without extra locking.
        net.messageBuilder(AutoFishingToggleC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AutoFishingToggleC2SPacket::toBytes)
                .decoder(AutoFishingToggleC2SPacket::new)
                .consumerMainThread(AutoFishingToggleC2SPacket::handle)
                .add();

        // Admin activity request (id 5) and its reply (id 6) sit next to each other, but nothing
        // here ties them together. Any pairing happens inside the handlers.
        net.messageBuilder(AdminPlayerActivityRequestC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AdminPlayerActivityRequestC2SPacket::toBytes)
                .decoder(AdminPlayerActivityRequestC2SPacket::new)
                .consumerMainThread(AdminPlayerActivityRequestC2SPacket::handle)
                .add();

        net.messageBuilder(AdminPlayerActivityS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminPlayerActivityS2CPacket::toBytes)
                .decoder(AdminPlayerActivityS2CPacket::new)
                .consumerMainThread(AdminPlayerActivityS2CPacket::handle)
                .add();

        // Id 7. It is sent from the server and handled on the client's main thread, where
        // client-side state can be updated safely.
        net.messageBuilder(CreditsSyncS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CreditsSyncS2CPacket::toBytes)
                .decoder(CreditsSyncS2CPacket::new)
                .consumerMainThread(CreditsSyncS2CPacket::handle)
                .add();

        // Ids 8 through 18 are all server-to-client admin messages. These include screen-open
        // triggers and rule or credit syncs for items, mobs and jobs.
        net.messageBuilder(AdminScreenOpenS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminScreenOpenS2CPacket::toBytes)
                .decoder(AdminScreenOpenS2CPacket::new)
                .consumerMainThread(AdminScreenOpenS2CPacket::handle)
                .add();

        net.messageBuilder(AdminItemDataS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminItemDataS2CPacket::toBytes)
                .decoder(AdminItemDataS2CPacket::new)
                .consumerMainThread(AdminItemDataS2CPacket::handle)
                .add();

        net.messageBuilder(AdminItemRulesSyncS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminItemRulesSyncS2CPacket::toBytes)
                .decoder(AdminItemRulesSyncS2CPacket::new)
                .consumerMainThread(AdminItemRulesSyncS2CPacket::handle)
                .add();

        net.messageBuilder(AdminRulesOpenS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminRulesOpenS2CPacket::toBytes)
                .decoder(AdminRulesOpenS2CPacket::new)
                .consumerMainThread(AdminRulesOpenS2CPacket::handle)
                .add();

        net.messageBuilder(AdminRulesSyncS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminRulesSyncS2CPacket::toBytes)
                .decoder(AdminRulesSyncS2CPacket::new)
                .consumerMainThread(AdminRulesSyncS2CPacket::handle)
                .add();

        net.messageBuilder(AdminCreditsOpenS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminCreditsOpenS2CPacket::toBytes)
                .decoder(AdminCreditsOpenS2CPacket::new)
                .consumerMainThread(AdminCreditsOpenS2CPacket::handle)
                .add();

        net.messageBuilder(AdminCreditsSyncS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminCreditsSyncS2CPacket::toBytes)
                .decoder(AdminCreditsSyncS2CPacket::new)
                .consumerMainThread(AdminCreditsSyncS2CPacket::handle)
                .add();

        net.messageBuilder(AdminMobsOpenS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminMobsOpenS2CPacket::toBytes)
                .decoder(AdminMobsOpenS2CPacket::new)
                .consumerMainThread(AdminMobsOpenS2CPacket::handle)
                .add();

        net.messageBuilder(AdminJobsOpenS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminJobsOpenS2CPacket::toBytes)
                .decoder(AdminJobsOpenS2CPacket::new)
                .consumerMainThread(AdminJobsOpenS2CPacket::handle)
                .add();

        net.messageBuilder(AdminMobRulesSyncS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminMobRulesSyncS2CPacket::toBytes)
                .decoder(AdminMobRulesSyncS2CPacket::new)
                .consumerMainThread(AdminMobRulesSyncS2CPacket::handle)
                .add();

        net.messageBuilder(AdminJobRulesSyncS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(AdminJobRulesSyncS2CPacket::toBytes)
                .decoder(AdminJobRulesSyncS2CPacket::new)
                .consumerMainThread(AdminJobRulesSyncS2CPacket::handle)
                .add();

        // Shop traffic starts here. The transaction (19) and catalog request (20) go to the
        // server, and catalog sync, catalog clear, notification and sound (21 to 24) come back to
        // the client.
        net.messageBuilder(ShopTransactionC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ShopTransactionC2SPacket::toBytes)
                .decoder(ShopTransactionC2SPacket::new)
                .consumerMainThread(ShopTransactionC2SPacket::handle)
                .add();

        net.messageBuilder(ShopCatalogRequestC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ShopCatalogRequestC2SPacket::toBytes)
                .decoder(ShopCatalogRequestC2SPacket::new)
                .consumerMainThread(ShopCatalogRequestC2SPacket::handle)
                .add();

        net.messageBuilder(ShopCatalogSyncS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ShopCatalogSyncS2CPacket::toBytes)
                .decoder(ShopCatalogSyncS2CPacket::new)
                .consumerMainThread(ShopCatalogSyncS2CPacket::handle)
                .add();

        net.messageBuilder(ShopCatalogClearS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ShopCatalogClearS2CPacket::toBytes)
                .decoder(ShopCatalogClearS2CPacket::new)
                .consumerMainThread(ShopCatalogClearS2CPacket::handle)
                .add();

        net.messageBuilder(ShopNotificationS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ShopNotificationS2CPacket::toBytes)
                .decoder(ShopNotificationS2CPacket::new)
                .consumerMainThread(ShopNotificationS2CPacket::handle)
                .add();

        net.messageBuilder(TransactionSoundS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(TransactionSoundS2CPacket::toBytes)
                .decoder(TransactionSoundS2CPacket::new)
                .consumerMainThread(TransactionSoundS2CPacket::handle)
                .add();

        // Quick-sell messages use ids 25 to 28. Slot, cursor and preview request go to the server,
        // and the preview sync is the only one sent back.
        net.messageBuilder(QuickSellSlotC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(QuickSellSlotC2SPacket::toBytes)
                .decoder(QuickSellSlotC2SPacket::new)
                .consumerMainThread(QuickSellSlotC2SPacket::handle)
                .add();

        net.messageBuilder(QuickSellCursorC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(QuickSellCursorC2SPacket::toBytes)
                .decoder(QuickSellCursorC2SPacket::new)
                .consumerMainThread(QuickSellCursorC2SPacket::handle)
                .add();

        net.messageBuilder(QuickSellPreviewRequestC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(QuickSellPreviewRequestC2SPacket::toBytes)
                .decoder(QuickSellPreviewRequestC2SPacket::new)
                .consumerMainThread(QuickSellPreviewRequestC2SPacket::handle)
                .add();

        net.messageBuilder(QuickSellPreviewSyncS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(QuickSellPreviewSyncS2CPacket::toBytes)
                .decoder(QuickSellPreviewSyncS2CPacket::new)
                .consumerMainThread(QuickSellPreviewSyncS2CPacket::handle)
                .add();

        // Ids 29 to 35 are the admin requests sent from client to server: an item query, rule
        // updates for items, general rules, mobs and jobs, a screen-open request and a credits
        // update. Their handlers run on the server main thread.
        net.messageBuilder(AdminItemQueryC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AdminItemQueryC2SPacket::toBytes)
                .decoder(AdminItemQueryC2SPacket::new)
                .consumerMainThread(AdminItemQueryC2SPacket::handle)
                .add();

        net.messageBuilder(AdminItemRuleUpdateC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AdminItemRuleUpdateC2SPacket::toBytes)
                .decoder(AdminItemRuleUpdateC2SPacket::new)
                .consumerMainThread(AdminItemRuleUpdateC2SPacket::handle)
                .add();

        net.messageBuilder(AdminRuleUpdateC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AdminRuleUpdateC2SPacket::toBytes)
                .decoder(AdminRuleUpdateC2SPacket::new)
                .consumerMainThread(AdminRuleUpdateC2SPacket::handle)
                .add();

        net.messageBuilder(AdminMobRuleUpdateC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AdminMobRuleUpdateC2SPacket::toBytes)
                .decoder(AdminMobRuleUpdateC2SPacket::new)
                .consumerMainThread(AdminMobRuleUpdateC2SPacket::handle)
                .add();

        net.messageBuilder(AdminJobRuleUpdateC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AdminJobRuleUpdateC2SPacket::toBytes)
                .decoder(AdminJobRuleUpdateC2SPacket::new)
                .consumerMainThread(AdminJobRuleUpdateC2SPacket::handle)
                .add();

        net.messageBuilder(AdminOpenScreenC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AdminOpenScreenC2SPacket::toBytes)
                .decoder(AdminOpenScreenC2SPacket::new)
                .consumerMainThread(AdminOpenScreenC2SPacket::handle)
                .add();

        net.messageBuilder(AdminCreditsUpdateC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(AdminCreditsUpdateC2SPacket::toBytes)
                .decoder(AdminCreditsUpdateC2SPacket::new)
                .consumerMainThread(AdminCreditsUpdateC2SPacket::handle)
                .add();

        // Jobs screen open (36) and jobs sync (37) go to the client. Job selection (38) below is
        // the reply path to the server.
        net.messageBuilder(JobsOpenS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(JobsOpenS2CPacket::toBytes)
                .decoder(JobsOpenS2CPacket::new)
                .consumerMainThread(JobsOpenS2CPacket::handle)
                .add();

        net.messageBuilder(JobsSyncS2CPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(JobsSyncS2CPacket::toBytes)
                .decoder(JobsSyncS2CPacket::new)
                .consumerMainThread(JobsSyncS2CPacket::handle)
                .add();

        // The last registration, id 38. Adding new messages after this one leaves every existing
        // id unchanged.
        net.messageBuilder(JobSelectC2SPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(JobSelectC2SPacket::toBytes)
                .decoder(JobSelectC2SPacket::new)
                .consumerMainThread(JobSelectC2SPacket::handle)
                .add();



    }

    /**
     * For use on the client. The message's class must be one registered above as PLAY_TO_SERVER,
     * because only those are decoded and handled on the server side.
     */
    public static <MSG> void sendToServer(MSG message) {
        // The channel looks up the registered id for the message's class, runs that class's
        // encoder and sends the result over the client's connection.
        INSTANCE.sendToServer(message);
    }

    /**
     * For use on the server. The message goes only to the given player's connection, and its class
     * must be registered as PLAY_TO_CLIENT to be handled there.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // PacketDistributor.PLAYER takes a supplier, so the lambda captures the player and hands
        // it back when the target is resolved during this send.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * For use on the server. The message is sent to every player connected at the time of the
     * call, and each client decodes and handles it separately.
     */
    public static <MSG> void sendToAllPlayers(MSG message) {
        // ALL needs no target argument, so noArg() builds the distribution target that the channel
        // sends the encoded message through.
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }
}
