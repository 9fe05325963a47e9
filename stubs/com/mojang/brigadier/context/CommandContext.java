// Stand-in (small working replacement) for Mojang's brigadier com.mojang.brigadier.context.CommandContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What a command runs with: its source, the parsed arguments by name and the nodes it went through. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments = new HashMap<>();
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public List<ParsedCommandNode<S>> getNodes() {
        return nodes;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // Unlike brigadier, which maps a primitive class such as int.class to its wrapper, asking
        // for a primitive class fails here, since isInstance on a primitive class is false for
        // every value.
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName()
                    + ", not " + clazz.getSimpleName());
        }
        return clazz.cast(value);
    }

    public void addArgument(String name, Object value) {
        arguments.put(name, value);
    }

    public void addNode(CommandNode<S> node) {
        nodes.add(new ParsedCommandNode<>(node));
    }
}
