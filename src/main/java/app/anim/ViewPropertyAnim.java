package app.anim;

import android.view.View;

/**
 * One animated property of a view, from a start value to an end value. Float properties ("x",
 * "y", "rotation") are animated through the view's setters; int properties ("width", "height")
 * have no setter on a layout, so they go through a ValueAnimator that writes the layout params.
 */
public final class ViewPropertyAnim {
    public final Object target;
    public final String property;
    public final Object intValues;
    public final Object floatValues;
    public final boolean useValueAnimator;
    public boolean noReverse;

    public ViewPropertyAnim(View target, String property, float from, float to) {
        this.target = target;
        this.property = property;
        this.intValues = null;
        this.floatValues = new float[]{from, to};
        this.useValueAnimator = false;
    }

    public ViewPropertyAnim(View target, String property, int from, int to) {
        this.target = target;
        this.property = property;
        this.intValues = new int[]{from, to};
        this.floatValues = null;
        this.useValueAnimator = true;
    }
}
