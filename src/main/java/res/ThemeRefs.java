package res;

/**
 * Objects read once when a theme-dependent view is built; the readers only keep the reference.
 */
public final class ThemeRefs {
    public static final Object lock = new Object();
    public static final Object defaultRef = new Object();
}
