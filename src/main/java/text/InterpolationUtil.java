package text;

/**
 * String building helpers for preference keys and paths.
 */
public abstract class InterpolationUtil {

    /**
     * Appends value and suffix to sb and returns the whole text, so new StringBuilder("a/") with
     * "b" and ".wav" gives "a/b.wav".
     */
    public static String buildKey(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String joinKey(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }
}
