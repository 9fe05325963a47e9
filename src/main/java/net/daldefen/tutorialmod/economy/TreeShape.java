/*
 * Decides whether the log at root forms a tree shape the three predicates accept and, if so,
 * returns its logs ordered bottom up. From a root log on soil it flood-fills through all 26
 * neighbours that are logs, never below root height; it then checks the base footprint, the height
 * and the nearby leaves. Any failed check yields an empty list.
 */
package net.daldefen.tutorialmod.economy;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;

public final class TreeShape {
    public static final int MAX_LOGS = 128;

    private TreeShape() {
    }

    public static List<BlockPos> collect(
            BlockPos root,
            Predicate<BlockPos> logs,
            Predicate<BlockPos> soil,
            Predicate<BlockPos> leaves
    ) {
        if (!logs.test(root)) {
            return List.of();
        }
        // The block beneath must be soil and not a log, so root must be the lowest log of its
        // column.
        if (!soil.test(root.m_7495_()) || logs.test(root.m_7495_())) {
            return List.of();
        }

        Set<BlockPos> trunk = new HashSet<>();
        ArrayDeque<BlockPos> frontier = new ArrayDeque<>();
        trunk.add(root.m_7949_());
        frontier.add(root.m_7949_());
        while (!frontier.isEmpty()) {
            BlockPos current = frontier.remove();
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    for (int z = -1; z <= 1; z++) {
                        if (x == 0 && y == 0 && z == 0) {
                            continue;
                        }
                        BlockPos next = current.m_7918_(x, y, z);
                        if (next.m_123342_() < root.m_123342_() || trunk.contains(next) || !logs.test(next)) {
                            continue;
                        }
                        // Going over 6 blocks sideways or 32 up, or reaching MAX_LOGS, abandons
                        // the whole search rather than truncating it.
                        if (Math.abs(next.m_123341_() - root.m_123341_()) > 6
                                || Math.abs(next.m_123343_() - root.m_123343_()) > 6
                                || next.m_123342_() - root.m_123342_() > 32
                                || trunk.size() >= MAX_LOGS) {
                            return List.of();
                        }
                        trunk.add(next);
                        frontier.add(next);
                    }
                }
            }
        }

        // The footprint counts only root-level logs with soil beneath; a span above 1, such as x
        // 10 and 12, rejects the tree, so the base is at most 2 by 2.
        int minX = root.m_123341_();
        int maxX = root.m_123341_();
        int minZ = root.m_123343_();
        int maxZ = root.m_123343_();
        int maxY = root.m_123342_();
        Set<BlockPos> foliage = new HashSet<>();
        for (BlockPos log : trunk) {
            maxY = Math.max(maxY, log.m_123342_());
            if (log.m_123342_() == root.m_123342_() && soil.test(log.m_7495_())) {
                minX = Math.min(minX, log.m_123341_());
                maxX = Math.max(maxX, log.m_123341_());
                minZ = Math.min(minZ, log.m_123343_());
                maxZ = Math.max(maxZ, log.m_123343_());
            }
            // Only logs at least 2 above root scan a 5 by 4 by 5 box for leaves; the set stops
            // overlapping boxes counting a leaf twice.
            if (log.m_123342_() < root.m_123342_() + 2) {
                continue;
            }
            for (int x = -2; x <= 2; x++) {
                for (int y = -1; y <= 2; y++) {
                    for (int z = -2; z <= 2; z++) {
                        BlockPos leaf = log.m_7918_(x, y, z);
                        if (leaves.test(leaf)) {
                            foliage.add(leaf);
                        }
                    }
                }
            }
        }

        if (maxY < root.m_123342_() + 2 || maxX - minX > 1 || maxZ - minZ > 1 || foliage.size() < 4) {
            return List.of();
        }
        // Sorted by height, with ties broken by the m_121878_ value.
        return trunk.stream()
                .sorted(Comparator.comparingInt(BlockPos::m_123342_).thenComparingLong(BlockPos::m_121878_))
                .toList();
    }
}
