// Stand-in for the host's net.minecraft.util.TaskChainer.
package net.minecraft.util;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Runs tasks one after another: each starts once the previous one finished. */
public interface TaskChainer {
    /** append */
    void m_241849_(DelayedTask task);

    interface DelayedTask {
        CompletableFuture<?> submit(Executor executor);
    }

    /** A chain whose tasks are submitted to the executor. */
    static TaskChainer chain(Executor executor) {
        return new TaskChainer() {
            private CompletableFuture<?> last = CompletableFuture.completedFuture(null);

            @Override
            public void m_241849_(DelayedTask task) {
                last = last.handle((result, error) -> null).thenCompose(ignored -> task.submit(executor));
            }
        };
    }
}
