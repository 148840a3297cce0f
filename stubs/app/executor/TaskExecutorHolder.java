// Stand-in for androidx.arch.core.executor.ArchTaskExecutor: the shared executor for background work.
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutorHolder {
    private static TaskExecutorHolder instance;
    /**
     * Fixed here, unlike ArchTaskExecutor, whose setDelegate swaps its delegate.
     */
    public final Delegate delegate = new Delegate();

    public static synchronized TaskExecutorHolder getInstance() {
        if (instance == null) {
            instance = new TaskExecutorHolder();
        }
        return instance;
    }

    public static final class Delegate {
        public final Executor backgroundExecutor = Executors.newFixedThreadPool(4);
    }
}
