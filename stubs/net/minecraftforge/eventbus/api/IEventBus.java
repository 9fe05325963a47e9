// Stand-in for the host's net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /**
     * A Class registers its static {@link SubscribeEvent} methods, any other object its instance
     * methods.
     */
    void register(Object target);

    /** Runs the listeners for the event's type and supertypes; returns true if it ends cancelled. */
    boolean post(Event event);
}
