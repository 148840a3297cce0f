package trackers;

import app.model.WorkSpec;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Tracks the work specs that need one condition (kind) of its source, and whether the source's
 * current value blocks them.
 */
public abstract class ConstraintTracker {
    public final ConstraintSource notifier;
    public final int kind;
    public final ArrayList workSpecIds = new ArrayList();
    public ConstraintsCallback listener;
    public Object value;

    public ConstraintTracker(ConstraintSource source, int kind) {
        this.notifier = source;
        this.kind = kind;
        this.value = source.value;
    }

    /**
     * Work is blocked while the condition does not hold.
     */
    public boolean isConstrained(Object value) {
        return !Boolean.TRUE.equals(value);
    }

    /**
     * Attaches (or with null detaches) the listener, then takes the source's value.
     */
    public final void update(ConstraintsCallback callback, Object value) {
        synchronized (this.notifier) {
            if (callback == null) {
                this.notifier.trackers.remove(this);
            } else {
                this.notifier.trackers.add(this);
            }
        }
        this.value = this.notifier.value;
    }

    /**
     * Keeps the ids of the specs that need this tracker's condition.
     */
    public final void replace(Collection workSpecs) {
        this.workSpecIds.clear();
        for (Object object : workSpecs) {
            WorkSpec spec = (WorkSpec) object;
            if (spec.constraints.required.contains(this.kind)) {
                this.workSpecIds.add(spec.id);
            }
        }
    }
}
