// Stand-in for the host's net.minecraft.commands.CommandSourceStack.
package net.minecraft.commands;

public class CommandSourceStack implements SharedSuggestionProvider {
}
