package exec;

/**
 * Supplies an object each time it is asked.
 */
public interface TaskProvider {
    Object get();
}
