package app.adapter;

/**
 * Kinds of change an ItemAdapter reports to its observers.
 */
public enum ChangeType {
    CHANGE,
    ADD,
    REMOVE,
    MOVE
}
