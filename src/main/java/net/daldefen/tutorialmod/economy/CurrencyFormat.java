/*
 * Formats a credit amount as text by appending a dollar sign, so 25 becomes "25$".
 */
package net.daldefen.tutorialmod.economy;

public class CurrencyFormat {
    public static String credits(int amount) {
        return amount + "$";
    }
}
