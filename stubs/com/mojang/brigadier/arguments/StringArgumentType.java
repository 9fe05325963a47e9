// Stand-in for the host's com.mojang.brigadier.arguments.StringArgumentType.
package com.mojang.brigadier.arguments;

public class StringArgumentType implements ArgumentType<String> {
}
