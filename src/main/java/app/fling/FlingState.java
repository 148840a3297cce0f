package app.fling;

/**
 * Timing of one auto-scroll: times in ms, the ramp of the speed over maxDuration and the scale.
 */
public final class FlingState {
    public long startTime;
    public long lastTime = -1;
    public long previousTime;
    public float speed;
    public int maxDuration = 500;
    public float factor = 1.0f;

    /**
     * How far the ramp has come at time, from 0 at startTime to 1 after maxDuration.
     */
    public final float valueAt(long time) {
        float value = (time - this.startTime) / (float) this.maxDuration;
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
