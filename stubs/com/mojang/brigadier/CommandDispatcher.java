// Stand-in for the host's com.mojang.brigadier.CommandDispatcher.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
