package app.model;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One unit of scheduled work: its id, state (1 = enqueued), earliest run time and constraints.
 */
public final class WorkSpec {
    public final String id;
    public int state = 1;
    public long nextRunTime;
    public final Constraints constraints = new Constraints();

    public WorkSpec(String id) {
        this.id = id;
    }

    public final long calculateNextRunTime() {
        return this.nextRunTime;
    }

    public final boolean hasConstraints() {
        return this.constraints.requiresDeviceIdle || !this.constraints.required.isEmpty() || this.constraints.triggers.uris.size() > 0;
    }

    @Override
    public final String toString() {
        return "{WorkSpec: " + this.id + "}";
    }

    /**
     * required holds the kinds of the constraint trackers that must allow the work.
     */
    public static final class Constraints {
        public boolean requiresDeviceIdle;
        public final HashSet<Integer> required = new HashSet<>();
        public final Triggers triggers = new Triggers();
    }

    /**
     * Content URIs whose change triggers the work.
     */
    public static final class Triggers {
        public final ArrayList uris = new ArrayList();
    }
}
