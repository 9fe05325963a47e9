/*
 * Maps accumulated job XP to a level from 1 to MAX_LEVEL and reports progress within the current
 * level, clamping out-of-range input instead of rejecting it.
 */
package net.daldefen.tutorialmod.economy;

/** Job level curve: level n is reached at 50×n×(n-1) XP. */
public final class JobProgress {
    public static final int MAX_LEVEL = 10;
    public static final long MAX_XP = minimumXp(MAX_LEVEL);

    private JobProgress() {}

    public static long minimumXp(int level) {
        int bounded = Math.max(1, Math.min(MAX_LEVEL, level));
        return 50L * bounded * (bounded - 1);
    }

    public static int level(long xp) {
        long bounded = Math.max(0, Math.min(MAX_XP, xp));
        int level = 1;
        while (level < MAX_LEVEL && bounded >= minimumXp(level + 1)) level++;
        return level;
    }

    public static long earnedThisLevel(long xp) {
        return Math.max(0, Math.min(MAX_XP, xp)) - minimumXp(level(xp));
    }

    public static long requiredThisLevel(long xp) {
        int level = level(xp);
        // At the cap there is no next level, so 0 is returned; otherwise the gap, e.g. 200 XP from
        // level 2 to 3.
        return level == MAX_LEVEL ? 0 : minimumXp(level + 1) - minimumXp(level);
    }
}
