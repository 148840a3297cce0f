package app.database;

/**
 * An observer registered with a TrackerHolder, keyed by the tables it watches.
 */
public final class ObserverEntry {
    public final String[] tables;

    public ObserverEntry(String[] tables) {
        this.tables = tables;
    }
}
