// Stand-in for the host's net.minecraft.server.TickTask.
package net.minecraft.server;

/** A task queued on the server. The stand-in runs it at the next tick, whatever tick it names. */
public class TickTask implements Runnable {
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
