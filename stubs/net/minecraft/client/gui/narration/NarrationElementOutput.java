// Stand-in for the host's net.minecraft.client.gui.narration.NarrationElementOutput.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
