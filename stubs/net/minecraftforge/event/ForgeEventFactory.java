// Stand-in for the host's net.minecraftforge.event.ForgeEventFactory.
package net.minecraftforge.event;

public class ForgeEventFactory {
}
