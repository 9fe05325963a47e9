// Stand-in for the host's net.minecraft.client.gui.components.Tooltip.
package net.minecraft.client.gui.components;

public class Tooltip {
}
