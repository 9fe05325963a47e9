/*
 * Exercises chat trivia at three levels. The first is the full flow through the admin screen,
 * driven by console clicks, key presses and chat. The second is TriviaRound's matching and
 * deadline rules, called directly. The third is the server-side checks on
 * ActivitiesRequestC2SPacket. A last test covers how ActivityReward pays out. The request helper
 * fills in the current revision and returns the last message the local player received, so each
 * check compares one reply.
 */
package net.daldefen.tutorialmod.activities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.daldefen.tutorialmod.HostTest;
import net.daldefen.tutorialmod.client.ActivityScreens;
import net.daldefen.tutorialmod.economy.Economy;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.ActivitiesRequestC2SPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** J23: chat trivia, from the admin screen through automatic rounds, wins and time-outs. */
class TriviaTest extends HostTest {
    @Test
    void adminSetsUpTriviaAndRoundsAreWonOrTimeOut() {
        ServerPlayer bob = join("Bob");
        run("/activities");
        // f_91080_ on host.minecraft must hold the admin screen class after the command.
        assertInstanceOf(ActivityScreens.Admin.class, host.minecraft.f_91080_, "/activities opens the Chat Trivia screen");
        field("Question", "Capital of France?");
        field("Answer", "Paris / Paris City");
        // The question starts out disabled; clicking the toggle enables it before the prize type
        // is switched to money.
        run("!click Disabled", "!click Prize >");
        field("Money prize", "25");
        run("!click Save");
        assertTrue(received(player).contains("Activities updated."), received(player));

        run("!click Settings", "!click Start now");
        assertTrue(received(bob).contains("[Trivia] Capital of France?"), "the round is announced to everyone: " + received(bob));
        host.chat(bob, "Rome");
        // "Rome" does not match. This padded, mixed-case text matches the alias "Paris City", so
        // Bob wins before Dev's later "Paris".
        host.chat(bob, "  paris   CITY ");
        host.chat(player, "Paris");
        run("!sleep 1");
        assertEquals(25, credits(bob), "the first right answer wins the prize");
        // Dev stays at 0, because the round ended with Bob's answer.
        assertEquals(0, credits(player), "a later right answer wins nothing");
        assertTrue(received(player).contains("[Trivia] Bob wins 25 credits!"), received(player));

        // Automatic rounds every second, one second to answer: the mod times rounds by the wall clock.
        field("Delay", "1");
        field("Answer time", "1");
        // With a delay of 1 and 2.2 seconds of sleep, one automatic round should start after the
        // manual one.
        run("!click Auto: Off", "!click Save", "!sleep 2.2");
        // That makes two announcements: the "Start now" round and one automatic round.
        assertEquals(2, count(bob, "[Trivia] Capital of France?"), "an automatic round starts after the delay");
        run("!sleep 2.2");
        // A round with 1 second to answer and no replies times out within the next 2.2 seconds and
        // shows the first alias.
        assertTrue(received(bob).contains("[Trivia] Time's up! Answer: Paris"), "an unanswered round times out with the answer: " + received(bob));
        assertEquals(25, credits(bob));
    }

    @Test
    void answersMatchAnyAliasIgnoringCaseAndSpacesOnlyOnceAndInTime() {
        TriviaRound round = new TriviaRound();
        assertFalse(round.answer("Paris", 0), "no round, no match");
        // The cut-off is 1000. The answer string has blank pieces around its two aliases.
        round.start(" Paris / Paris City / ", 1000);
        assertFalse(round.answer("", 0), "a blank alias never matches");
        assertFalse(round.answer("Pari", 0));
        // At exactly 1000 the answer is refused, while 999 below is accepted, so only times before
        // the cut-off count.
        assertFalse(round.answer("paris", 1000), "too late at the deadline");
        assertTrue(round.answer("  PARIS   city ", 999), "case and spaces do not matter");
        assertFalse(round.active(), "a right answer ends the round");
        assertFalse(round.answer("paris", 0), "only the first right answer wins");
        // Blank pieces are skipped, so the first real alias is "Paris". If every piece is blank,
        // the result is "".
        assertEquals("Paris", TriviaRound.firstAnswer(" / Paris/ Lyon"));
        assertEquals("", TriviaRound.firstAnswer(" / "));
        // Given false, the older '|' separator is turned into '/'. Given true, the text is kept as
        // it is.
        assertEquals("a/b", TriviaRound.savedAnswers("a|b", false), "older saves used '|'");
        assertEquals("a|b", TriviaRound.savedAnswers("a|b", true));
    }

    @Test
    void activityRequestsAreCheckedForPermissionRevisionAndLimits() {
        ActivityData data = ActivityData.get(host.server);
        run("!op 1");
        // At level 1 no message is sent at all, while level 2 is told the requirement. Both are
        // refused.
        assertEquals("", request("settings", settings(5, 30, 1)), "level 1 gets no answer");
        run("!op 2");
        assertEquals("chat: Permission level 3 is required to edit activities.", request("settings", settings(5, 30, 1)));
        run("!op 3");
        // 600, 60 and 0 are the defaults, and revision 0 shows that no edit went through.
        assertEquals(List.of(600, 60, 0), List.of(data.intervalSeconds, data.durationSeconds, data.revision), "nothing below level 3 changed");

        CompoundTag stale = settings(5, 30, 1);
        stale.m_128405_("revision", 7);
        // A revision of 7 does not match the current 0, so the edit is refused as stale.
        assertTrue(request("settings", stale).startsWith("chat: Another staff member changed activities."));
        assertEquals("chat: interval must be 1-604800.", request("settings", settings(0, 30, 1)));
        // The interval of 0 sinks the whole request. The duration of 30 sent with it is not
        // applied either.
        assertEquals(60, data.durationSeconds, "one bad value leaves every setting unchanged");
        // The largest accepted values pass, and the revision goes from 0 to 1.
        assertEquals("chat: Activities updated.", request("settings", settings(604800, 3600, 1000)));
        assertEquals(List.of(604800, 3600, 1000, 1), List.of(data.intervalSeconds, data.durationSeconds, data.minPlayers, data.revision));

        assertEquals("chat: Add and enable a question first.", request("start", new CompoundTag()));
        // " / " holds no non-blank alias.
        assertEquals("chat: Enter a question and answer.", request("question", question("Q?", " / ", 10, "", 0)));
        assertEquals("chat: question is too long (max 512).", request("question", question("Q".repeat(513), "a", 10, "", 0)));
        assertEquals("chat: Set a money or item prize.", request("question", question("Q?", "a", 0, "", 0)));
        assertEquals("chat: Enter a reward item ID or use the held item.", request("question", question("Q?", "a", 0, "", 2)));
        assertEquals("chat: Unknown reward item.", request("question", question("Q?", "a", 0, "minecraft:nope", 1)));
        assertEquals("chat: count must be 0-6400.", request("question", question("Q?", "a", 0, "minecraft:diamond", 6401)));
        CompoundTag held = question("Q?", "a", 0, "", 0);
        held.m_128379_("held", true);
        assertEquals("chat: Hold the reward item in your main hand first.", request("question", held));
        CompoundTag gone = question("Q?", "a", 10, "", 0);
        gone.m_128359_("id", "gone");
        assertEquals("chat: Question no longer exists.", request("question", gone));
        // A 20000-character question gets the size message rather than the 512-character length
        // message.
        assertEquals("chat: Activity edit is too large.", request("question", question("x".repeat(20000), "a", 10, "", 0)));
        assertEquals("chat: Unknown activity action.", request("launch", new CompoundTag()));
        assertTrue(data.questions.isEmpty(), "no refused question was saved");

        run("!give diamond 5");
        // Dev now holds diamonds, so the same held-item request succeeds.
        assertEquals("chat: Activities updated.", request("question", held));
        ActivityReward prize = data.questions.values().iterator().next().reward();
        // The prize keeps one diamond even though 5 are held, and the requested count of 0 is
        // stored as 1.
        assertEquals(List.of(Items.f_42415_, 1, 1), List.of(prize.item().m_41720_(), prize.item().m_41613_(), prize.count()),
                "the held item is copied as one item, and a count of 0 becomes 1");
        // The first question is copied under keys q1 to q255, filling the map to 256, so the next
        // new question goes over the limit.
        for (int i = 1; i < 256; i++) data.questions.put("q" + i, data.questions.values().iterator().next());
        assertEquals("chat: Maximum 256 questions.", request("question", question("Q?", "a", 10, "", 0)));
    }

    @Test
    void prizesFillTheBalanceAndSplitIntoStacks() {
        // Dev is 50 below the int limit, so a 100-credit prize can only deposit 50.
        Economy.setCredits(player, Integer.MAX_VALUE - 50);
        new ActivityReward(100, new ItemStack(Items.f_42415_), 100).give(player, "Trivia prize");
        assertEquals(Integer.MAX_VALUE, credits(player), "the balance is filled, not overflowed");
        assertTrue(received(player).contains("Your balance is full; 50 prize credits could not be deposited."), received(player));
        List<Integer> diamonds = player.m_150109_().f_35974_.stream().filter(stack -> stack.m_41720_() == Items.f_42415_).map(ItemStack::m_41613_).toList();
        // 100 diamonds are handed out as 64 and 36, which are the stack sizes found among the
        // player's diamond stacks.
        assertEquals(List.of(64, 36), diamonds, "100 diamonds arrive as a full stack and the rest");
    }

    /** Replaces the text of the Chat Trivia screen's field with the given label. */
    private void field(String label, String text) {
        run("!click " + label);
        // Forty backspaces clear any existing text up to 40 characters before the new text is
        // typed.
        for (int i = 0; i < 40; i++) run("!key backspace");
        run("!type " + text);
    }

    private static long count(ServerPlayer player, String message) {
        return player.received.stream().filter(line -> line.contains(message)).count();
    }

    /** Sends the screen's request with the current revision; returns the last message the local player got. */
    private String request(String action, CompoundTag tag) {
        // The tag is copied so a tag the test reuses, such as held, does not keep a revision from
        // an earlier send.
        tag = tag.copy();
        if (!tag.m_128441_("revision")) tag.m_128405_("revision", ActivityData.get(host.server).revision);
        // Clearing first means the returned line can only be the reply to this request.
        player.received.clear();
        ModMessages.sendToServer(new ActivitiesRequestC2SPacket(action, tag));
        return player.received.isEmpty() ? "" : player.received.get(player.received.size() - 1);
    }

    /**
     * Builds an enabled settings edit. It has no revision key, so request adds the current one.
     */
    private static CompoundTag settings(int interval, int duration, int minPlayers) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("interval", interval);
        tag.m_128405_("duration", duration);
        tag.m_128405_("minPlayers", minPlayers);
        tag.m_128379_("enabled", true);
        return tag;
    }

    /**
     * The empty id makes this a new question, not an edit of a saved one.
     */
    private static CompoundTag question(String question, String answers, int credits, String item, int count) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", "");
        tag.m_128359_("question", question);
        tag.m_128359_("answers", answers);
        tag.m_128379_("enabled", true);
        tag.m_128405_("credits", credits);
        tag.m_128359_("item", item);
        tag.m_128405_("count", count);
        return tag;
    }
}
