/*
 * Runs posts for an EventBus on a worker thread: run takes PendingPost entries from its own
 * PollQueue and passes each to eventBus.dispatch. The volatile running flag lets other threads see
 * when the loop has ended, and run clears it on every exit.
 */
package app.eventbus;

import app.model.PollQueue;

import java.util.logging.Level;

public final class AsyncPoster implements Runnable {
    public final EventBus eventBus;
    public volatile boolean running;
    public final PollQueue queue;

    public AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        this.queue = new PollQueue(27, false);
    }

    // Drains the queue, waiting up to a second for a new post before stopping.
    @Override
    public final void run() {
        try {
            PendingPost poll;
            while (true) {
                PollQueue pollQueue = this.queue;
                synchronized (pollQueue) {
                    if (((PendingPost) pollQueue.head) == null) {
                        pollQueue.wait(1000);
                    }
                    poll = pollQueue.poll();
                }
                if (poll == null) {
                    // Polls once more under the poster's own lock, so a post queued after the
                    // timed wait is still dispatched before running is cleared.
                    synchronized (this) {
                        poll = this.queue.poll();
                        if (poll == null) {
                            this.running = false;
                            return;
                        }
                    }
                }
                this.eventBus.dispatch(poll);
            }
        } catch (InterruptedException e) {
            this.eventBus.logger.log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
        } finally {
            this.running = false;
        }
    }
}
