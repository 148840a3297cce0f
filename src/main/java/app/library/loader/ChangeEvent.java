/*
 * Wraps integer-keyed change flags that the playlist observers post through EventBus.
 */
package app.library.loader;

import android.util.SparseBooleanArray;

public final class ChangeEvent {
    public final SparseBooleanArray changes;

    public ChangeEvent(SparseBooleanArray changes) {
        this.changes = changes;
    }
}
