package utils;

/**
 * The scheduler reads this before it works out its process name.
 */
public final class ProcessHolder {
    public static int value;
}
