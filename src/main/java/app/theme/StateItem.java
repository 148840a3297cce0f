/*
 * An IndexedItem subclass that adds a mutable boolean and two ints, defaulting to false and 0.
 */
package app.theme;

public final class StateItem extends IndexedItem {
    public boolean flagged;
    public int firstValue;
    public int secondValue;
}
