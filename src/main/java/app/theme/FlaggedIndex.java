/*
 * Immutable pair of an int index and a boolean, both set once in the constructor.
 */
package app.theme;

public final class FlaggedIndex {
    public final boolean enabled;
    public final int index;

    public FlaggedIndex(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }
}
