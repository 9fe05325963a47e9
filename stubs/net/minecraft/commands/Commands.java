// Stand-in for the host's net.minecraft.commands.Commands.
package net.minecraft.commands;

public class Commands {
}
