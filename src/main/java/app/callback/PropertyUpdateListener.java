package app.callback;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.anim.ViewPropertyAnim;

/**
 * Applies each animated int of a ViewPropertyAnim to its view (kind 5): "width" and "height" go
 * to the layout params, any other property is the view's x or y position.
 */
public final class PropertyUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ViewPropertyAnim anim;

    public PropertyUpdateListener(int kind, ViewPropertyAnim anim) {
        this.kind = kind;
        this.anim = anim;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int value = (Integer) animator.getAnimatedValue();
        View view = (View) anim.target;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        switch (anim.property) {
            case "width":
                params.width = value;
                view.setLayoutParams(params);
                return;
            case "height":
                params.height = value;
                view.setLayoutParams(params);
                return;
            case "y":
                view.setY(value);
                return;
            default:
                view.setX(value);
                return;
        }
    }
}
