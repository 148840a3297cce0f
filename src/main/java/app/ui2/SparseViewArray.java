package app.ui2;

import android.util.SparseArray;

/**
 * A raw SparseArray with no added behaviour, so element types go unchecked.
 */
public final class SparseViewArray extends SparseArray {
}
