package transform;

/**
 * Turns one value into another for a MediatedTask.
 */
public interface Transformer {
}
