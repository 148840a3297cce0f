package app.deck.control;

import android.view.animation.Animation;
import android.widget.ImageView;

import app.insets.JogViewOwner;
import com.raldavia.WeDJ.gui.deck.view.JogView;
import com.raldavia.WeDJ.gui.deck.view.LoadView;

/**
 * Handles the end of jog view animations by branching on the stored listener mode.
 * Only onAnimationEnd has an implementation; onAnimationStart and onAnimationRepeat are empty.
 */
public final class JogAnimationListener
        implements Animation.AnimationListener {

    // distinguishes which kind of JogView animation this listener handles.
    public final int mode;
    // stored owner reference used to access the jog view.
    public final JogViewOwner owner;

    // store the owner reference and listener mode for onAnimationEnd().
    public JogAnimationListener(JogViewOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Only modes 0 and 1 are explicit; any other value takes the load-reset branch.
        switch (this.mode) {
            // restore the image view to the first frame.
            case 0:
                JogView frameJog = (JogView) this.owner.owner;
                ImageView imageView = frameJog.artworkImage;
                // Without an image view the frame reset is skipped and nothing else happens.
                if (imageView != null) {
                    imageView.setImageBitmap(frameJog.artworkBitmaps[0]);
                }
                return;
            // scale the three ring images back while holding the jog view's lock.
            case 1:
                JogView ringJog = (JogView) this.owner.owner;
                // Holding the view's lock means code synchronizing on the same view cannot see
                // only some rings rescaled.
                synchronized (ringJog) {
                    // 1.0869565 is about 1/0.92, so the two factors are reciprocals; all three
                    // rings get the same pair.
                    ringJog.animateScale(ringJog.topImage, 1.0869565F, 0.92F);
                    ringJog.animateScale(ringJog.middleImage, 1.0869565F, 0.92F);
                    ringJog.animateScale(ringJog.touchOverlay, 1.0869565F, 0.92F);

                    return;
                }
            // reset the load view and mark loading as complete.
            default:
                JogView loadJog = (JogView) this.owner.owner;
                LoadView loadView = loadJog.loadView;
                if (loadView != null) {
                    loadView.reset();
                }

                // Set even when the load view is null, so completion never waits on it.
                loadJog.loaded = true;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
