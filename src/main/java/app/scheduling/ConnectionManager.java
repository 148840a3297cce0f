package app.scheduling;

/**
 * The owner of a connection's queries (see TaskRunner's second constructor).
 */
public final class ConnectionManager {
}
