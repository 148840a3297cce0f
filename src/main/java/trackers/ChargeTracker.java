package trackers;

/**
 * Network not roaming (kind 5).
 */
public final class ChargeTracker extends SensorTracker {
    public ChargeTracker(ConstraintSource source) {
        super(source, 5);
    }
}
