package app.constraints;

/**
 * Told by a WorkConstraintsTracker about the work it tracks (GreedyScheduler,
 * ConstraintTrackingWorker).
 */
public interface WorkConstraintsCallback {
}
