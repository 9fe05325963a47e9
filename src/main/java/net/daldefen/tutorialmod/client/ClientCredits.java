/*
 * Keeps one static int count that set overwrites and get returns, shared process-wide.
 */
package net.daldefen.tutorialmod.client;

public class ClientCredits {
    private static int credits;

    public static int get() {
        return credits;
    }

    public static void set(int credits) {
        ClientCredits.credits = credits;
    }
}
