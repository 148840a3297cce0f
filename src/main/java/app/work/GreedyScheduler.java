/*
 * Runs work inside the app process. Each spec in state 1 is sent down one of three paths: work due
 * in the future is posted as a delayed runnable on the tracker's handler, constrained work goes
 * into a set watched by WorkConstraintsTracker, and everything else is started at once through
 * Processor. schedule and cancelWork act only in the main process, which is detected lazily and
 * cached. Their first call also registers this object as an execution listener, so that onExecuted
 * later removes finished work from the constrained set. That set is shared and guarded by lock.
 */
package app.work;

import app.constraints.WorkConstraintsCallback;
import app.constraints.WorkConstraintsTracker;
import app.model.WorkSpec;
import app.model.TaskExecutor;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import scheduling.ExecutionListener;
import scheduling.Processor;
import scheduling.Track;

import utils.DeferredToggleAction;
import utils.HandlerHolder;
import utils.ProcessHolder;
import utils.StopWorkRunnable;

import worker.Configuration;
import worker.Logger;

public final class GreedyScheduler
        implements Track, WorkConstraintsCallback, ExecutionListener {
    /**
     * Ensures this object is registered as an execution listener only once.
     */
    public boolean registered;
    /**
     * Null means not yet determined; it is filled on the first schedule or cancelWork call.
     */
    public Boolean isMainProcess;
    /**
     * Specs waiting on constraints. The set is only changed under lock, and after each change the
     * whole set is handed to replaceTrackedWork.
     */
    public final HashSet constrainedSpecs;
    public final Context context;
    public final Processor processor;
    public final WorkConstraintsTracker constraintsTracker;
    public final DelayedWorkTracker delayedTracker;
    public final Object lock;

    static {
        Logger.tagWithPrefix("GreedyScheduler");
    }

    public GreedyScheduler(final Context context, final Configuration configuration, final TaskExecutor taskExecutor, final Processor processor) {
        this.constrainedSpecs = new HashSet();
        this.context = context;
        this.processor = processor;
        this.constraintsTracker = new WorkConstraintsTracker(context, taskExecutor, this);
        this.delayedTracker = new DelayedWorkTracker(this, configuration.handlerHolder);
        this.lock = new Object();
    }

    @Override
    public boolean supportsDelayedWork() {
        return false;
    }

    @Override
    public final void onExecuted(final String s, final boolean b) {
        synchronized (this.lock) {
            // Removing inside the for-each is safe only because the loop breaks right after, which
            // avoids a ConcurrentModificationException.
            for (WorkSpec model : ((HashSet<WorkSpec>) this.constrainedSpecs)) {
                if (model.id.equals(s)) {
                    Logger.get().verbose();
                    this.constrainedSpecs.remove(model);
                    this.constraintsTracker.replaceTrackedWork(this.constrainedSpecs);
                    break;
                }
            }
        }
    }

    @Override
    public final void schedule(final WorkSpec... array) {
        // work is only handled in the app's main process
        if (this.isMainProcess == null) {
            Configuration processorConfiguration = this.processor.configuration;
            Context context = this.context;
            int value = ProcessHolder.value;
            String processName = Application.getProcessName();
            processorConfiguration.getClass();
            String defaultProcessName = null;
            // With defaultProcessName null, the current process name is compared with the
            // application's own process name.
            this.isMainProcess = ((!TextUtils.isEmpty(defaultProcessName)) ? TextUtils.equals((CharSequence) processName, defaultProcessName) : TextUtils.equals((CharSequence) processName, (CharSequence) context.getApplicationInfo().processName));
        }
        if (!this.isMainProcess) {
            Logger.get().debug();
            return;
        }
        if (!this.registered) {
            this.processor.listeners.addExecutionListener(this);
            this.registered = true;
        }
        final HashSet<WorkSpec> set = new HashSet<>();
        final HashSet<String> set2 = new HashSet<>();
        for (WorkSpec model : array) {
            long currentTimeMillis = model.calculateNextRunTime();
            long currentTimeMillis2 = System.currentTimeMillis();
            // Specs in any other state are skipped.
            if (model.state == 1) {
                if (currentTimeMillis2 < currentTimeMillis) {
                    DelayedWorkTracker delayedWorkTracker = this.delayedTracker;
                    if (delayedWorkTracker == null) {
                        continue;
                    }
                    HandlerHolder hw = delayedWorkTracker.delayedHandler;
                    HashMap<String, Runnable> hashMap = delayedWorkTracker.runnables;
                    // Removing and cancelling an earlier runnable for the same id means
                    // rescheduling restarts the timer instead of running the work twice.
                    Runnable runnable = hashMap.remove(model.id);
                    if (runnable != null) {
                        ((Handler) hw.handler).removeCallbacks(runnable);
                    }
                    DeferredToggleAction runnable2 = new DeferredToggleAction(delayedWorkTracker, model, 22, false);
                    hashMap.put(model.id, runnable2);
                    long currentTimeMillis3 = System.currentTimeMillis();
                    // The delay is recomputed against a fresh clock. Example: next run at 10,000
                    // ms with now at 9,400 ms posts a 600 ms delay.
                    long n2 = model.calculateNextRunTime() - currentTimeMillis3;
                    ((Handler) hw.handler).postDelayed(runnable2, n2);
                } else if (model.hasConstraints()) {
                    // Device-idle and content-URI-trigger constraints are only logged and never
                    // tracked here.
                    if (model.constraints.requiresDeviceIdle) {
                        Logger logger2 = Logger.get();
                        model.toString();
                        logger2.verbose();
                    } else if (model.constraints.triggers.uris.size() > 0) {
                        Logger logger3 = Logger.get();
                        model.toString();
                        logger3.verbose();
                    } else {
                        // set2 holds the same ids and is used only for the log line.
                        set.add(model);
                        set2.add(model.id);
                    }
                } else {
                    Logger.get().verbose();
                    // Due work without constraints starts immediately, without going through the
                    // tracker.
                    this.processor.startWork(model.id, null);
                }
            }
        }
        final Object lock = this.lock;
        // The merge runs under lock because onExecuted modifies the same set.
        synchronized (lock) {
            if (!set.isEmpty()) {
                final Logger logger5 = Logger.get();
                TextUtils.join((CharSequence) ",", (Iterable) set2);
                logger5.verbose();
                this.constrainedSpecs.addAll(set);
                this.constraintsTracker.replaceTrackedWork(this.constrainedSpecs);
            }
        }
    }

    @Override
    public final void cancelWork(final String s) {
        if (this.isMainProcess == null) {
            Configuration configuration = this.processor.configuration;
            Context context = this.context;
            int value = ProcessHolder.value;
            String processName = Application.getProcessName();
            configuration.getClass();
            String defaultProcessName = null;
            this.isMainProcess = ((!TextUtils.isEmpty(defaultProcessName)) ? TextUtils.equals((CharSequence) processName, defaultProcessName)
                    : TextUtils.equals((CharSequence) processName, (CharSequence) context.getApplicationInfo().processName));
        }
        if (!this.isMainProcess) {
            Logger.get().debug();
            return;
        }
        if (!this.registered) {
            this.processor.listeners.addExecutionListener(this);
            this.registered = true;
        }
        Logger.get().verbose();
        DelayedWorkTracker delayedWorkTracker = this.delayedTracker;
        if (delayedWorkTracker != null) {
            // Cancelling the pending runnable keeps delayed work from firing after it has been
            // cancelled.
            Runnable runnable = (Runnable) delayedWorkTracker.runnables.remove(s);
            if (runnable != null) {
                ((Handler) delayedWorkTracker.delayedHandler.handler).removeCallbacks(runnable);
            }
        }
        // The stop is queued on the processor's task executor instead of running on the caller's
        // thread.
        this.processor.taskExecutor.execute(new StopWorkRunnable(this.processor, s, false));
    }

    @Override
    public final void stopAll(final ArrayList list) {
        int count = 0;
        // The list size is read once, so the loop assumes the list does not change while it runs.
        for (int size = list.size(); count < size; ++count) {
            final String s = (String) list.get(count);
            Logger.get().verbose();
            this.processor.taskExecutor.execute(new StopWorkRunnable(this.processor, s, false));
        }
    }

    @Override
    public final void stopWorkForIds(final List list) {
        for (int count = 0; count < list.size(); ++count) {
            final String s = (String) list.get(count);
            Logger.get().verbose();
            // Unlike stopAll, this calls processor.stopWork directly on the caller's thread for
            // each id.
            this.processor.stopWork(s, null);
        }
    }
}
