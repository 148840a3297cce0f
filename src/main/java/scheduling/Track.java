/*
 * Declares scheduling of work specs in batches, cancelling or stopping work by id, and whether
 * delayed work is supported.
 */
package scheduling;

import app.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * A scheduler of work specs.
 */
public interface Track {
    void schedule(WorkSpec... workSpecs);

    void cancelWork(String id);

    boolean supportsDelayedWork();

    void stopAll(ArrayList ids);

    void stopWorkForIds(List ids);
}
