package info;

/**
 * Created once in the activity's onCreate; the first commit calls nothing on it.
 */
public final class InfoInitializer {
}
