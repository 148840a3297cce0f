package app.work;

/**
 * A work run to be tried again later.
 */
public final class RetryResult {
}
