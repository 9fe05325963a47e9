/*
 * Holds a trivia prize of credits plus count copies of a template item, and saves and loads it as
 * NBT. give deposits only the credits that fit below Integer.MAX_VALUE and hands items out in
 * chunks no larger than m_41741_(). It then records the payout in TransactionHistory.
 */
package net.daldefen.tutorialmod.activities;

import net.daldefen.tutorialmod.economy.Economy;
import net.daldefen.tutorialmod.economy.TransactionHistory;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public record ActivityReward(int credits, ItemStack item, int count) {
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag(); tag.m_128405_("credits", credits); tag.m_128405_("count", count);
        if (!item.m_41619_()) tag.m_128365_("item", item.m_41739_(new CompoundTag())); return tag;
    }
    /**
     * Credits load as at least 0 and count is clamped to 0..6400, so a stored count of 9000 loads
     * as 6400.
     */
    public static ActivityReward load(CompoundTag tag) { return new ActivityReward(Math.max(0, tag.m_128451_("credits")), tag.m_128441_("item") ? ItemStack.m_41712_(tag.m_128469_("item")) : ItemStack.f_41583_, Math.max(0, Math.min(6400, tag.m_128451_("count")))); }
    public String description() { String money = credits > 0 ? credits + " credits" : "", items = !item.m_41619_() && count > 0 ? count + " x " + item.m_41786_().getString() : ""; return money + (!money.isEmpty() && !items.isEmpty() ? " + " : "") + items; }

    public void give(ServerPlayer player, String reason) {
        // For example, a balance of Integer.MAX_VALUE - 50 and a 200 credit prize deposits 50 and
        // reports 150 as not deposited.
        int deposited = Math.min(credits, Integer.MAX_VALUE - Economy.getCredits(player));
        if (deposited > 0) Economy.addCredits(player, deposited);
        if (deposited < credits) player.m_213846_(Component.m_237113_("Your balance is full; " + (credits - deposited) + " prize credits could not be deposited."));
        int stackSize;
        for (int remaining = count; !item.m_41619_() && remaining > 0; remaining -= stackSize) {
            // With count 100 and a limit of 64, the loop gives 64 and then 36; a chunk that
            // m_36054_ refuses goes to m_36176_ instead.
            stackSize = Math.min(remaining, item.m_41741_()); ItemStack stack = item.m_41777_(); stack.m_41764_(stackSize); if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
        }
        player.f_36095_.m_38946_(); TransactionHistory.record(player, deposited, reason + ": " + description());
    }
}
