package trackers;

/**
 * Condition kinds: 0 charging, 1 battery not low, 2 network connected, 3 network unmetered,
 * 4 storage not low.
 */
public class SensorTracker extends ConstraintTracker {
    public SensorTracker(ConstraintSource source, int kind) {
        super(source, kind);
    }
}
