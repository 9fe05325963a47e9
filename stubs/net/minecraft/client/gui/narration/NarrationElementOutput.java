// Stand-in for the host's net.minecraft.client.gui.narration.NarrationElementOutput.
package net.minecraft.client.gui.narration;

/**
 * Stand-in: there is no narrator, so nothing is ever written to an output.
 */
public interface NarrationElementOutput {
}
