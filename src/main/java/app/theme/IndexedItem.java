/*
 * Abstract base carrying two mutable int indexes, both starting at -1 until assigned.
 */
package app.theme;

public abstract class IndexedItem {
    public int primaryIndex = -1;
    public int secondaryIndex = -1;
}
