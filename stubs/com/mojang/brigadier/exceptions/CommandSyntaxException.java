// Stand-in (small working replacement) for Mojang's brigadier com.mojang.brigadier.exceptions.CommandSyntaxException.
package com.mojang.brigadier.exceptions;

/** A command that cannot be parsed or run; the message shows where in the input it went wrong. */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.input = input;
        this.cursor = cursor;
    }

    /** E.g. {@code Integer must not be less than 1, found 0 at position 4: pay Bob <--[HERE]}. */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return super.getMessage();
        int end = Math.min(input.length(), cursor);
        String context = (end > 10 ? "..." : "") + input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
        return super.getMessage() + " at position " + cursor + ": " + context;
    }
}
