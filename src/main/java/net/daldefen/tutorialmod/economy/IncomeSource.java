/*
 * Categories of income passed to addEarnedCredits, which requires the value to be non-null.
 */
package net.daldefen.tutorialmod.economy;

public enum IncomeSource {
    BASE_INCOME,
    MOB_KILL,
    JOB,
    SHOP_SELL,
    QUICK_SELL
}
