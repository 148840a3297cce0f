package app.model;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the scheduler's background tasks one after another.
 */
public final class TaskExecutor implements Executor {
    public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    @Override
    public final void execute(Runnable runnable) {
        this.backgroundExecutor.execute(runnable);
    }
}
