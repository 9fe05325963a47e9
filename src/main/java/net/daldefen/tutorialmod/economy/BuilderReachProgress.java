/*
 * Splits a builder reach bonus across one or two level thresholds.
 */
package net.daldefen.tutorialmod.economy;

import java.util.stream.IntStream;

public final class BuilderReachProgress {
    private BuilderReachProgress() {}

    public static int[] levels(int firstLevel) {
        int first = Math.max(1, Math.min(10, firstLevel));
        return IntStream.of(first, Math.max(first, 7)).distinct().toArray();
    }

    public static double bonus(int level, int firstLevel, double maximum) {
        int[] steps = levels(firstLevel);
        long earned = IntStream.of(steps).filter(step -> level >= step).count();
        // For example, firstLevel 3 gives steps 3 and 7. Level 5 earns one of them, so a maximum
        // of 2.0 yields 1.0.
        return Math.max(0.0D, maximum) * earned / steps.length;
    }
}
