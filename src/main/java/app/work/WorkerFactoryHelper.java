package app.work;

import android.content.Context;

import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Builds the worker named by className through its (Context, Parameters) constructor; null when
 * the class is missing or cannot be built.
 */
public final class WorkerFactoryHelper {
    public static ConstraintTrackingWorker.Delegate createWorker(Context context, String className, ConstraintTrackingWorker.Parameters parameters) {
        try {
            Class<?> type = Class.forName(className);
            return (ConstraintTrackingWorker.Delegate) type.getConstructor(Context.class, ConstraintTrackingWorker.Parameters.class).newInstance(context, parameters);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
