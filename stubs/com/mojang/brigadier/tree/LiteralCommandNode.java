// Stand-in (small working replacement) for Mojang's brigadier com.mojang.brigadier.tree.LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    /** Matches the whole next word only. */
    @Override
    public Object parse(StringReader reader) {
        int end = reader.getCursor() + literal.length();
        String input = reader.getString();
        // A mismatch gives null with the cursor unmoved, where brigadier's parse throws a syntax
        // error.
        if (!input.startsWith(literal, reader.getCursor()) || (end < input.length() && input.charAt(end) != ' ')) return null;
        reader.setCursor(end);
        return literal;
    }
}
