/*
 * Immutable pair of an int index and a float scale, set in the constructor.
 */
package app.theme;

public final class IndexScale {
    public final int index;
    public final float scale;

    public IndexScale(int index, float scale) {
        this.index = index;
        this.scale = scale;
    }
}
