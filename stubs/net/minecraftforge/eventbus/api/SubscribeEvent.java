// Stand-in for the host's net.minecraftforge.eventbus.api.SubscribeEvent.
package net.minecraftforge.eventbus.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
}
