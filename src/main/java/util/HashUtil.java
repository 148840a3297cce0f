/*
 * Returns an int's hash code, which for an int is the value itself.
 */
package util;

public abstract class HashUtil {

    public static int hash(int value) {
        return Integer.hashCode(value);
    }
}
