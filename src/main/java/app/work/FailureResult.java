package app.work;

/**
 * A work run that failed and will not be retried.
 */
public final class FailureResult {
}
