/*
 * A read-only Map.Entry that also serves as a doubly linked list node through its mutable next and
 * previous links. equals matches only other MapNode instances by key and value, hashCode XORs the
 * key and value hashes, and setValue always throws.
 */
package collections;

import java.util.Map;

public final class MapNode implements Map.Entry {
    public MapNode next;
    public MapNode previous;
    public final Object key;
    public final Object value;

    public MapNode(Object k, Object v) {
        this.key = k;
        this.value = v;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // An entry of another Map.Entry class is unequal even when its key and value match.
        if (!(o instanceof MapNode)) {
            return false;
        }
        MapNode other = (MapNode) o;
        // The key and value must be non-null, because equals and hashCode call methods on them
        // directly.
        return this.key.equals(other.key) && this.value.equals(other.value);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Object k = this.key;
        int hashCode = k.hashCode();
        return this.value.hashCode() ^ hashCode;
    }

    @Override
    public final Object setValue(Object newValue) {
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
