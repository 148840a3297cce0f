// Stand-in for WorkManager's ConstraintTrackingWorker, whose start-work body the app holds (TaskRunner
// kind 0): context b, parameters c and f, lock g, constraints-unmet flag h, result future i, delegate j.
package androidx.work.impl.workers;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import app.constraints.WorkConstraintsCallback;
import app.defer.DeferredResult;

public class ConstraintTrackingWorker implements WorkConstraintsCallback {
    public final Context b;
    public final Parameters c;
    public final Parameters f;
    public final Object g = new Object();
    public volatile boolean h;
    public final Future i = new Future();
    public Delegate j;

    public ConstraintTrackingWorker(Context context, Parameters parameters) {
        b = context.getApplicationContext();
        c = parameters;
        f = parameters;
    }

    /** The worker's parameters: its id a, input data b and background executor c. */
    public static class Parameters {
        public final UUID a;
        public final Data b;
        public final Executor c;

        public Parameters(UUID id, Data input, Executor executor) {
            a = id;
            b = input;
            c = executor;
        }
    }

    /** Input data: its key/value map a. */
    public static class Data {
        public final Map a;

        public Data(Map values) {
            a = values;
        }

        public Object get(String key) {
            return a.get(key);
        }
    }

    /** The result, set once by j(..). */
    public static class Future {
        private Object result;
        private boolean done;

        public synchronized void j(Object value) {
            if (!done) {
                done = true;
                result = value;
            }
        }
    }

    /** The worker the constraints guard: e() starts its work. */
    public interface Delegate {
        DeferredResult e();
    }
}
