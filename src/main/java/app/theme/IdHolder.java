/*
 * Wraps a single final int that is taken from the constructor argument.
 */
package app.theme;

public final class IdHolder {
    public final int value;

    public IdHolder(int resId) {
        this.value = resId;
    }
}
