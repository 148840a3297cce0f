/*
 * A plain HashMap under its own name, adding no behavior.
 */
package collection;

import java.util.HashMap;

public final class CompactMap extends HashMap {
}
