/*
 * Holds the handler and the pending delayed runnables, keyed by work id, that GreedyScheduler
 * posts, replaces and cancels.
 */
package app.work;

import java.util.HashMap;

import utils.HandlerHolder;
import worker.Logger;

public final class DelayedWorkTracker {
    public static final int DEFAULT_FLAGS = 0;

    public final GreedyScheduler scheduler;
    public final HandlerHolder delayedHandler;
    /**
     * Each work id maps to at most one pending Runnable.
     */
    public final HashMap runnables;

    static {
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(GreedyScheduler scheduler, HandlerHolder delayedHandler) {
        this.scheduler = scheduler;
        this.delayedHandler = delayedHandler;
        this.runnables = new HashMap();
    }
}
