package utils;

import scheduling.Processor;

/**
 * Stops work id on the processor (run on its task executor).
 */
public final class StopWorkRunnable implements Runnable {
    public final Processor processor;
    public final String id;
    public final boolean stopInForeground;

    public StopWorkRunnable(Processor processor, String id, boolean stopInForeground) {
        this.processor = processor;
        this.id = id;
        this.stopInForeground = stopInForeground;
    }

    @Override
    public final void run() {
        this.processor.stopWork(this.id, null);
    }
}
