/*
 * Registers the economy's chat commands with Brigadier and implements a handler for each. The
 * commands cover paged transaction history, paying another player, picking and checking jobs, and
 * an operator-only capitalism tree for live rule settings, credit balances and admin screens. Each
 * handler reads the command source and resolves the acting or target player. It passes changes to
 * the economy classes, then replies through the source or a notification. Handlers that change a
 * rule setting invalidate the server shop catalog and tell every client to clear its cached copy.
 * Handlers return 0 on failure and a positive number on success, which Brigadier reports as the
 * command result.
 */
package net.daldefen.tutorialmod.command;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.daldefen.tutorialmod.economy.CurrencyFormat;
import net.daldefen.tutorialmod.economy.Economy;
import net.daldefen.tutorialmod.economy.EconomyItemRulesSavedData;
import net.daldefen.tutorialmod.economy.EconomyJob;
import net.daldefen.tutorialmod.economy.EconomyJobs;
import net.daldefen.tutorialmod.economy.EconomyRule;
import net.daldefen.tutorialmod.economy.EconomyRuleOverridesSavedData;
import net.daldefen.tutorialmod.economy.EconomyRuleValues;
import net.daldefen.tutorialmod.economy.ServerShopCatalog;
import net.daldefen.tutorialmod.economy.TransactionHistory;
import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.AdminCreditsOpenS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminCreditsSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminItemRulesSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminRulesOpenS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminRulesSyncS2CPacket;
import net.daldefen.tutorialmod.networking.packet.AdminScreenOpenS2CPacket;
import net.daldefen.tutorialmod.networking.packet.JobsOpenS2CPacket;
import net.daldefen.tutorialmod.networking.packet.ShopCatalogClearS2CPacket;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.phys.Vec3;

/**
 * Holds no state other than two persistent-data tag keys; every method is static and is reached
 * from register or from the command tree it builds.
 */
public class CapitalismCommands {

    /**
     * Boolean key written into the persistent data of each mob spawned by spawnIrsAgent, so other
     * code can tell it came from the self-payment punishment.
     */
    public static final String IRS_AGENT_TAG = "CapitalismIrsAgent";
    /**
     * Key under which the paying player's UUID is stored on that mob, tying the agent to the
     * player who tried to pay themselves.
     */
    public static final String IRS_AGENT_OWNER_TAG = "CapitalismIrsAgentOwner";

    /**
     * Must be called with the server's dispatcher before any of these commands exist. Nodes with a
     * requires check are hidden from and rejected for sources that fail it, and a child's check is
     * added to its parent's. So "capitalism rules set" needs level 3 in addition to the root's
     * level 2.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // With no page argument the first page is shown; the integer(1) bound makes Brigadier
        // reject 0 or negative pages before showTransactions runs.
        dispatcher.register(
                Commands.m_82127_("transactions")
                        .executes(context -> showTransactions(context, 1))
                        .then(Commands.m_82129_("page", IntegerArgumentType.integer(1))
                                .executes(context -> showTransactions(context, IntegerArgumentType.getInteger(context, "page"))))
        );

        // The player is a plain word rather than an entity argument, so a name is looked up
        // through the profile cache and can match someone who is offline; online names are only
        // offered as suggestions.
        dispatcher.register(
                Commands.m_82127_("transactionhistory")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("player", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(
                                        context.getSource().m_81377_().m_7641_(), builder))
                                .executes(context -> showTransactions(context, 1))
                                .then(Commands.m_82129_("page", IntegerArgumentType.integer(1))
                                        .executes(context -> showTransactions(context, IntegerArgumentType.getInteger(context, "page")))))
        );

        // The minimum of 1 on amount means zero or negative payments are rejected by the parser
        // and never reach payPlayer.
        dispatcher.register(
                Commands.m_82127_("pay")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                        .executes(CapitalismCommands::payPlayer)))
        );

        // Bare /jobs opens the client screen, while status and select reply in chat; suggestions
        // list every EconomyJob id.
        dispatcher.register(
                Commands.m_82127_("jobs")
                        .executes(CapitalismCommands::openJobsScreen)
                        .then(Commands.m_82127_("status")
                                .executes(CapitalismCommands::showJobStatus))
                        .then(Commands.m_82127_("select")
                                .then(Commands.m_82129_("job", StringArgumentType.word())
                                        .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(jobIds(), builder))
                                        .executes(CapitalismCommands::selectJob)))
        );

        // The root's level 2 check alone guards list, show, the credits show node and the three
        // screens, while set, reset and every credit change add a level 3 check; the value
        // argument is greedy, so a setting value may contain spaces.
        dispatcher.register(
                Commands.m_82127_("capitalism")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("rules")
                                .executes(CapitalismCommands::openRulesScreen)
                                .then(Commands.m_82127_("list")
                                        .executes(CapitalismCommands::listSettings))
                                .then(Commands.m_82127_("show")
                                        .then(Commands.m_82129_("setting", StringArgumentType.word())
                                                .suggests((context, builder) ->
                                                        SharedSuggestionProvider.m_82970_(settingKeys(), builder))
                                                .executes(CapitalismCommands::showSetting)))
                                .then(Commands.m_82127_("set")
                                        .requires(source -> source.m_6761_(3))
                                        .then(Commands.m_82129_("setting", StringArgumentType.word())
                                                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(settingKeys(), builder))
                                                .then(Commands.m_82129_("value", StringArgumentType.greedyString())
                                                        .executes(CapitalismCommands::setSetting))))
                                .then(Commands.m_82127_("reset")
                                        .requires(source -> source.m_6761_(3))
                                        .then(Commands.m_82127_("all")
                                                .executes(CapitalismCommands::resetAllSettings))
                                        .then(Commands.m_82129_("setting", StringArgumentType.word())
                                                .suggests((context, builder) -> SharedSuggestionProvider.m_82970_(settingKeys(), builder))
                                                .executes(CapitalismCommands::resetSetting))))
                        .then(Commands.m_82127_("credits")
                                .executes(CapitalismCommands::openCreditsScreen)
                                .then(Commands.m_82127_("show")
                                        .requires(source -> source.m_6761_(2))
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(CapitalismCommands::showCredits)))
                                .then(Commands.m_82127_("give")
                                        .requires(source -> source.m_6761_(3))
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                        .executes(CapitalismCommands::giveCredits))))
                                .then(Commands.m_82127_("set")
                                        .requires(source -> source.m_6761_(3))
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0))
                                                        .executes(CapitalismCommands::setCredits))))
                                .then(Commands.m_82127_("remove")
                                        .requires(source -> source.m_6761_(3))
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                                        .executes(CapitalismCommands::removeCredits)))))
                        .then(Commands.m_82127_("items")
                                .executes(CapitalismCommands::openAdminScreen))
        );
    }

    /**
     * Serves both /transactions and /transactionhistory and tells them apart by the name of the
     * first parsed node. For /transactions the source must be a player: getting the player throws,
     * and this method lets that exception propagate to Brigadier instead of catching it as the
     * other handlers do.
     */
    private static int showTransactions(CommandContext<CommandSourceStack> context, int page) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        UUID playerId;
        String name;
        // Node 0 is the root literal, so its name identifies which of the two commands was typed.
        if (context.getNodes().get(0).getNode().getName().equals("transactionhistory")) {
            name = StringArgumentType.getString(context, "player");
            // A name the profile cache has no profile for is reported as unknown instead of
            // failing later with a null id.
            GameProfile profile = source.m_81377_().m_129927_().m_10996_(name).orElse(null);
            if (profile == null) {
                source.m_81352_(Component.m_237113_("Unknown player."));
                return 0;
            }
            playerId = profile.getId();
        } else {
            ServerPlayer player = source.m_81375_();
            playerId = player.m_20148_();
            name = player.m_36316_().getName();
        }
        var entries = TransactionHistory.get(source.m_81377_()).entries(playerId);
        // Eight entries per page, rounded up, with at least one page so an empty history still has
        // page 1. For example, 17 entries give (17 + 7) / 8 = 3 pages, and 0 entries give max(1,
        // 0) = 1.
        int pages = Math.max(1, (entries.size() + 7) / 8);
        // Only the upper bound needs checking here, because the argument parser already enforces
        // page >= 1.
        if (page > pages) {
            source.m_81352_(Component.m_237113_("Page must be between 1 and " + pages + "."));
            return 0;
        }
        // The false flag keeps this reply to the caller instead of also broadcasting it to other
        // operators, as the setting changes below do.
        source.m_288197_(() -> Component.m_237113_(name + " transactions \u2014 page " + page + "/" + pages + " (latest 1000 retained)"), false);
        if (entries.isEmpty()) source.m_288197_(() -> Component.m_237113_("No transactions recorded yet."), false);
        // Times are printed in UTC with a fixed pattern, so the output does not depend on the
        // server's time zone.
        java.time.format.DateTimeFormatter formatter = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(java.time.ZoneOffset.UTC);
        // Walks the list from its end, so the last stored entry is printed first. With 17 entries,
        // page 2 starts at 17 - 1 - 8 = 8 and stops at max(0, 17 - 16) = 1, printing indices 8
        // down to 1; page 3 starts and stops at 0. An empty list starts at -1 against a bound of
        // 0, so nothing prints.
        for (int index = entries.size() - 1 - (page - 1) * 8; index >= Math.max(0, entries.size() - page * 8); index--) {
            TransactionHistory.Entry entry = entries.get(index);
            // Zero and positive amounts get an explicit plus, while negatives already carry their
            // minus sign.
            String line = formatter.format(java.time.Instant.ofEpochMilli(entry.time())) + " UTC | "
                    + (entry.credits() >= 0 ? "+" : "") + entry.credits() + " credits | " + entry.details();
            source.m_288197_(() -> Component.m_237113_(line), false);
        }
        return 1;
    }

    /**
     * List every retuneable Capitalism setting and its current live value.
     */
    private static int listSettings(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // get returns the value currently in effect for each setting, and overrideLabel adds
        // whether that value comes from a live override or the config.
        var overrides = EconomyRuleOverridesSavedData.get(source.m_81377_());
        source.m_288197_(() -> Component.m_237113_("Capitalism live server settings:"), false);
        for (EconomyRule setting : EconomyRule.values()) {
            source.m_288197_(() -> Component.m_237113_(setting.key() + " = " + overrides.get(setting)
                    + overrideLabel(overrides, setting)), false);
        }
        // The result is the number of settings listed rather than 1, so a stored command result
        // reflects the count.
        return EconomyRule.values().length;
    }

    /**
     * Show one setting's current live value.
     */
    private static int showSetting(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // setting() has already sent the error when it returns null, so the handler only needs to
        // fail with 0.
        EconomyRule setting = setting(context, source);
        if (setting == null) return 0;
        var overrides = EconomyRuleOverridesSavedData.get(source.m_81377_());
        source.m_288197_(() -> Component.m_237113_(setting.key() + " = " + overrides.get(setting)
                + overrideLabel(overrides, setting)), false);
        return 1;
    }

    /**
     * Change a setting on the running server.
     */
    private static int setSetting(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        EconomyRule setting = setting(context, source);
        if (setting == null) return 0;
        String requestedValue = StringArgumentType.getString(context, "value");
        var overrides = EconomyRuleOverridesSavedData.get(source.m_81377_());
        // set rejects a value it cannot accept by throwing IllegalArgumentException, whose message
        // is passed to the operator. Caches are left untouched in that case because nothing
        // changed.
        try {
            overrides.set(setting, requestedValue);
        } catch (IllegalArgumentException exception) {
            source.m_81352_(Component.m_237113_(exception.getMessage()));
            return 0;
        }
        // Invalidating the server catalog and telling every online client to clear its copy keeps
        // shop prices from staying computed with the old value.
        ServerShopCatalog.invalidate();
        ModMessages.sendToAllPlayers(new ShopCatalogClearS2CPacket());
        // Reads the value back from overrides, so the confirmation shows what was stored rather
        // than the raw typed text; the true flag also broadcasts the change to other operators.
        source.m_288197_(() -> Component.m_237113_("Set " + setting.key() + " = " + overrides.get(setting)
                + ". Shop price caches were refreshed."), true);
        return 1;
    }

    /**
     * Removes any live override so the config default applies again. Resetting a setting that has
     * no override still refreshes the caches and reports success.
     */
    private static int resetSetting(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        EconomyRule setting = setting(context, source);
        if (setting == null) return 0;
        var overrides = EconomyRuleOverridesSavedData.get(source.m_81377_());
        overrides.reset(setting);
        ServerShopCatalog.invalidate();
        ModMessages.sendToAllPlayers(new ShopCatalogClearS2CPacket());
        source.m_288197_(() -> Component.m_237113_("Reset " + setting.key() + " to " + overrides.get(setting)
                + ". Shop price caches were refreshed."), true);
        return 1;
    }

    private static int resetAllSettings(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        var overrides = EconomyRuleOverridesSavedData.get(source.m_81377_());
        // resetAll reports how many overrides it removed, and that count becomes the command
        // result, so it is 0 when nothing was overridden.
        int resetCount = overrides.resetAll();
        ServerShopCatalog.invalidate();
        ModMessages.sendToAllPlayers(new ShopCatalogClearS2CPacket());
        source.m_288197_(() -> Component.m_237113_("Reset all Capitalism rules to defaults. Cleared "
                + resetCount + " live override(s). Shop price caches were refreshed."), true);
        return resetCount;
    }

    /** Resolve the {@code setting} argument, erroring helpfully if the key is unknown. */
    private static EconomyRule setting(CommandContext<CommandSourceStack> context, CommandSourceStack source) {
        String requestedKey = StringArgumentType.getString(context, "setting");
        EconomyRule setting = EconomyRule.byKey(requestedKey).orElse(null);
        // Callers treat a null result as already reported and stop with 0, so they send no second
        // error.
        if (setting == null) {
            source.m_81352_(Component.m_237113_("Unknown Capitalism setting: " + requestedKey));
        }
        return setting;
    }

    private static String overrideLabel(EconomyRuleOverridesSavedData overrides, EconomyRule setting) {
        // Checks for an override rather than comparing values, so an override equal to the config
        // value still shows as a live override.
        return overrides.getOverride(setting).isPresent() ? " (live override)" : " (config default)";
    }

    /**
     * The player argument is an entity selector, so only players who are online can be inspected
     * here.
     */
    private static int showCredits(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer target = player(context, source);
        if (target == null) return 0;
        int credits = Economy.getCredits(target);
        source.m_288197_(() -> Component.m_237113_(target.m_36316_().getName() + " has "
                + CurrencyFormat.credits(credits) + "."), false);
        return 1;
    }

    private static int openAdminScreen(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer actor;
        try {
            // Catching the failure turns a non-player source, such as the console, into a readable
            // error instead of a command exception.
            actor = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("Only players can open the Capitalism admin screen."));
            return 0;
        }
        // The open packet goes first and the item rule summaries follow, so the screen has been
        // requested before the data it shows arrives.
        ModMessages.sendToPlayer(new AdminScreenOpenS2CPacket(), actor);
        EconomyItemRulesSavedData rules = EconomyItemRulesSavedData.get(source.m_81377_());
        ModMessages.sendToPlayer(new AdminItemRulesSyncS2CPacket(rules.ruleSummaries()), actor);
        return 1;
    }

    /**
     * Same player check as the admin screen, followed by an open packet and then the credits data
     * sync sent through the packet's own helper.
     */
    private static int openCreditsScreen(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer actor;
        try {
            actor = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("Only players can open the Capitalism credits screen."));
            return 0;
        }
        ModMessages.sendToPlayer(new AdminCreditsOpenS2CPacket(), actor);
        AdminCreditsSyncS2CPacket.send(actor);
        return 1;
    }

    /**
     * Opens the rules screen and then sends the live overrides object to the packet, so the client
     * sees current values rather than config defaults.
     */
    private static int openRulesScreen(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer actor;
        try {
            actor = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("Only players can open the Capitalism rules screen."));
            return 0;
        }
        ModMessages.sendToPlayer(new AdminRulesOpenS2CPacket(), actor);
        ModMessages.sendToPlayer(new AdminRulesSyncS2CPacket(EconomyRuleOverridesSavedData.get(source.m_81377_())), actor);
        return 1;
    }

    /**
     * Available to every player; after the open packet, EconomyJobs.sync sends the player's job
     * state for the screen to show.
     */
    private static int openJobsScreen(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer actor;
        try {
            actor = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("Only players can open the Jobs screen."));
            return 0;
        }
        ModMessages.sendToPlayer(new JobsOpenS2CPacket(), actor);
        EconomyJobs.sync(actor);
        return 1;
    }

    private static int showJobStatus(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer actor;
        try {
            actor = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("Only players have jobs."));
            return 0;
        }
        EconomyJob job = EconomyJobs.selectedJob(actor);
        // A player with no selected job gets a fixed message; otherwise the job's label is
        // followed by its progress text.
        String message = job == null ? "No job selected." : "Current job: " + job.label() + ". " + EconomyJobs.progressText(actor, job);
        source.m_288197_(() -> Component.m_237113_(message), false);
        return 1;
    }

    /**
     * Unknown ids are rejected here before EconomyJobs is touched; the boolean from
     * EconomyJobs.selectJob decides whether the command returns 1 or 0.
     */
    private static int selectJob(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer actor;
        try {
            actor = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("Only players can select jobs."));
            return 0;
        }
        String jobId = StringArgumentType.getString(context, "job");
        EconomyJob job = EconomyJob.byId(jobId).orElse(null);
        if (job == null) {
            source.m_81352_(Component.m_237113_("Unknown job: " + jobId));
            return 0;
        }
        return EconomyJobs.selectJob(actor, job) ? 1 : 0;
    }

    /**
     * Checks run in a fixed order: the sender must be a player, the recipient must resolve,
     * self-payment is refused, the recipient's balance must have room, and only then is the sender
     * charged. Balance-related failures go to the sender as notifications rather than command
     * errors.
     */
    private static int payPlayer(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer sender;
        try {
            sender = source.m_81375_();
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("Only players can pay credits."));
            return 0;
        }
        ServerPlayer recipient = player(context, source);
        if (recipient == null) {
            return 0;
        }
        // Compared by UUID, so paying yourself is caught however the player argument was written.
        if (sender.m_20148_().equals(recipient.m_20148_())) {
            // The setting's string value is also used as the spawned agent's name.
            String punishment = EconomyRuleValues.stringValue(source.m_81377_(), EconomyRule.PAY_SELF_PUNISHMENT);
            // Any setting other than "Off" names and spawns an IRS agent.
            if (!"Off".equals(punishment)) {
                source.m_81352_(Component.m_237113_("Trying to evade taxes, aren't we?"));
                spawnIrsAgent(sender, punishment);
            } else {
                source.m_81352_(Component.m_237113_("You cannot pay yourself."));
            }
            return 0;
        }
        int amount = IntegerArgumentType.getInteger(context, "amount");
        // The sum is done as a long so it cannot wrap around. A recipient at 2,147,483,000
        // receiving 1,000 would reach 2,147,484,000, above Integer.MAX_VALUE (2,147,483,647), so
        // the payment is refused before the sender is charged.
        if (Economy.getCredits(recipient) + (long) amount > Integer.MAX_VALUE) {
            CapitalismNotifications.show(sender, "That payment would exceed the recipient's maximum balance.");
            return 0;
        }
        // The recipient is credited only after spendCredits reports that the sender was charged,
        // so a failed charge never creates credits.
        if (!Economy.spendCredits(sender, amount)) {
            CapitalismNotifications.show(sender, "You do not have enough credits.");
            return 0;
        }

        Economy.addCredits(recipient, amount);
        // Each side gets its own history entry, negative for the sender, naming the other party
        // with their UUID so entries stay identifiable if a name changes.
        TransactionHistory.record(sender, -amount, "Paid " + recipient.m_36316_().getName() + " (" + recipient.m_20148_() + ")");
        TransactionHistory.record(recipient, amount, "Received from " + sender.m_36316_().getName() + " (" + sender.m_20148_() + ")");
        CapitalismNotifications.show(sender, "Paid " + CurrencyFormat.credits(amount) + " to "
                + recipient.m_36316_().getName() + ".");
        CapitalismNotifications.show(recipient,
                sender.m_36316_().getName() + " paid you " + CurrencyFormat.credits(amount) + ".");
        return 1;
    }

    /**
     * Places a named Vindicator aimed at the player two blocks behind them, tags it with both keys
     * and plays a sound at its spawn point. Returns quietly if the entity could not be created.
     */
    private static void spawnIrsAgent(ServerPlayer player, String name) {
        ServerLevel level = player.m_284548_();
        Vindicator agent = EntityType.f_20493_.m_20615_(level);
        if (agent == null) return;
        Vec3 look = player.m_20154_();
        // Drops the vertical part of the look vector so looking up or down does not shorten the
        // offset. Facing along +X gives (1, 0, 0), so the agent is placed at the player's position
        // minus (2, 0, 0), two blocks behind.
        Vec3 horizontal = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        // Directly overhead has no horizontal direction; use a deterministic
        // fallback instead of spawning the agent at its current position.
        if (horizontal.m_82556_() < 0.0001D) horizontal = new Vec3(0.0D, 0.0D, 1.0D);
        else horizontal = horizontal.m_82541_();
        // Subtracting the scaled direction puts the agent behind the player, not in front of them.
        Vec3 position = player.m_20182_().m_82546_(horizontal.m_82490_(2.0D));
        // Uses the player's feet height and yaw with zero pitch, so the agent stands level with
        // the player.
        agent.m_7678_(position.f_82479_, player.m_20186_(), position.f_82481_, player.m_146908_(), 0.0F);
        agent.m_6593_(Component.m_237113_(name));
        agent.m_20340_(true);
        agent.m_6710_(player);
        agent.m_21530_();
        // These two entries let other code recognise the mob and the player it belongs to after
        // the handler returns.
        agent.getPersistentData().m_128379_(IRS_AGENT_TAG, true);
        agent.getPersistentData().m_128362_(IRS_AGENT_OWNER_TAG, player.m_20148_());
        level.m_7967_(agent);
        level.m_6263_(null, agent.m_20185_(), agent.m_20186_(), agent.m_20189_(), SoundEvents.f_12576_, SoundSource.HOSTILE, 1.0F, 1.0F);
    }

    /**
     * The parser guarantees amount >= 1; the change is broadcast to operators and the target is
     * told separately through a notification.
     */
    private static int giveCredits(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer target = player(context, source);
        if (target == null) return 0;
        int amount = IntegerArgumentType.getInteger(context, "amount");
        Economy.addCredits(target, amount);
        source.m_288197_(() -> Component.m_237113_("Gave " + CurrencyFormat.credits(amount) + " to "
                + target.m_36316_().getName() + "."), true);
        CapitalismNotifications.show(target, "You received " + CurrencyFormat.credits(amount) + ".");
        return 1;
    }

    /**
     * The lower bound of 0 on amount lets an operator empty a balance with this command.
     */
    private static int setCredits(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer target = player(context, source);
        if (target == null) return 0;
        int amount = IntegerArgumentType.getInteger(context, "amount");
        Economy.setCredits(target, amount);
        source.m_288197_(() -> Component.m_237113_("Set " + target.m_36316_().getName() + "'s balance to "
                + CurrencyFormat.credits(amount) + "."), true);
        CapitalismNotifications.show(target, "Your balance was set to " + CurrencyFormat.credits(amount) + ".");
        return 1;
    }

    /**
     * How a removal larger than the balance is handled is left entirely to Economy.removeCredits;
     * this handler only reports the requested amount.
     */
    private static int removeCredits(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer target = player(context, source);
        if (target == null) return 0;
        int amount = IntegerArgumentType.getInteger(context, "amount");
        Economy.removeCredits(target, amount);
        source.m_288197_(() -> Component.m_237113_("Removed " + CurrencyFormat.credits(amount) + " from "
                + target.m_36316_().getName() + "."), true);
        CapitalismNotifications.show(target, CurrencyFormat.credits(amount) + " was removed from your balance.");
        return 1;
    }

    /**
     * Resolving a single-player argument fails when the name or selector matches no online player.
     * Any such failure becomes a "Player not found." message and a null return, which every caller
     * checks before going on.
     */
    private static ServerPlayer player(CommandContext<CommandSourceStack> context, CommandSourceStack source) {
        try {
            return EntityArgument.m_91474_(context, "player");
        } catch (Exception exception) {
            source.m_81352_(Component.m_237113_("Player not found."));
            return null;
        }
    }

    /**
     * Builds a fresh list of every setting key each time suggestions are requested, so the
     * suggestions always match EconomyRule.
     */
    private static Iterable<String> settingKeys() {
        return java.util.Arrays.stream(EconomyRule.values()).map(EconomyRule::key).toList();
    }

    /**
     * Same approach for job ids, listing every EconomyJob in declaration order.
     */
    private static Iterable<String> jobIds() {
        return java.util.Arrays.stream(EconomyJob.values()).map(EconomyJob::id).toList();
    }
}
