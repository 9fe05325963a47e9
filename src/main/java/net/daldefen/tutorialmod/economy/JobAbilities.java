/*
 * Applies job abilities: soldier experience boosts, miner ore sense, lumberjack felling and
 * replanting, builder refunds and reach, and farmer trample protection. Break and place handlers
 * only queue records in static per-player maps keyed by UUID, with a due time one tick later. The
 * END player tick then checks the world to confirm that the action took effect before applying
 * anything. Replant plans wait, checked every ten ticks, until the tree's logs are gone. Queues
 * are dropped by clear, on logout, and wholesale on server stop.
 */
package net.daldefen.tutorialmod.economy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.OreSenseS2CPacket;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "capitalism")
public final class JobAbilities {
    /** Identifies the builder placement reach modifier. */
    private static final UUID REACH_ID = UUID.fromString("69bedf9a-c637-40f9-a6ad-d19550d3d29e");
    /**
     * Only placed blocks whose source stack carries this item tag can be refunded.
     */
    private static final TagKey<Item> SAVE_BLOCKS = TagKey.m_203882_(Registries.f_256913_,
            ResourceLocation.fromNamespaceAndPath("capitalism", "builder_save_blocks"));
    /**
     * due is the game time one tick after the break. fell records whether felling was allowed when
     * the break happened, and tick re-checks it before acting.
     */
    private record Broken(ServerLevel level, BlockPos pos, BlockState state, long due, List<BlockPos> tree, boolean fell) {}
    /**
     * slot is where the refund goes back: 40 for the off hand, or the selected hotbar index
     * f_35977_.
     */
    private record Refund(ServerLevel level, BlockPos pos, BlockState state, ItemStack item,
                          int slot, long due) {}
    /**
     * root is the broken log's position, and expires is 1200 ticks after the break was confirmed.
     */
    private record Replant(ServerLevel level, BlockPos root, List<BlockPos> logs, Block block, long expires) {}
    /**
     * Entries for a player are removed once their list empties. Because these are static and hold
     * ServerLevel references, stopped clears them.
     */
    private static final Map<UUID, List<Broken>> broken = new HashMap<>();
    private static final Map<UUID, List<Refund>> refunds = new HashMap<>();
    private static final Map<UUID, List<Replant>> replants = new HashMap<>();
    /**
     * Players whose extra logs are being broken right now; onBreak ignores them so felling does
     * not queue new breaks for itself.
     */
    private static final Set<UUID> felling = new HashSet<>();

    private JobAbilities() {
    }

    /**
     * Every condition must hold. The level is derived from the stored job XP, so an abilityLevel
     * of 0 still needs the job and the enabled rule.
     */
    public static boolean has(ServerPlayer player, EconomyJob job, int abilityLevel) {
        return player.m_6084_() && !player.m_7500_() && !player.m_5833_()
                && EconomyRuleValues.booleanValue(player.f_8924_,EconomyRule.JOB_ABILITIES_ENABLED)
                && EconomyJobs.hasJob(player, job)
                && JobProgress.level(JobProgressSavedData.get(player.f_8924_).xp(player.m_20148_(), job)) >= abilityLevel;
    }

    private static int rule(ServerPlayer player, EconomyRule rule) {
        return EconomyRuleValues.intValue(player.f_8924_, rule);
    }

    /**
     * Only mobs passing defaultRewardable and killed by a server-side player at the soldier level
     * get the bonus.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onExperience(LivingExperienceDropEvent event) {
        ServerPlayer player = event.getAttackingPlayer() instanceof ServerPlayer attacker ? attacker : null;
        if (player != null && EconomyMobRewards.defaultRewardable(event.getEntity())
                && has(player, EconomyJob.SOLDIER, rule(player, EconomyRule.SOLDIER_EXPERIENCE_LEVEL))) {
            event.setDroppedExperience(SoldierExperience.boosted(event.getDroppedExperience(),
                    rule(player, EconomyRule.SOLDIER_EXPERIENCE_BONUS_PERCENT)));
        }
    }

    /**
     * Block x and z are turned into chunk coordinates by >> 4, so x = 31 gives 1 and x = -1 gives
     * -1. Every state read below is guarded by this check.
     */
    private static boolean loaded(ServerLevel level, BlockPos pos) {
        return level.m_7726_().m_5563_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    private static boolean soil(ServerLevel level, BlockPos pos) {
        if (!loaded(level, pos)) return false;
        BlockState state = level.m_8055_(pos);
        return state.m_204336_(BlockTags.f_144274_) || state.m_60713_(Blocks.f_220864_)
                || state.m_60713_(Blocks.f_220833_);
    }

    /**
     * A leaf counts only when its state has the LeavesBlock.f_54419_ property and that property is
     * false.
     */
    private static boolean leaf(ServerLevel level, BlockPos pos) {
        if (!loaded(level, pos)) return false;
        BlockState state = level.m_8055_(pos);
        return state.m_204336_(BlockTags.f_13035_) && state.m_61138_(LeavesBlock.f_54419_)
                && !state.m_61143_(LeavesBlock.f_54419_);
    }

    /**
     * Skipping cancelled events at LOWEST priority means only breaks that other handlers let
     * through are queued; the tick still confirms that the block is gone.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (event.isCanceled() || !(event.getPlayer() instanceof ServerPlayer player)
                || felling.contains(player.m_20148_())) return;
        BlockState state = event.getState();
        // Ore sense is fixed at miner level 10 rather than read from a rule.
        boolean ore = state.m_204336_(Tags.Blocks.ORES)
                && has(player, EconomyJob.MINER, 10);
        // Taking the lower of the replant and felling levels lets either ability qualify. The axe
        // must be in the main hand.
        boolean wood = state.m_204336_(BlockTags.f_13106_)
                && has(player, EconomyJob.LUMBERJACK, Math.min(
                rule(player, EconomyRule.LUMBERJACK_REPLANT_LEVEL),
                rule(player, EconomyRule.LUMBERJACK_FELLING_LEVEL)))
                && player.m_21205_().m_41720_() instanceof AxeItem;
        if (!ore && !wood) return;
        ServerLevel level = player.m_284548_();
        BlockPos pos = event.getPos().m_7949_();
        // The shape check accepts loaded positions holding the same block as the broken one, with
        // soil and leaf as the other two tests.
        List<BlockPos> tree = wood ? TreeShape.collect(pos, candidate -> loaded(level, candidate)
                && level.m_8055_(candidate).m_60713_(state.m_60734_()), candidate -> soil(level, candidate),
                candidate -> leaf(level, candidate)) : List.of();
        // An ore still queues with an empty tree, so only the ore path runs later.
        if (!ore && tree.isEmpty()) return;
        // Pending breaks per player are capped.
        List<Broken> queue = broken.computeIfAbsent(player.m_20148_(), ignored -> new ArrayList<>());
        // Breaks beyond 32 pending are dropped silently. Felling also needs m_6144_ to be false
        // and the felling level.
        if (queue.size() < 32) queue.add(new Broken(level, pos, state, level.m_46467_() + 1,
                        tree, wood && !player.m_6144_() && has(player, EconomyJob.LUMBERJACK,
                        rule(player, EconomyRule.LUMBERJACK_FELLING_LEVEL))));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Multi-block placements are excluded, and LOWEST priority with the cancel check means
        // only placements that survived other handlers count.
        if (event.isCanceled() || event instanceof BlockEvent.EntityMultiPlaceEvent
                || !(event.getEntity() instanceof ServerPlayer player)
                || !has(player, EconomyJob.BUILDER, rule(player, EconomyRule.BUILDER_SAVE_LEVEL))) return;
        BlockState state = event.getPlacedBlock();
        // States passing m_155947_, ores and storage blocks are never refunded.
        if (state.m_155947_() || state.m_204336_(Tags.Blocks.ORES)
                || state.m_204336_(Tags.Blocks.STORAGE_BLOCKS)) return;
        Item item = state.m_60734_().m_5456_();
        // Whichever hand holds the placed block's item is the source; if neither does, the empty
        // stack fails the next check.
        ItemStack source = player.m_21205_().m_150930_(item) ? player.m_21205_()
                : player.m_21206_().m_150930_(item) ? player.m_21206_() : ItemStack.f_41583_;
        // The source stack must pass m_41782_ as false, carry SAVE_BLOCKS and be a BlockItem.
        if (source.m_41619_() || source.m_41782_() || !source.m_204117_(SAVE_BLOCKS)
                || !(source.m_41720_() instanceof BlockItem)) return;
        // The refund happens only when the roll is below BUILDER_SAVE_CHANCE, so a chance of 0
        // never refunds.
        if (player.m_217043_().m_188503_(100)
                >= rule(player, EconomyRule.BUILDER_SAVE_CHANCE)) return;
        // Pending refunds per player are capped.
        List<Refund> queue = refunds.computeIfAbsent(player.m_20148_(), ignored -> new ArrayList<>());
        // Only a single item is queued, split from the source with m_255036_(1); pending refunds
        // beyond 32 are dropped.
        if (queue.size() < 32) queue.add(new Refund(player.m_284548_(), event.getPos().m_7949_(), state,
                        source.m_255036_(1), source == player.m_21206_() ? 40
                        : player.m_150109_().f_35977_,
                        player.m_9236_().m_46467_() + 1));
    }

    @SubscribeEvent
    public static void onTrample(BlockEvent.FarmlandTrampleEvent event) {
        // Farmers at level 3 or above never trample farmland.
        if (event.getEntity() instanceof ServerPlayer player && has(player, EconomyJob.FARMER, 3)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // updateReach runs before the liveness check so the modifier follows held items every
        // tick; when m_6084_ is false, clear removes it along with the queues.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        updateReach(player);
        if (!player.m_6084_()) {
            clear(player);
            return;
        }
        List<Broken> breaks = broken.get(player.m_20148_());
        if (breaks != null) {
            // Due entries are collected into a separate list and removed before finishing, so the
            // queue is never changed while it is being streamed.
            List<Broken> ready = breaks.stream()
                    .filter(pending -> player.m_9236_().m_46467_() >= pending.due).toList();
            breaks.removeAll(ready);
            ready.forEach(pending -> finishBreak(player, pending));
            if (breaks.isEmpty()) broken.remove(player.m_20148_());
        }
        List<Refund> placed = refunds.get(player.m_20148_());
        if (placed != null) {
            // Every due refund is removed whether or not it pays out. It pays only if the player
            // is in the same level, the chunk is loaded, the placed state is still there unchanged
            // and the builder ability still holds.
            placed.removeIf(pending -> {
                if (player.m_9236_().m_46467_() < pending.due) return false;
                if (player.m_284548_() == pending.level && loaded(pending.level, pending.pos)
                        && pending.level.m_8055_(pending.pos).equals(pending.state)
                        && has(player, EconomyJob.BUILDER,
                        rule(player, EconomyRule.BUILDER_SAVE_LEVEL))) {
                    ItemStack item = pending.item.m_41777_();
                    ItemStack originalSlot = player.m_150109_().m_8020_(pending.slot);
                    // An empty original slot takes the item. A slot that matches per m_150942_ and
                    // is below m_41741_ grows by one. Otherwise m_36054_ tries the inventory, and
                    // if that fails the item is given through m_36176_.
                    if (originalSlot.m_41619_()) {
                        player.m_150109_().m_6836_(pending.slot, item);
                    } else if (ItemStack.m_150942_(originalSlot, item)
                            && originalSlot.m_41613_() < originalSlot.m_41741_()) {
                        originalSlot.m_41769_(1);
                    } else if (!player.m_150109_().m_36054_(item)) {
                        player.m_36176_(item, false);
                    }
                    // Both menus are notified after the inventory changes.
                    player.f_36095_.m_38946_();
                    player.f_36096_.m_38946_();
                }
                return true;
            });
            if (placed.isEmpty()) refunds.remove(player.m_20148_());
        }
        // Replants are only checked every ten ticks.
        if ((player.f_19797_ % 10) == 0) finishReplants(player);
    }

    /**
     * The target bonus is nonzero only while a BlockItem is held in either hand and the builder
     * reach level is met. A modifier with a different amount is removed and then re-added, for
     * example 1.5 → 2.0. When the target is 0, the old modifier is removed and nothing is added.
     */
    private static void updateReach(ServerPlayer player) {
        AttributeInstance attribute = player.m_21051_(ForgeMod.BLOCK_REACH.get());
        if (attribute == null) return;
        boolean holdingBlock = player.m_21205_().m_41720_() instanceof BlockItem
                || player.m_21206_().m_41720_() instanceof BlockItem;
        double target = holdingBlock && has(player, EconomyJob.BUILDER,
                rule(player, EconomyRule.BUILDER_REACH_LEVEL))
                ? BuilderReachProgress.bonus(
                JobProgress.level(JobProgressSavedData.get(player.f_8924_)
                        .xp(player.m_20148_(), EconomyJob.BUILDER)),
                rule(player, EconomyRule.BUILDER_REACH_LEVEL),
                EconomyRuleValues.doubleValue(player.f_8924_,EconomyRule.BUILDER_REACH_BONUS))
                : 0;
        AttributeModifier current = attribute.m_22111_(REACH_ID);
        if (current != null && current.m_22218_() != target) attribute.m_22120_(REACH_ID);
        if (target > 0 && attribute.m_22111_(REACH_ID) == null) {
            attribute.m_22118_(new AttributeModifier(REACH_ID,
                    "Capitalism builder placement reach", target,
                    AttributeModifier.Operation.ADDITION));
        }
    }

    /**
     * Nothing happens if the player changed level, the chunk is unloaded, or the position still
     * holds the original block, which means the break did not take effect.
     */
    private static void finishBreak(ServerPlayer player, Broken pending) {
        ServerLevel level = pending.level;
        if (player.m_284548_() != level || !loaded(level, pending.pos)
                || level.m_8055_(pending.pos).m_60713_(pending.state.m_60734_())) return;
        if (pending.state.m_204336_(Tags.Blocks.ORES)
                && has(player, EconomyJob.MINER, 10)) revealOres(player, pending.pos);
        // Lumberjack level 1 is the floor for both felling and replanting.
        if (pending.tree.isEmpty() || !has(player, EconomyJob.LUMBERJACK, 1)) return;
        // Felling is checked again here, so losing the level or starting m_6144_ before the due
        // tick cancels it.
        if (pending.fell && !player.m_6144_() && has(player, EconomyJob.LUMBERJACK,
                rule(player, EconomyRule.LUMBERJACK_FELLING_LEVEL))) {
            ItemStack axe = player.m_21205_();
            // The finally block guarantees the player leaves felling even if breaking a log
            // throws.
            felling.add(player.m_20148_());
            try {
                // The origin and any positions no longer holding the same block are skipped; each
                // other log is broken through player.f_8941_.m_9280_.
                for (BlockPos log : pending.tree) {
                    if (log.equals(pending.pos) || !level.m_8055_(log).m_60713_(pending.state.m_60734_())) continue;
                    // Stop once the axe is swapped, broken or a log can't be destroyed.
                    if (player.m_21205_() != axe || axe.m_41619_() || !(axe.m_41720_() instanceof AxeItem)
                            || !player.f_8941_.m_9280_(log)) break;
                }
            } finally {
                felling.remove(player.m_20148_());
            }
        }
        if (has(player, EconomyJob.LUMBERJACK,
                rule(player, EconomyRule.LUMBERJACK_REPLANT_LEVEL))) {
            // A plan is added only for a real sapling, up to 16 per player, and never twice for
            // the same root.
            Block sapling = sapling(pending.state.m_60734_());
            List<Replant> plans = replants.computeIfAbsent(player.m_20148_(), ignored -> new ArrayList<>());
            if (sapling != Blocks.f_50016_ && plans.size() < 16 && plans.stream().noneMatch(p -> p.root.equals(pending.pos))) {
                plans.add(new Replant(level, pending.pos, pending.tree, sapling,
                        level.m_46467_() + 1200));
            }
        }
    }

    /**
     * The sapling id is built from the log's registry path: "oak_log" loses its last four
     * characters to become "oak", giving "oak_sapling" in the same namespace, while "mangrove_log"
     * maps to "mangrove_propagule". Any result that is not a BushBlock, and any path not ending in
     * "_log", returns Blocks.f_50016_, which callers treat as no sapling.
     */
    private static Block sapling(Block log) {
        ResourceLocation location = ForgeRegistries.BLOCKS.getKey(log);
        if (location == null || !location.m_135815_().endsWith("_log")) return Blocks.f_50016_;
        String wood = location.m_135815_().substring(0, location.m_135815_().length() - 4);
        ResourceLocation saplingId = ResourceLocation.fromNamespaceAndPath(location.m_135827_(),
                wood.equals("mangrove") ? "mangrove_propagule" : wood + "_sapling");
        Block block = ForgeRegistries.BLOCKS.getValue(saplingId);
        return block instanceof BushBlock ? block : Blocks.f_50016_;
    }

    /**
     * A plan is dropped when the player changed level, the plan expired or the replant ability is
     * gone. Otherwise it waits for the logs and then gets a single placement attempt.
     */
    private static void finishReplants(ServerPlayer player) {
        List<Replant> plans = replants.get(player.m_20148_());
        if (plans == null) return;
        plans.removeIf(plan -> {
            ServerLevel level = plan.level;
            if (player.m_284548_() != level || level.m_46467_() >= plan.expires
                    || !has(player, EconomyJob.LUMBERJACK,
                    rule(player, EconomyRule.LUMBERJACK_REPLANT_LEVEL))) return true;
            // Keep waiting while any log position is unloaded or still holds a log.
            if (plan.logs.stream().anyMatch(log -> !loaded(level, log)
                    || level.m_8055_(log).m_204336_(BlockTags.f_13106_))) return false;
            // Once the logs are gone, the plan ends if the root fails m_46859_, the sapling fails
            // m_60710_ there, or the roll is not below the replant chance.
            if (!level.m_46859_(plan.root) || !plan.block.m_49966_().m_60710_(level, plan.root)
                    || player.m_217043_().m_188503_(100)
                    >= rule(player, EconomyRule.LUMBERJACK_REPLANT_CHANCE)) return true;
            // Undo the sapling if the placement event is cancelled.
            BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, plan.root);
            // The snapshot is taken before the block is set, so restoring returns the root to its
            // prior state.
            if (level.m_7731_(plan.root, plan.block.m_49966_(), 3)
                    && ForgeEventFactory.onBlockPlace(player, snapshot, Direction.UP)) snapshot.restore(true, false);
            return true;
        });
        if (plans.isEmpty()) replants.remove(player.m_20148_());
    }

    /**
     * A cube of side 2 × radius + 1 is scanned, and positions are kept only when center.m_123331_
     * is at most radius squared, computed as a long. With radius 4 that is 729 checks. The kept
     * positions are sorted nearest first and capped at 128, and the duration is the rule's seconds
     * times 20.
     */
    private static void revealOres(ServerPlayer player, BlockPos center) {
        ServerLevel level = player.m_284548_();
        int radius = rule(player, EconomyRule.MINER_ORE_SENSE_RADIUS);
        List<BlockPos> ores = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius),
                center.m_7918_(radius, radius, radius))) {
            if (center.m_123331_(pos) <= (long) radius * radius && loaded(level, pos)
                    && level.m_8055_(pos).m_204336_(Tags.Blocks.ORES)) ores.add(pos.m_7949_());
        }
        ores.sort(Comparator.comparingDouble(center::m_123331_));
        ModMessages.sendToPlayer(new OreSenseS2CPacket(level.m_46472_().m_135782_(),
                rule(player, EconomyRule.MINER_ORE_SENSE_SECONDS) * 20,
                List.copyOf(ores.subList(0, Math.min(128, ores.size())))), player);
    }

    /**
     * The felling set is left alone here; finishBreak's finally block already empties it for the
     * player.
     */
    public static void clear(ServerPlayer player) {
        broken.remove(player.m_20148_());
        refunds.remove(player.m_20148_());
        replants.remove(player.m_20148_());
        AttributeInstance reach = player.m_21051_(ForgeMod.BLOCK_REACH.get());
        if (reach != null) reach.m_22120_(REACH_ID);
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) clear(player);
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        broken.clear();
        refunds.clear();
        replants.clear();
        felling.clear();
    }
}
