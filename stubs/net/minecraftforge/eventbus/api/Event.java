// Stand-in for the host's net.minecraftforge.eventbus.api.Event.
package net.minecraftforge.eventbus.api;

/** Base of every event. Only classes marked {@link Cancelable} (or extending one) can be cancelled. */
public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException("Event " + getClass().getName() + " is not cancelable");
        }
        canceled = cancel;
    }
}
