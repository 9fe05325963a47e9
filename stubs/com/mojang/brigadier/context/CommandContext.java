// Stand-in for the host's com.mojang.brigadier.context.CommandContext.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
