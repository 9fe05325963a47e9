// Stand-in for the host's net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * The creative inventory. Stand-in: it shows the player's inventory menu; there are no item tabs.
 */
public class CreativeModeInventoryScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    public CreativeModeInventoryScreen(Player player) {
        super(player.f_36095_, player.m_150109_(), Component.m_237119_());
        this.f_97726_ = 195;
        this.f_97727_ = 136;
    }
}
