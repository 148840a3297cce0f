package app.deck.control;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.raldavia.WeDJ.gui.deck.view.LoadView;

/**
 * One of three load-circle motions: rotation, flash, or scale.
 */
public final class LoadViewAnimation
        extends Animation {
    // distinguishes which property of the load view is animated
    public final int mode;
    // load view updated on every animation step.
    public final LoadView loadView;

    // store the animation mode and loadView reference used by applyTransformation().
    public LoadViewAnimation(LoadView loadView, int mode) {
        super();
        this.mode = mode;
        this.loadView = loadView;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Any mode other than 0 or 1 animates the scale.
        switch (this.mode) {
            // rotate one full turn starting at -90 degrees.
            case 0:
                // The range -90..270 covers 360 degrees; e.g. interpolatedTime 0.25 gives 0
                // degrees.
                interpolatedTime = -90.0F + interpolatedTime * (270.0F - -90.0F);
                LoadView.applyAngle(this.loadView, interpolatedTime);
                break;
            case 1:
                // fade the flash from 0.5 during the first half,
                // then down toward 0 during the second half.
                interpolatedTime = interpolatedTime < 0.5F ? 0.5F - interpolatedTime * (0.5F - 0.2F) : 0.7F - interpolatedTime * (0.7F - 0.0F);
                // At 0.5 both halves give 0.35 (0.5 - 0.15 and 0.7 - 0.35), so the flash has no
                // jump; the end value is 0.
                LoadView.applyFlash(this.loadView, interpolatedTime);
                break;
            default:
                interpolatedTime = 0.0F + interpolatedTime * (1.0F - 0.0F);
                // The scale rises linearly from 0 at the start to 1 at the end.
                LoadView.applyScale(this.loadView, interpolatedTime);
        }
    }
}
