package trackers;

import java.util.HashSet;

/**
 * A device condition (charging, battery, network, storage): value is Boolean.TRUE while it holds.
 * Trackers listening to it are dropped by notifyChanged when they stop tracking.
 */
public abstract class ConstraintSource {
    public Object value;
    public final HashSet<ConstraintTracker> trackers = new HashSet<>();

    public final synchronized void notifyChanged(ConstraintTracker tracker) {
        this.trackers.remove(tracker);
    }
}
