/*
 * Adapts a map's entry set to a raw Iterator whose next returns Map.Entry objects.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates the entries of a map.
 */
public final class EntryIterator implements Iterator {
    public final Iterator<Map.Entry> entries;

    /**
     * The entry-set iterator is taken once here, so a later structural change to the map is seen
     * only as far as that map's iterator allows.
     */
    public EntryIterator(Map map) {
        this.entries = map.entrySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.entries.hasNext();
    }

    @Override
    public final Object next() {
        return this.entries.next();
    }
}
