package mediation;

/**
 * Receives a MediatedTask's result.
 */
public interface Mediator {
}
