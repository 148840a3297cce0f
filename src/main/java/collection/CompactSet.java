/*
 * A plain HashSet whose constructor passes the initial capacity straight on.
 */
package collection;

import java.util.HashSet;

public final class CompactSet extends HashSet {
    public CompactSet(int capacity) {
        super(capacity);
    }
}
