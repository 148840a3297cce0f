package app.math;

/**
 * Linear interpolation for the deck animations.
 */
public final class InterpolationUtil {
    /**
     * The value a fraction of the way from start to end; from a fraction of 1 on, the final value
     * itself, so the last frame lands exactly on it.
     */
    public static float interpolate(float start, float end, float fraction, float last) {
        if (fraction >= 1.0F) {
            return last;
        }
        return start + (end - start) * fraction;
    }
}
