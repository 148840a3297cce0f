/*
 * Ties a sensor tracker to condition kind 6 for its source.
 */
package trackers;

/**
 * Network metered (kind 6).
 */
public final class Track extends SensorTracker {
    public Track(ConstraintSource source) {
        super(source, 6);
    }
}
