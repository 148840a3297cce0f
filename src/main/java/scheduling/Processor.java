/*
 * Keeps the ids of running work in a set guarded by its own lock. startWork only records the id
 * and returns false for an id already present. stopWork removes the id and, only when it was
 * present, tells every listener the work finished without reschedule.
 */
package scheduling;

import app.model.TaskExecutor;

import java.util.ArrayList;
import java.util.HashSet;

import worker.Configuration;

/**
 * Runs work and stops it on request; each stop is reported to the execution listeners.
 */
public final class Processor {
    public final Configuration configuration;
    public final TaskExecutor taskExecutor;
    public final Listeners listeners = new Listeners();
    public final HashSet<String> running = new HashSet<>();

    public Processor(Configuration configuration, TaskExecutor taskExecutor) {
        this.configuration = configuration;
        this.taskExecutor = taskExecutor;
    }

    public final boolean startWork(String id, Object runtimeExtras) {
        synchronized (this.running) {
            return this.running.add(id);
        }
    }

    public final void stopWork(String id, Object reason) {
        boolean wasRunning;
        synchronized (this.running) {
            wasRunning = this.running.remove(id);
        }
        // Listeners are called outside the running lock, so a listener may call startWork or
        // stopWork without blocking.
        if (wasRunning) {
            this.listeners.notifyExecuted(id, false);
        }
    }

    public static final class Listeners {
        public final ArrayList<ExecutionListener> list = new ArrayList<>();

        public final synchronized void addExecutionListener(ExecutionListener listener) {
            this.list.add(listener);
        }

        public final void notifyExecuted(String id, boolean needsReschedule) {
            ArrayList<ExecutionListener> copy;
            synchronized (this) {
                // The copy is taken under the lock, so a listener added while listeners are being
                // called is not called for this event and waits for the next one.
                copy = new ArrayList<>(this.list);
            }
            for (ExecutionListener listener : copy) {
                listener.onExecuted(id, needsReschedule);
            }
        }
    }
}
