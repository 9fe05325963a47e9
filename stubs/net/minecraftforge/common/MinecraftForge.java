// Stand-in for the host's net.minecraftforge.common.MinecraftForge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus: server, player, world and client events. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
