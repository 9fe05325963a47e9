// Stand-in for the host's net.minecraft.commands.SharedSuggestionProvider.
package net.minecraft.commands;

public interface SharedSuggestionProvider {
}
