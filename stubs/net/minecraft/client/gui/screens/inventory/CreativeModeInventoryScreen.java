// Stand-in for the host's net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen.
package net.minecraft.client.gui.screens.inventory;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<net.minecraft.world.inventory.AbstractContainerMenu> {
}
