/*
 * Adds percent of a positive base, rounded up and capped at Integer.MAX_VALUE; 10 at 15 percent
 * gives 12.
 */
package net.daldefen.tutorialmod.economy;

public final class SoldierExperience {
    private SoldierExperience() {
    }

    public static int boosted(int base, int percent) {
        if (base <= 0) {
            return base;
        }
        return (int) Math.min(Integer.MAX_VALUE, base + ((long) base * Math.max(0, percent) + 99L) / 100L);
    }
}
