/*
 * Handles the server side of the staff activities editor. admin sends the sender a snapshot of
 * ActivityData plus a selected question id. handle applies one edit action read from an NBT tag,
 * which must carry the revision the client last saw. Each successful edit bumps that revision and
 * calls changed, and any IllegalArgumentException is shown to the sender as chat text. Every edit
 * that reaches validation ends by re-sending the current view, so the client reloads whether or
 * not the edit worked.
 */
package net.daldefen.tutorialmod.activities;

import java.util.UUID;

import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.ActivitiesSyncS2CPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class ActivityControl {
    private ActivityControl() {}

    public static void admin(ServerPlayer sender, boolean open, String selected) {
        if (!sender.m_20310_(2)) return;
        CompoundTag data = ActivityData.get(sender.f_8924_).adminView(); data.m_128359_("selected", selected);
        ModMessages.sendToPlayer(new ActivitiesSyncS2CPacket(open, data), sender);
    }
    private static String text(CompoundTag tag, String key, int max) { String value = tag.m_128461_(key).strip(); if (value.length() > max) throw new IllegalArgumentException(key + " is too long (max " + max + ")."); return value; }
    /**
     * The range is inclusive, so a count of 6400 passes and 6401 is rejected.
     */
    private static int number(CompoundTag tag, String key, int min, int max) { int value = tag.m_128451_(key); if (value < min || value > max) throw new IllegalArgumentException(key + " must be " + min + "-" + max + "."); return value; }

    /**
     * The item source is chosen in this order. If held is set, the item comes from m_21205_() and
     * a count of 0 becomes 1. If the id is blank or the count is not positive, there is no item.
     * Otherwise the item is looked up in the registry by id. A blank id with a positive count is
     * rejected, while an id with count 0 gives a credits-only prize. When the id matches the
     * previous reward's item, m_41777_() of the previous stack is reused instead of a new
     * ItemStack.
     */
    private static ActivityReward reward(ServerPlayer sender, CompoundTag tag, ActivityReward previous) {
        int credits = number(tag, "credits", 0, Integer.MAX_VALUE), count = number(tag, "count", 0, 6400); ItemStack item = ItemStack.f_41583_; String itemId = text(tag, "item", 256);
        if (tag.m_128471_("held")) { item = sender.m_21205_().m_41777_(); if (item.m_41619_()) throw new IllegalArgumentException("Hold the reward item in your main hand first."); if (count == 0) count = 1; }
        else if (itemId.isEmpty() || count <= 0) {
            if (count > 0) throw new IllegalArgumentException("Enter a reward item ID or use the held item.");
        } else { ResourceLocation id = ResourceLocation.m_135820_(itemId); if (id == null || !ForgeRegistries.ITEMS.containsKey(id)) throw new IllegalArgumentException("Unknown reward item."); item = previous != null && id.equals(ForgeRegistries.ITEMS.getKey(previous.item().m_41720_())) ? previous.item().m_41777_() : new ItemStack(ForgeRegistries.ITEMS.getValue(id)); if (item.m_41619_()) throw new IllegalArgumentException("Reward item cannot be air."); }
        if (!item.m_41619_()) item.m_41764_(1);
        if (!item.m_41619_() && item.m_41739_(new CompoundTag()).m_263179_() > 2048) throw new IllegalArgumentException("Reward item data is too large (max 2 KB).");
        if (credits == 0 && item.m_41619_()) throw new IllegalArgumentException("Set a money or item prize.");
        // count is forced to 0 when there is no item, so a credits-only reward never carries a
        // stray quantity.
        return new ActivityReward(credits, item, item.m_41619_() ? 0 : count);
    }

    public static void handle(ServerPlayer sender, String action, CompoundTag tag) {
        if (!sender.m_20310_(2)) return;
        if (action.equals("admin")) { admin(sender, true, ""); return; }
        if (action.equals("refresh")) { admin(sender, false, ""); return; }
        if (!sender.m_20310_(3)) { sender.m_213846_(Component.m_237113_("Permission level 3 is required to edit activities.")); return; }
        ActivityData data = ActivityData.get(sender.f_8924_); String open = "";
        try {
            if (tag.m_263179_() > 16384) throw new IllegalArgumentException("Activity edit is too large.");
            // If another edit has bumped revision since this client's snapshot, the edit is
            // refused, and the final admin call sends the fresh data.
            if (tag.m_128451_("revision") != data.revision) throw new IllegalArgumentException("Another staff member changed activities. Latest settings loaded; retry your edit.");
            String id = text(tag, "id", 64);
            switch (action) {
                // All three numbers are validated before any field is assigned, so one bad value
                // leaves every setting unchanged; the running round is cancelled so the new timing
                // applies.
                case "settings" -> { int interval = number(tag, "interval", 1, 604800), duration = number(tag, "duration", 1, 3600), minPlayers = number(tag, "minPlayers", 1, 1000); data.triviaEnabled = tag.m_128471_("enabled"); data.revealAnswer = tag.m_128471_("reveal"); data.intervalSeconds = interval; data.durationSeconds = duration; data.minPlayers = minPlayers; Activities.cancel(sender.f_8924_); }
                // An empty id means create, which is subject to the 256 limit and gets a random
                // UUID; a non-empty id must already exist. open is set to the saved id so the
                // refreshed view selects it.
                case "question" -> { ActivityData.Question old = data.questions.get(id); if (!id.isEmpty() && old == null) throw new IllegalArgumentException("Question no longer exists."); if (old == null && data.questions.size() >= 256) throw new IllegalArgumentException("Maximum 256 questions."); String question = text(tag, "question", 512), answers = text(tag, "answers", 512); if (question.isEmpty() || TriviaRound.firstAnswer(answers).isEmpty()) throw new IllegalArgumentException("Enter a question and answer."); ActivityReward prize = reward(sender, tag, old == null ? null : old.reward()); if (id.isEmpty()) id = UUID.randomUUID().toString(); data.questions.put(id, new ActivityData.Question(id, question, answers, tag.m_128471_("enabled"), prize)); Activities.cancel(sender.f_8924_); open = id; }
                case "deleteQuestion" -> { data.questions.remove(id); Activities.cancel(sender.f_8924_); }
                // start throws if a round is already running or no question is enabled, and that
                // error is reported like any other validation failure.
                case "start" -> Activities.start(sender.f_8924_); case "stop" -> Activities.cancel(sender.f_8924_); default -> throw new IllegalArgumentException("Unknown activity action.");
            }
            // This is reached only on success; start and stop also bump revision, so other open
            // editors must reload before their next edit.
            data.changed(); sender.m_213846_(Component.m_237113_("Activities updated."));
        } catch (IllegalArgumentException exception) { sender.m_213846_(Component.m_237113_(exception.getMessage() == null ? "Invalid activity settings." : exception.getMessage())); }
        admin(sender, false, open);
    }
}
