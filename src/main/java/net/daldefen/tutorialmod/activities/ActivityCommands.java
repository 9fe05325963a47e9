/*
 * Registers an activities command for sources passing m_6761_(2); running it calls
 * ActivityControl.admin for the source's player with open set to true and no selection, then
 * returns 1.
 */
package net.daldefen.tutorialmod.activities;

import net.minecraft.commands.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "capitalism")
public final class ActivityCommands {
    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("activities").requires(source -> source.m_6761_(2)).executes(context -> {
            ActivityControl.admin(context.getSource().m_81375_(), true, "");
            return 1;
        }));
    }
}
