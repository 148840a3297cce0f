package compat;

import java.util.WeakHashMap;

/**
 * Per-view values kept without holding the views.
 */
public abstract class ViewTagStore {
    public static final WeakHashMap tags = new WeakHashMap();
}
