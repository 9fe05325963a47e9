/*
 * Connects server-side game events to the economy. Login, logout and player ticks maintain the
 * quick-sell slot, the income limit, the fishing helpers and job syncing. Block breaks, block
 * placements, fishing and mob kills pay configured base income and job rewards, and player deaths
 * apply a death tax. Vindicators tagged as IRS agents are checked on every living tick. Each
 * handler acts only when the relevant entity is a ServerPlayer or a tagged vindicator, and reads
 * rule values from EconomyRuleValues for the player's server when the event fires.
 */
package net.daldefen.tutorialmod.event;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.daldefen.tutorialmod.command.CapitalismCommands;
import net.daldefen.tutorialmod.economy.AutoFishing;
import net.daldefen.tutorialmod.economy.CurrencyFormat;
import net.daldefen.tutorialmod.economy.Economy;
import net.daldefen.tutorialmod.economy.EconomyJob;
import net.daldefen.tutorialmod.economy.EconomyJobs;
import net.daldefen.tutorialmod.economy.EconomyMobRewards;
import net.daldefen.tutorialmod.economy.EconomyRule;
import net.daldefen.tutorialmod.economy.EconomyRuleValues;
import net.daldefen.tutorialmod.economy.EconomySavedData;
import net.daldefen.tutorialmod.economy.IncomeSource;
import net.daldefen.tutorialmod.economy.JobProgressSavedData;
import net.daldefen.tutorialmod.economy.QuickSellSlotManager;
import net.daldefen.tutorialmod.economy.RareFishing;
import net.daldefen.tutorialmod.networking.CapitalismNotifications;
import net.daldefen.tutorialmod.registry.ModRegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "capitalism")
public class ModEvents {

    /**
     * Stored as 96 squared (9216) and compared directly with the value m_20280_ returns for the
     * owner.
     */
    private static final double IRS_AGENT_DESPAWN_DISTANCE_SQR = 96.0 * 96.0;
    /**
     * These strings are compared with the DEATH_TAX_INVENTORY_MODE rule value. A value matching
     * none of them is not "Off", but inventoryTaxCount returns 0 for it, so it adds nothing.
     */
    private static final String DEATH_TAX_INVENTORY_OFF = "Off";
    private static final String DEATH_TAX_FILLED_SLOTS = "Filled Slots";
    private static final String DEATH_TAX_ITEM_TYPES = "Item Types";

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CapitalismCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Slot setup and the income-limit refresh both run before Economy.sync, so the sync is
        // sent after them.
        if (event.getEntity() instanceof ServerPlayer player) {
            QuickSellSlotManager.ensureSlot(player);
            Economy.refreshIncomeLimit(player);
            Economy.sync(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            QuickSellSlotManager.returnOrDrop(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The END-phase check runs this work once per tick, and the ServerPlayer match leaves out
        // client-side players.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
            QuickSellSlotManager.syncIfChanged(player);
            AutoFishing.tick(player);
            RareFishing.tick(player);
            // Job data is only sent when consumeSync returns true for this player's id, not on
            // every tick.
            if (JobProgressSavedData.get(player.f_8924_).consumeSync(player.m_20148_())) EconomyJobs.sync(player);
        }
    }

    @SubscribeEvent
    public static void onBlockBroken(BlockEvent.BreakEvent event) {
        // Cancelled breaks earn nothing.
        if (!(event.getPlayer() instanceof ServerPlayer player) || event.isCanceled()) {
            return;
        }

        // The three checks are separate ifs, so a block matching more than one of them pays each
        // matching income and job reward.
        BlockState state = event.getState();
        if (state.m_204336_(Tags.Blocks.ORES)) {
            addBaseIncome(player, EconomyRule.MINING_INCOME_ENABLED, EconomyRule.MINING_INCOME_PAYOUT);
            EconomyJobs.reward(player, EconomyJob.MINER);
        }
        if (state.m_204336_(BlockTags.f_13106_)) {
            addBaseIncome(player, EconomyRule.LOGGING_INCOME_ENABLED, EconomyRule.LOGGING_INCOME_PAYOUT);
            EconomyJobs.reward(player, EconomyJob.LUMBERJACK);
        }
        // Crops pay only when m_52307_ is true for the broken state.
        if (state.m_60734_() instanceof CropBlock cropBlock && cropBlock.m_52307_(state)) {
            addBaseIncome(player, EconomyRule.FARMING_INCOME_ENABLED, EconomyRule.FARMING_INCOME_PAYOUT);
            EconomyJobs.reward(player, EconomyJob.FARMER);
        }
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || event.isCanceled()) {
            return;
        }

        addBaseIncome(player, EconomyRule.BUILDING_INCOME_ENABLED, EconomyRule.BUILDING_INCOME_PAYOUT);
        EconomyJobs.reward(player, EconomyJob.BUILDER);
    }

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        // Catches with no drops pay nothing.
        if (!(event.getEntity() instanceof ServerPlayer player) || event.isCanceled() || event.getDrops().isEmpty()) {
            return;
        }

        addBaseIncome(player, EconomyRule.FISHING_INCOME_ENABLED, EconomyRule.FISHING_INCOME_PAYOUT);
        EconomyJobs.reward(player, EconomyJob.FISHER);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof Vindicator vindicator) || vindicator.m_9236_().m_5776_()) {
            return;
        }

        CompoundTag data = vindicator.getPersistentData();
        // Only vindicators that carry the true IRS_AGENT_TAG flag and an IRS_AGENT_OWNER_TAG entry
        // are handled; others are left alone.
        if (!data.m_128471_(CapitalismCommands.IRS_AGENT_TAG) || !data.m_128403_(CapitalismCommands.IRS_AGENT_OWNER_TAG)) {
            return;
        }

        // IRS agents chase their owner and vanish once the owner is gone or too far away.
        ServerLevel level = (ServerLevel) vindicator.m_9236_();
        // The owner is looked up by the stored id among the server's players, giving null when no
        // match is found.
        ServerPlayer owner = level.m_7654_().m_6846_().m_11259_(data.m_128342_(CapitalismCommands.IRS_AGENT_OWNER_TAG));
        // Any one of these removes the agent: owner not found, m_6084_ false for the owner, owner
        // in another level, or owner more than 96 blocks away.
        if (owner == null || !owner.m_6084_() || owner.m_9236_() != level || vindicator.m_20280_(owner) > IRS_AGENT_DESPAWN_DISTANCE_SQR) {
            vindicator.m_146870_();
            return;
        }

        // Runs on every tick while the owner checks pass, so the target and path are renewed
        // continually.
        vindicator.m_6710_(owner);
        vindicator.m_21573_().m_5624_(owner, 1.15D);
    }

    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {
        // The tax is applied before any killer checks, so a player's death is taxed whatever
        // caused it. A player killed by another player can still earn that killer rewards below.
        if (event.getEntity() instanceof ServerPlayer deadPlayer) {
            applyDeathTax(deadPlayer);
        }

        LivingEntity killedEntity = event.getEntity();
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || !EconomyMobRewards.isRewardable(player, killedEntity)) {
            return;
        }

        ResourceLocation mobId = ModRegistryAccess.entityTypeKey(killedEntity.m_6095_());
        // A kill blocked for this mob id at the current time shows a notice and skips both the
        // credits and the job reward.
        if (!EconomySavedData.get(player.f_8924_).canRewardMobKill(player.f_8924_, player.m_20148_(), mobId.toString(), System.currentTimeMillis())) {
            CapitalismNotifications.show(player, "Mob kill credits are temporarily blocked for " + mobId.m_135815_() + ".");
            return;
        }
        // MOB_REWARDS_ENABLED only gates credits; the job reward below still applies when it is
        // off.
        if (EconomyRuleValues.booleanValue(player.f_8924_, EconomyRule.MOB_REWARDS_ENABLED)) {
            Economy.addEarnedCredits(player, EconomyMobRewards.reward(player, killedEntity), IncomeSource.MOB_KILL);
        }
        EconomyJobs.rewardMobKill(player, killedEntity);
    }

    private static void addBaseIncome(ServerPlayer player, EconomyRule enabledRule, EconomyRule payoutRule) {
        // Disabled rules and payouts of zero or less add nothing.
        if (!EconomyRuleValues.booleanValue(player.f_8924_, enabledRule)) {
            return;
        }

        int payout = EconomyRuleValues.intValue(player.f_8924_, payoutRule);
        if (payout > 0) {
            Economy.addEarnedCredits(player, payout, IncomeSource.BASE_INCOME);
        }
    }

    private static void applyDeathTax(ServerPlayer player) {
        if (!EconomyRuleValues.booleanValue(player.f_8924_, EconomyRule.DEATH_TAX_ENABLED)) {
            return;
        }

        // Balances of zero or less are never taxed.
        int balance = Economy.getCredits(player);
        if (balance <= 0) {
            return;
        }

        double percent = EconomyRuleValues.doubleValue(player.f_8924_, EconomyRule.DEATH_TAX_PERCENT);
        String inventoryMode = EconomyRuleValues.stringValue(player.f_8924_, EconomyRule.DEATH_TAX_INVENTORY_MODE);
        // For example, a 5% base in Filled Slots mode with 12 filled slots and a slot value of 0.5
        // gives 11%.
        if (!DEATH_TAX_INVENTORY_OFF.equals(inventoryMode)) {
            percent += inventoryTaxCount(player, inventoryMode)
                    * EconomyRuleValues.doubleValue(player.f_8924_, EconomyRule.DEATH_TAX_ITEM_SLOT_VALUE);
        }
        // Clamped to 0–100, so the tax can never exceed the whole balance.
        percent = Math.min(100.0D, Math.max(0.0D, percent));
        if (percent <= 0.0D) {
            return;
        }

        // Rounding up makes any positive percent take at least 1 credit. A balance of 250 at 11%
        // gives ceil(27.5) = 28.
        int tax = Math.min(balance, (int) Math.ceil(balance * percent / 100.0D));
        if (tax <= 0) {
            return;
        }

        Economy.removeCredits(player, tax);
        CapitalismNotifications.show(player, "Death tax: " + CurrencyFormat.credits(tax) + ".");
    }

    private static int inventoryTaxCount(ServerPlayer player, String inventoryMode) {
        if (DEATH_TAX_FILLED_SLOTS.equals(inventoryMode)) {
            int filledSlots = 0;
            for (List<ItemStack> stacks : playerInventoryStacks(player)) {
                for (ItemStack stack : stacks) {
                    if (!stack.m_41619_()) {
                        filledSlots++;
                    }
                }
            }
            return filledSlots;
        }

        if (DEATH_TAX_ITEM_TYPES.equals(inventoryMode)) {
            // A set counts each distinct item once, so two stacks of the same item add 1.
            Set<Item> itemTypes = new HashSet<>();
            for (List<ItemStack> stacks : playerInventoryStacks(player)) {
                for (ItemStack stack : stacks) {
                    if (!stack.m_41619_()) {
                        itemTypes.add(stack.m_41720_());
                    }
                }
            }
            return itemTypes.size();
        }

        // Unknown modes return 0.
        return 0;
    }

    /**
     * Gathers the three inventory lists of m_150109_ so both counting modes can walk them in one
     * loop.
     */
    private static List<List<ItemStack>> playerInventoryStacks(ServerPlayer player) {
        return List.of(
                player.m_150109_().f_35974_,
                player.m_150109_().f_35975_,
                player.m_150109_().f_35976_
        );
    }
}
