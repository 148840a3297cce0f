package app.recycler;

import android.animation.ValueAnimator;

/**
 * An animation and its state: 1 running, 2 finished showing, 3 running back to 0 (TaskRunner
 * kind 23).
 */
public final class AnimatorHolder {
    public final ValueAnimator animator;
    public int state;

    public AnimatorHolder(ValueAnimator animator) {
        this.animator = animator;
    }
}
