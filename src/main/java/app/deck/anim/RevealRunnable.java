/*
 * Builds the reveal animation for one of its owner's two panels and attaches an AnimationCallback
 * that reports the end back to the fragment. Kind 0 uses secondPanelViews and secondPanelAnimator,
 * any other kind the first panel's fields, and the two branches are otherwise the same. After
 * building, it clears the owner's start field that referred to it, so x(false) builds each set
 * only once.
 */
package app.deck.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public final class RevealRunnable implements Runnable {
    public final int kind;
    public final AnimatedDeckFragment owner;

    public RevealRunnable(AnimatedDeckFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // Builds the reveal: the first view fades in and stretches out from its
    // horizontal center, then the other two fade in while sliding into place.
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Measured sizes are 0 until the views have been measured, which is why this runs
                // from x(false) rather than when the panels are inflated in s().
                int halfWidth = owner.secondPanelViews[0].getMeasuredWidth() / 2;
                int topHalfHeight = owner.secondPanelViews[1].getMeasuredHeight() / 2;
                int bottomHalfHeight = owner.secondPanelViews[2].getMeasuredHeight() / 2;
                View centerView = owner.secondPanelViews[0];
                // pivotX is held at half the width for the whole animation; for a 200 px wide view
                // the pivot stays at 100, so scaleX going from 0 to 1 grows outward from the
                // center.
                float pivot = halfWidth;
                ObjectAnimator stretch = ObjectAnimator.ofPropertyValuesHolder(centerView,
                        PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F),
                        PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.0F),
                        PropertyValuesHolder.ofFloat("pivotX", pivot, pivot));
                // A 60 px tall top view starts 30 px higher and slides down into place, while the
                // bottom view starts half its own height lower and slides up.
                ObjectAnimator slideDown = ObjectAnimator.ofPropertyValuesHolder(owner.secondPanelViews[1],
                        PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F),
                        PropertyValuesHolder.ofFloat("translationY", -topHalfHeight, 0.0F));
                ObjectAnimator slideUp = ObjectAnimator.ofPropertyValuesHolder(owner.secondPanelViews[2],
                        PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F),
                        PropertyValuesHolder.ofFloat("translationY", bottomHalfHeight, 0.0F));
                // Stretch plays first, then both slides together. setDuration gives each child 500
                // ms and the 300 ms delay applies to the set, so the stretch runs from 300 to 800
                // ms and the slides from 800 to 1300 ms after start.
                owner.secondPanelAnimator.play(stretch).before(slideDown);
                owner.secondPanelAnimator.play(slideDown).with(slideUp);
                owner.secondPanelAnimator.setDuration(500L);
                owner.secondPanelAnimator.setStartDelay(300L);
                // With kind 0, the callback posts the end message to the owner's handler.
                owner.secondPanelAnimator.addListener(new AnimationCallback(0, this));
                owner.secondPanelStart = null;
                return;
            }
            default: {
                int halfWidth = owner.firstPanelViews[0].getMeasuredWidth() / 2;
                int topHalfHeight = owner.firstPanelViews[1].getMeasuredHeight() / 2;
                int bottomHalfHeight = owner.firstPanelViews[2].getMeasuredHeight() / 2;
                View centerView = owner.firstPanelViews[0];
                float pivot = halfWidth;
                ObjectAnimator stretch = ObjectAnimator.ofPropertyValuesHolder(centerView,
                        PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F),
                        PropertyValuesHolder.ofFloat("scaleX", 0.0F, 1.0F),
                        PropertyValuesHolder.ofFloat("pivotX", pivot, pivot));
                ObjectAnimator slideDown = ObjectAnimator.ofPropertyValuesHolder(owner.firstPanelViews[1],
                        PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F),
                        PropertyValuesHolder.ofFloat("translationY", -topHalfHeight, 0.0F));
                ObjectAnimator slideUp = ObjectAnimator.ofPropertyValuesHolder(owner.firstPanelViews[2],
                        PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F),
                        PropertyValuesHolder.ofFloat("translationY", bottomHalfHeight, 0.0F));
                owner.firstPanelAnimator.play(stretch).before(slideDown);
                owner.firstPanelAnimator.play(slideDown).with(slideUp);
                owner.firstPanelAnimator.setDuration(500L);
                owner.firstPanelAnimator.setStartDelay(300L);
                owner.firstPanelAnimator.addListener(new AnimationCallback(1, this));
                owner.firstPanelStart = null;
                return;
            }
        }
    }
}
