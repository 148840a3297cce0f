/*
 * Keeps one process-wide work manager, built on the first getInstance call under the class lock.
 * It holds an in-memory map of work specs, reached through database.workSpecDao(), and a task
 * executor.
 */
package app.work.impl;

import android.content.Context;

import app.model.TaskExecutor;
import app.model.WorkSpec;

import java.util.HashMap;

/**
 * The process-wide work manager: its work specs by id and its task executor.
 */
public final class WorkManagerImpl {
    public static WorkManagerImpl instance;

    public final Context context;
    public final WorkDatabase database = new WorkDatabase();
    public final TaskExecutor taskExecutor = new TaskExecutor();

    public WorkManagerImpl(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. It stores the
     * application context rather than the one passed in, so the static field does not hold on to
     * an activity.
     */
    public static synchronized WorkManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManagerImpl(context.getApplicationContext());
        }
        return instance;
    }

    public static final class WorkDatabase {
        public final WorkSpecDao dao = new WorkSpecDao();

        public final WorkSpecDao workSpecDao() {
            return this.dao;
        }
    }

    public static final class WorkSpecDao {
        public final HashMap<String, WorkSpec> specs = new HashMap<>();

        /**
         * Locks on the dao and returns null for an id that has no spec.
         */
        public final synchronized WorkSpec getWorkSpec(String id) {
            return this.specs.get(id);
        }
    }
}
