/*
 * A concrete IndexedItem that adds nothing to the two inherited indexes.
 */
package app.theme;

public final class SimpleItem extends IndexedItem {
}
