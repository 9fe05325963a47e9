package net.daldefen.tutorialmod.economy;

public class JobSwitchTime {
    /**
     * Remaining wait as short text, partial seconds rounded up: 61,500 ms gives "1m 2s", 3,600,000
     * ms gives "1h 0m 0s" and 0 gives "0s".
     */
    public static String format(long ms) {
        long seconds = (Math.max(0L, ms) + 999L) / 1000L;
        long hours = seconds / 3600L, minutes = seconds / 60L % 60L;
        if (hours > 0) return hours + "h " + minutes + "m " + seconds % 60L + "s";
        return minutes > 0 ? minutes + "m " + seconds % 60L + "s" : seconds + "s";
    }
}
