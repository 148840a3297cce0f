package mediation;

import config.Config;
import transform.Transformer;

import java.util.concurrent.Executor;

/**
 * Transforms a value on executor and hands the result to the mediator.
 */
public final class MediatedTask {
    public final Executor executor;
    public final Transformer transform;
    public final Mediator mediation;
    public final Config config;

    public MediatedTask(Executor executor, Transformer transform, Mediator mediation, Config config) {
        this.executor = executor;
        this.transform = transform;
        this.mediation = mediation;
        this.config = config;
    }
}
