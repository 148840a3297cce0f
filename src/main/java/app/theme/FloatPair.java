/*
 * Immutable pair of an int index and a float ratio, set once in the constructor.
 */
package app.theme;

public final class FloatPair {
    public final int index;
    public final float ratio;

    public FloatPair(int index, float ratio) {
        this.index = index;
        this.ratio = ratio;
    }
}
