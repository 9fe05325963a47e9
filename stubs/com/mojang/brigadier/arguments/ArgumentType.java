// Stand-in for the host's com.mojang.brigadier.arguments.ArgumentType.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
}
