/*
 * Persists trivia settings and questions as SavedData under one name, keeping questions in an
 * insertion-ordered map keyed by id. The tag that adminView builds is both written to disk and
 * sent to staff clients, and load reads it back with defaults and lower bounds. revision counts
 * committed edits so stale client edits can be refused.
 */
package net.daldefen.tutorialmod.activities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class ActivityData extends SavedData {
    public record Question(String id, String question, String answers, boolean enabled, ActivityReward reward) {
        /**
         * aliasSeparator marks tags that use "/" between answers; tags without it have each | in
         * answers turned into / on load.
         */
        public CompoundTag save() { CompoundTag tag = new CompoundTag(); tag.m_128359_("id", id); tag.m_128359_("question", question); tag.m_128359_("answers", answers); tag.m_128359_("aliasSeparator", "/"); tag.m_128379_("enabled", enabled); tag.m_128365_("reward", reward.save()); return tag; }
        static Question load(CompoundTag tag) { return new Question(tag.m_128461_("id"), tag.m_128461_("question"), TriviaRound.savedAnswers(tag.m_128461_("answers"), tag.m_128461_("aliasSeparator").equals("/")), tag.m_128471_("enabled"), ActivityReward.load(tag.m_128469_("reward"))); }
    }

    public boolean triviaEnabled, revealAnswer = true;
    public int intervalSeconds = 600, durationSeconds = 60, minPlayers = 1, revision;
    public final Map<String, Question> questions = new LinkedHashMap<>();

    public static ActivityData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(ActivityData::load, ActivityData::new, "capitalism_activities");
    }
    /**
     * Bumping revision invalidates the snapshots held by other editors, so every mutation must be
     * followed by this call.
     */
    public void changed() { revision++; m_77762_(); }

    public CompoundTag adminView() {
        CompoundTag root = new CompoundTag();
        root.m_128379_("enabled", triviaEnabled); root.m_128379_("reveal", revealAnswer); root.m_128405_("interval", intervalSeconds); root.m_128405_("duration", durationSeconds); root.m_128405_("minPlayers", minPlayers); root.m_128405_("revision", revision);
        ListTag q = new ListTag(); questions.values().forEach(question -> q.add(question.save())); root.m_128365_("questions", q); return root;
    }
    @Override public CompoundTag m_7176_(CompoundTag root) { root.m_128391_(adminView()); return root; }
    public static ActivityData load(CompoundTag root) {
        ActivityData data = new ActivityData();
        // A missing reveal key loads as true, matching the field default; interval and duration
        // fall back to 600 and 60 when missing, and every timing value is raised to at least 1.
        data.triviaEnabled = root.m_128471_("enabled"); data.revealAnswer = !root.m_128441_("reveal") || root.m_128471_("reveal");
        data.intervalSeconds = Math.max(1, root.m_128441_("interval") ? root.m_128451_("interval") : 600); data.durationSeconds = Math.max(1, root.m_128441_("duration") ? root.m_128451_("duration") : 60); data.minPlayers = Math.max(1, root.m_128451_("minPlayers")); data.revision = root.m_128451_("revision");
        ListTag questions = root.m_128437_("questions", 10);
        // Only the first 256 questions are loaded, matching the editor's cap; a repeated id keeps
        // its first position but takes the later value.
        for (int i = 0; i < Math.min(256, questions.size()); i++) { Question q = Question.load(questions.m_128728_(i)); data.questions.put(q.id, q); }
        return data;
    }
}
