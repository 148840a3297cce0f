package trackers;

/**
 * Receives the state of the constraint trackers it listens to.
 */
public interface ConstraintsCallback {
}
