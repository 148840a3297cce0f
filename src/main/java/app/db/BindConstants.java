package app.db;

public final class BindConstants {
    /**
     * The value bound and delivered by TaskRunner kind 3.
     */
    public static final Object BIND_VALUE = Boolean.TRUE;
}
