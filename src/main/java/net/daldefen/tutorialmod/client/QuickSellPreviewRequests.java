/*
 * Keeps track of one outstanding quick-sell preview by id. A reply that carries a stale id is
 * refused by accept.
 */
package net.daldefen.tutorialmod.client;

/**
 * Spaces and coalesces quick-sell preview requests.
 */
public final class QuickSellPreviewRequests {
    private int sequence;
    private int pendingId;
    private boolean pending;
    private long requestedAt;
    private long refreshAt;

    public boolean due(long now) {
        // A request with no reply becomes due again 1000 ms after it was sent, under the same id.
        // Otherwise it is due once refreshAt passes, and reset's 0 makes it due at once.
        return pending ? now - requestedAt >= 1000 : now >= refreshAt;
    }

    /**
     * Reuses the pending request id while a request is still outstanding.
     */
    public int begin(long now) {
        if (!pending) pendingId = ++sequence;
        pending = true;
        requestedAt = now;
        return pendingId;
    }

    public boolean current(int id) {
        return pending && id == pendingId;
    }

    public boolean accept(int id, long now) {
        if (!current(id)) return false;
        pending = false;
        refreshAt = now + 2000;
        return true;
    }

    public void reset() {
        pending = false;
        refreshAt = 0;
    }
}
