// Stand-in for the host's net.minecraft.client.gui.components.EditBox.
package net.minecraft.client.gui.components;

public class EditBox extends AbstractWidget {
}
