/*
 * Holds one round's accepted answers, deadline and active flag, and matches chat text against
 * them. Answers are a single string split on "/", and each part is compared after normalize, so
 * "New  York " matches "new york".
 */
package net.daldefen.tutorialmod.activities;

import java.util.Arrays;
import java.util.Locale;

public final class TriviaRound {
    private String answers; private long deadline; private boolean active;
    public static String normalize(String value) { return value.strip().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT); }
    /**
     * When newFormat is false, each | becomes /, so a|b turns into a/b.
     */
    public static String savedAnswers(String answers, boolean newFormat) { return newFormat ? answers : answers.replace('|', '/'); }
    public static String firstAnswer(String answers) { return Arrays.stream(answers.split("/")).map(String::strip).filter(answer -> !answer.isEmpty()).findFirst().orElse(""); }

    public void start(String answers, long deadline) { this.answers = answers; this.deadline = deadline; active = true; }
    public boolean active() { return active; }
    public long deadline() { return deadline; }
    public void stop() { active = false; }
    public boolean answer(String text, long now) {
        if (!active || now >= deadline) return false; String message = normalize(text);
        // Empty alternatives, such as the blank part of "a//b", are skipped, and the first match
        // deactivates the round so later answers fail.
        for (String answer : answers.split("/")) if (!normalize(answer).isEmpty() && normalize(answer).equals(message)) { active = false; return true; }
        return false;
    }
}
