/*
 * Runs timed chat trivia rounds, keeping one State per server object in an identity map. The tick
 * handler checks at a fixed cadence whether a running round has passed its deadline, or whether
 * the interval has elapsed so a new round can start. start picks a random enabled question and
 * arms the shared TriviaRound. Chat answers are checked in a task handed to the server; the first
 * match clears the question, schedules the next round, pays the reward and queues the winner line.
 * A server's State is dropped when that server stops.
 */
package net.daldefen.tutorialmod.activities;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "capitalism")
public final class Activities {
    private static final Map<MinecraftServer, State> states = new IdentityHashMap<>();
    /**
     * question is non-null only while a round can still be won, nextAt of 0 means no next round is
     * scheduled yet, and last holds the previous question id so start can avoid repeating it.
     */
    private static final class State { final TriviaRound round = new TriviaRound(); ActivityData.Question question; long nextAt; String last = ""; }
    private static State state(MinecraftServer s) { return states.computeIfAbsent(s, key -> new State()); }
    private static Component text(String text) { return Component.m_237113_(text).m_130940_(ChatFormatting.GOLD); }
    private static void announce(MinecraftServer s, String text) { s.m_6846_().m_240416_(text(text), false); }
    public static void cancel(MinecraftServer server) { State s = state(server); if (s.round.active()) announce(server, "[Trivia] Round cancelled by staff."); s.round.stop(); s.question = null; s.nextAt = 0L; }

    public static void start(MinecraftServer server) {
        State s = state(server);
        if (s.round.active()) throw new IllegalArgumentException("A trivia round is already running.");
        ActivityData data = ActivityData.get(server);
        ArrayList<ActivityData.Question> pool = new ArrayList<>(data.questions.values().stream().filter(ActivityData.Question::enabled).toList());
        if (pool.isEmpty()) throw new IllegalArgumentException("Add and enable a question first.");
        // The previous question is removed only when another remains, so a single enabled question
        // can still run every round.
        if (pool.size() > 1) pool.removeIf(q -> q.id().equals(s.last));
        ActivityData.Question q = pool.get(server.m_129783_().m_213780_().m_188503_(pool.size()));
        // The deadline is in wall-clock milliseconds, for example now + 60 * 1000 = now + 60000
        // for a 60 second duration.
        s.question = q; s.last = q.id(); s.round.start(q.answers(), System.currentTimeMillis() + data.durationSeconds * 1000L);
        announce(server, "[Trivia] " + q.question());
        announce(server, "First correct answer wins " + q.reward().description() + ". " + data.durationSeconds + " seconds!");
    }

    @SubscribeEvent public static void tick(TickEvent.ServerTickEvent event) {
        // Only the END phase of ticks where m_129921_() is a multiple of 20 gets through, so a
        // deadline can be noticed up to 20 ticks late.
        if (event.phase != TickEvent.Phase.END || event.getServer().m_129921_() % 20 != 0) return;
        MinecraftServer server = event.getServer(); ActivityData data = ActivityData.get(server); State s = state(server); long now = System.currentTimeMillis();
        if (s.round.active()) {
            // After a timeout the next round is scheduled a full interval from now, not from the
            // old nextAt.
            if (now >= s.round.deadline()) { s.round.stop(); announce(server, "[Trivia] Time's up!" + (data.revealAnswer ? " Answer: " + TriviaRound.firstAnswer(s.question.answers()) : "")); s.question = null; s.nextAt = now + data.intervalSeconds * 1000L; }
            return;
        }
        if (!data.triviaEnabled) { s.nextAt = 0L; return; }
        if (s.nextAt == 0L) s.nextAt = now + data.intervalSeconds * 1000L;
        // The anyMatch check keeps start from throwing on an empty pool, and m_7416_() must be at
        // least minPlayers.
        if (now >= s.nextAt && server.m_7416_() >= data.minPlayers && data.questions.values().stream().anyMatch(ActivityData.Question::enabled)) start(server);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST) public static void chat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer(); String answer = event.getRawText(); player.f_8924_.execute(() -> {
            if (player.m_9232_()) return;
            State s = state(player.f_8924_); ActivityData.Question q = s.question;
            // q is read before question is cleared so the reward stays reachable; answer returns
            // true only for the first match because it deactivates the round.
            if (q == null || !s.round.answer(answer, System.currentTimeMillis())) return;
            s.question = null;
            s.nextAt = System.currentTimeMillis() + ActivityData.get(player.f_8924_).intervalSeconds * 1000L;
            q.reward().give(player, "Trivia prize");
            String winnerMessage = "[Trivia] " + player.m_7755_().getString() + " wins " + q.reward().description() + "!";
            TriviaAnnouncements.afterPlayerChat(player, () -> announce(player.f_8924_, winnerMessage));
        });
    }

    @SubscribeEvent public static void stopped(ServerStoppedEvent event) { states.remove(event.getServer()); }
}
