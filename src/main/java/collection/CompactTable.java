package collection;

import java.util.HashMap;

/**
 * Rows by key.
 */
public final class CompactTable extends HashMap {
}
