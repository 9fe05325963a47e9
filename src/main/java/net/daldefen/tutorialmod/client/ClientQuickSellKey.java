/*
 * Watches key presses on open container screens. When the configured quick-sell key is pressed
 * while a stack is held on the cursor, it cancels the key event and sends a
 * QuickSellCursorC2SPacket to the server. The packet is built with no arguments, so the item
 * itself is not sent.
 */
package net.daldefen.tutorialmod.client;

import net.daldefen.tutorialmod.config.ClientConfig;
import net.daldefen.tutorialmod.networking.ModMessages;
import net.daldefen.tutorialmod.networking.packet.QuickSellCursorC2SPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ClientQuickSellKey {
    @SubscribeEvent
    public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || event.getKeyCode() != ClientConfig.QUICK_SELL_CURSOR_KEY.get()) {
            return;
        }

        // Creative inventory screens are excluded even though they are container screens.
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen) || screen instanceof CreativeModeInventoryScreen) {
            return;
        }

        ItemStack carried = minecraft.f_91074_.f_36096_.m_142621_();
        if (carried.m_41619_()) {
            return;
        }

        // Cancelling the Pre event keeps the screen from also handling this key, and it happens
        // only after every check above has passed.
        event.setCanceled(true);
        ModMessages.sendToServer(new QuickSellCursorC2SPacket());
    }
}
