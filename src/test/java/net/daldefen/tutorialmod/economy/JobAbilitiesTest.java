/*
 * Checks job abilities in play through host commands, then the pure helpers TreeShape,
 * SoldierExperience and BuilderReachProgress on fixed inputs. become zeroes the switch cooldown
 * before each selection, so one test can move from job to job. front and at turn offsets into the
 * coordinates the host's block commands take. The first test runs its job stages in order: each
 * relies on the chance rules set at its start and on the job chosen just before.
 */
package net.daldefen.tutorialmod.economy;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.daldefen.tutorialmod.HostTest;
import net.minecraft.core.BlockPos;
import net.minecraftforge.common.ForgeMod;
import org.junit.jupiter.api.Test;

class JobAbilitiesTest extends HostTest {
    /** Selects the job (switching is free and immediate here) and gives it the level's XP. */
    private void become(EconomyJob job, int level) {
        // addXp adds the level's minimum on top of whatever XP that job already has, so the job
        // reaches at least the requested level.
        run("/capitalism rules set jobSwitchCooldownSeconds 0", "/jobs select " + job.id());
        JobProgressSavedData.get(host.server).addXp(player.m_20148_(), job, (int) JobProgress.minimumXp(level));
    }

    /** Where the host's !break and !place act: two blocks in front of the player. */
    private BlockPos front() {
        // Offsets the player's position by 2 along z; the other helpers build on this position.
        return player.m_20183_().m_7918_(0, 0, 2);
    }

    /** "X Y Z" of the block at that offset from the one in front. */
    private String at(int x, int y, int z) {
        // Returns the coordinates separated by spaces so they can be appended to a !place, !break
        // or !block command.
        BlockPos pos = front().m_7918_(x, y, z);
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }

    private boolean trampleCancelled() {
        return run("!trample").contains("trample cancelled");
    }

    /** J10: soldier XP, miner Ore Sense, lumberjack felling and replant, builder reach and save, farmer no trampling. */
    @Test
    void abilitiesWorkAtTheirLevels() {
        // A chance of 100 makes the replant and the saved block certain, so the checks below are
        // deterministic.
        run("/capitalism rules set lumberjackReplantChance 100", "/capitalism rules set builderSaveChance 100");
        assertTrue(run("!kill zombie").contains("experience dropped: 5"), "no job: the zombie's own XP");
        become(EconomyJob.SOLDIER, 3);
        // 5 XP with a 20% bonus is 6.
        assertTrue(run("!kill zombie").contains("experience dropped: 6"), "soldier: +20% XP from a zombie, rounded up");

        become(EconomyJob.MINER, 10);
        // The iron ore sits two blocks to the side of the block being broken, and the screen dump
        // lists the outline as a box named capitalism_ore_sense.
        String out = run("!place iron_ore " + at(2, 0, 0), "!break coal_ore", "!sleep 0.1", "!screen");
        assertTrue(out.contains("box capitalism_ore_sense"), "Ore Sense outlines the iron ore:\n" + out);

        become(EconomyJob.LUMBERJACK, 5);
        // Dirt under the base and two logs above it make a three-log trunk on soil, and the four
        // leaves around the top log meet the minimum leaf count that treeShape checks.
        run("!place dirt " + at(0, -1, 0), "!place oak_log " + at(0, 1, 0), "!place oak_log " + at(0, 2, 0));
        for (int[] side : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) run("!place oak_leaves " + at(side[0], 2, side[1]));
        // Breaking the bottom log with an axe should clear the whole trunk, so the top log
        // position reads as air and the base holds the replanted sapling.
        out = run("!give iron_axe", "!break oak_log " + at(0, 0, 0), "!sleep 1", "!block " + at(0, 2, 0), "!block " + at(0, 0, 0));
        assertTrue(out.contains("block: minecraft:air") && out.contains("block: minecraft:oak_sapling"), "the trunk is felled and a sapling replanted:\n" + out);

        become(EconomyJob.BUILDER, 5);
        run("!give stone 10");
        player.m_150109_().f_35977_ = 1;
        run("!sleep 0.1", "!place stone", "!sleep 0.1");
        // 5.5 is 1 above the default reach of 4.5, the same +1 that bonus(5, 3, 2.0) gives below.
        assertEquals(5.5, player.m_21051_(ForgeMod.BLOCK_REACH.get()).m_22135_(), 1e-9, "builder level 5: +1 reach");
        assertEquals(11, player.m_21205_().m_41613_(), "the placed stone is saved");

        // The builder selected just before has no trample protection; only the farmer ability
        // cancels the trample.
        assertFalse(trampleCancelled(), "a builder tramples");
        become(EconomyJob.FARMER, 3);
        assertTrue(trampleCancelled(), "a level 3 farmer does not trample");
    }

    /** Abilities need the level, the selected job and the abilities rule. */
    @Test
    void abilitiesNeedLevelJobAndRule() {
        // Level 2 starts at 100 XP, below the level 3 that the ability needs.
        become(EconomyJob.FARMER, 2);
        assertFalse(trampleCancelled(), "level 2 is too low");
        // 100 + 200 = 300 XP, exactly the level 3 minimum.
        JobProgressSavedData.get(host.server).addXp(player.m_20148_(), EconomyJob.FARMER, 200);
        assertTrue(trampleCancelled());
        run("/capitalism rules set jobAbilitiesEnabled false");
        assertFalse(trampleCancelled(), "abilities switched off");
        run("/capitalism rules set jobAbilitiesEnabled true");
        // An enabled override of 0 switches off the farmer job itself, even with abilities on.
        EconomyJobRulesSavedData.get(host.server).setEnabledOverride("farmer", 0);
        assertFalse(trampleCancelled(), "the job is disabled");
    }

    /** A tree: lowest log on soil, trunk at least 3 high, footprint up to 2x2, 4+ leaves, all in bounds. */
    @Test
    void treeShape() {
        BlockPos root = new BlockPos(0, 64, 0);
        // Three logs stacked above the root, and four leaves around and above the top one.
        Set<BlockPos> logs = new HashSet<>(List.of(root, root.m_7918_(0, 1, 0), root.m_7918_(0, 2, 0)));
        Set<BlockPos> leaves = new HashSet<>(List.of(root.m_7918_(1, 2, 0), root.m_7918_(-1, 2, 0), root.m_7918_(0, 2, 1), root.m_7918_(0, 3, 0)));
        // The result lists the logs bottom-up, starting at the root.
        assertEquals(List.of(root, root.m_7918_(0, 1, 0), root.m_7918_(0, 2, 0)), collect(root, logs, leaves), "bottom-up");
        // Starting from the second log fails, because the start must be the lowest log.
        assertEquals(List.of(), TreeShape.collect(root.m_7918_(0, 1, 0), logs::contains, pos -> true, leaves::contains), "not the lowest log");
        assertEquals(List.of(), TreeShape.collect(root, logs::contains, pos -> false, leaves::contains), "no soil");

        // Leaving three leaves is one short of the four required.
        leaves.remove(root.m_7918_(0, 3, 0));
        assertEquals(List.of(), collect(root, logs, leaves), "three leaves are too few");
        leaves.add(root.m_7918_(0, 3, 0));

        // Three more logs at root height make a 2x2 base: 3 + 3 = 6 logs.
        logs.add(root.m_7918_(1, 0, 0));
        logs.add(root.m_7918_(1, 0, 1));
        logs.add(root.m_7918_(0, 0, 1));
        assertEquals(6, collect(root, logs, leaves).size(), "a 2x2 trunk");
        // A log at x = 2 widens the base to three, beyond the 2x2 footprint.
        logs.add(root.m_7918_(2, 0, 0));
        assertEquals(List.of(), collect(root, logs, leaves), "a base 3 wide is no tree");
        logs.remove(root.m_7918_(2, 0, 0));

        // Logs reaching out to x = 7 at the top level lie outside the allowed bounds, and the
        // whole shape is rejected rather than trimmed.
        for (int x = 1; x <= 7; x++) logs.add(root.m_7918_(x, 2, 0));
        assertEquals(List.of(), collect(root, logs, leaves), "a log 7 to the side rejects the whole shape");

        Set<BlockPos> stump = Set.of(root, root.m_7918_(0, 1, 0));
        assertEquals(List.of(), collect(root, stump, leaves), "a trunk 2 high is too short");
    }

    private static List<BlockPos> collect(BlockPos root, Set<BlockPos> logs, Set<BlockPos> leaves) {
        // Soil is any position below the root's height, so with the root at y 64 only the block
        // under the root counts.
        return TreeShape.collect(root, logs::contains, pos -> pos.m_123342_() < root.m_123342_() || pos.m_123342_() == 63, leaves::contains);
    }

    /** XP bonus rounds up and caps; builder reach comes in equal steps at the first level and 7. */
    @Test
    void experienceBonusAndReachSteps() {
        // 10 with +15% is 11.5, which rounds up to 12; with +1% it is 10.1, which rounds up to 11.
        assertEquals(12, SoldierExperience.boosted(10, 15));
        assertEquals(11, SoldierExperience.boosted(10, 1), "a part of a point rounds up");
        // A negative bonus leaves the XP unchanged, and a result past Integer.MAX_VALUE is capped
        // there instead of overflowing.
        assertEquals(10, SoldierExperience.boosted(10, -50));
        assertEquals(Integer.MAX_VALUE, SoldierExperience.boosted(Integer.MAX_VALUE - 1, 200));

        // The reach steps come at the first level and at 7; a first level of 9 is already past 7,
        // so it is the only step.
        assertArrayEquals(new int[] {3, 7}, BuilderReachProgress.levels(3));
        assertArrayEquals(new int[] {9}, BuilderReachProgress.levels(9));
        // With steps at 3 and 7 and a total of 2.0, levels 3 to 6 give half (1.0) and level 7 on
        // gives all of it; a negative total gives 0.
        assertEquals(0.0, BuilderReachProgress.bonus(2, 3, 2.0));
        assertEquals(1.0, BuilderReachProgress.bonus(5, 3, 2.0));
        assertEquals(2.0, BuilderReachProgress.bonus(7, 3, 2.0));
        assertEquals(0.0, BuilderReachProgress.bonus(10, 3, -1.0));
    }
}
