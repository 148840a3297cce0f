package app.defer;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A result that arrives later. Listeners run on their executor once it is set, or at once when it
 * already is.
 */
public class DeferredResult {
    public Object value;
    public boolean done;
    public final ArrayList<Runnable> listeners = new ArrayList<>();
    public final ArrayList<Executor> executors = new ArrayList<>();

    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!this.done) {
                this.listeners.add(listener);
                this.executors.add(executor);
                return;
            }
        }
        executor.execute(listener);
    }

    public void set(Object value) {
        synchronized (this) {
            if (this.done) {
                return;
            }
            this.done = true;
            this.value = value;
        }
        for (int i = 0; i < this.listeners.size(); i++) {
            this.executors.get(i).execute(this.listeners.get(i));
        }
    }
}
