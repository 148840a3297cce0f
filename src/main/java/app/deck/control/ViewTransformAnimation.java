package app.deck.control;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.math.InterpolationUtil;
import com.raldavia.WeDJ.gui.deck.view.PerformanceButton;
import com.raldavia.WeDJ.gui.deck.view.SyncView;
import com.raldavia.WeDJ.gui.deck.view.WholeView;

/**
 * Animates a performance button press (mode 0), a sync view ripple (mode 1) or a whole view fade (other modes).
 */
public final class ViewTransformAnimation
        extends Animation {

    // Selector identifying which view type this animation drives (PerformanceButton, SyncView, or WholeView).
    public final int mode;

    // Target view that the interpolated values are applied to.
    public final View view;

    // store the target view and the animation mode.
    public ViewTransformAnimation(View view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Each mode casts view to its own type, so the mode must match the view given to the
        // constructor or a ClassCastException follows.
        switch (this.mode) {
            // Interpolate the current press points along the button's axis,
            // then fade out the overlay.
            case 0:
                PerformanceButton button = (PerformanceButton)this.view;
                // Orientation 1 moves y, matching PerformanceButtonTouchListener; every other
                // value moves x.
                if (button.variant != 1) {
                    // interpolate the x coordinates
                    button.currentPoints[0].x = InterpolationUtil.interpolate(
                            button.startPoints[0].x,
                            button.offPoints[0].x,
                            interpolatedTime,
                            button.offPoints[0].x);

                    button.currentPoints[1].x = InterpolationUtil.interpolate(
                            button.startPoints[1].x,
                            button.offPoints[1].x,
                            interpolatedTime,
                            button.offPoints[1].x);
                } else {
                    // interpolate the y coordinates
                    button.currentPoints[0].y = InterpolationUtil.interpolate(
                            button.startPoints[0].y,
                            button.offPoints[0].y,
                            interpolatedTime,
                            button.offPoints[0].y);

                    button.currentPoints[1].y = InterpolationUtil.interpolate(
                            button.startPoints[1].y,
                            button.offPoints[1].y,
                            interpolatedTime,
                            button.offPoints[1].y);
                }
                // 255 is fully opaque, 0 fully transparent
                button.paint.setAlpha((int)(255.0F * (1.0F - interpolatedTime)));
                // Overlay alpha runs from 255 to 0; halfway gives 127.5, truncated to 127. The
                // redraw shows the new points and alpha.
                button.invalidate();
                break;
            // animate the ripple circle by interpolating the current radius between the two radii and
            // by scaling the color's alpha from the stored alpha factor down to 0.
            case 1:
                SyncView syncView = (SyncView)this.view;
                float startRadius = syncView.startRadius;
                // Unlike the button case, endRadius is passed first and startRadius second.
                syncView.currentRadius = InterpolationUtil.interpolate(
                        syncView.endRadius, startRadius, interpolatedTime, startRadius);

                // Scales the color's own alpha by a factor falling from syncView.alpha to 0; e.g.
                // alpha 200, factor 0.5, halfway gives 200 * 0.25 = 50.
                syncView.paint.setColor(Color.argb(
                        (int)(Color.alpha(syncView.color) * (syncView.alpha + (0.0F - syncView.alpha) * interpolatedTime)),
                        Color.red(syncView.color),
                        Color.green(syncView.color),
                        Color.blue(syncView.color)));

                syncView.invalidate();
                break;
            // animate the background fade by scaling the stored alpha component by 1.0F minus normalized
            // progress and reapplying the configured RGB channels at the new opacity.
            default:
                WholeView wholeView = (WholeView)this.view;
                // RGB stays fixed; e.g. alpha 255 at a quarter through gives 191.25, truncated to
                // 191.
                wholeView.backgroundPaint.setColor(Color.argb(
                        (int)((1.0F - interpolatedTime) * Color.alpha(wholeView.backgroundColor)),
                        Color.red(wholeView.backgroundColor),
                        Color.green(wholeView.backgroundColor),
                        Color.blue(wholeView.backgroundColor)));

                wholeView.invalidate();
        }
    }
}
