package pool;

import java.util.ArrayDeque;

/**
 * Keeps up to maxSize released objects for reuse.
 */
public final class SizedPool {
    public final int maxSize;
    public final ArrayDeque pool = new ArrayDeque();

    public SizedPool(int maxSize) {
        this.maxSize = maxSize;
    }
}
