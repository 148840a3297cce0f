/*
 * Immutable pair of an int index and a boolean flag, both set in the constructor.
 */
package app.theme;

public final class BoolPair {
    public final boolean flag;
    public final int index;

    public BoolPair(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }
}
