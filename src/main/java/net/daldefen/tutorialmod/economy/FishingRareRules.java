/*
 * Pure helpers for rare rolls, wait lengths and bite windows.
 */
package net.daldefen.tutorialmod.economy;

public final class FishingRareRules {
    private FishingRareRules() {
    }

    public static boolean rare(int roll) {
        return roll == 0;
    }

    public static int waitTicks(int roll) {
        // The roll is clamped to 0..500, so 700 gives 600 and -5 gives 100.
        return 100 + Math.max(0, Math.min(500, roll));
    }

    public static boolean biteActive(long gameTime, long biteTime, long matureTime) {
        // Active from biteTime up to, but not including, matureTime, and only when that window is
        // non-empty.
        return matureTime > biteTime && gameTime >= biteTime && gameTime < matureTime;
    }
}
