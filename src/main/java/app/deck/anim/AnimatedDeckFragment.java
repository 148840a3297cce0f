/*
 * Shows a view animator holding a placeholder image and two inflated panels, each with three views
 * that play a reveal animation. s() builds the views, but each panel's animator set stays empty
 * until x(false) runs that panel's RevealRunnable, which fills the set and then starts it. When a
 * set ends, AnimationCallback posts message 0 to handler. MessageHandler then forwards pendingDeck
 * to DjState and builds a BackStackRecord for this fragment.
 */
package app.deck.anim;

import android.animation.AnimatorSet;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import com.raldavia.WeDJ.DeckController;
import com.raldavia.WeDJ.DjState;

public class AnimatedDeckFragment extends Fragment {
    /**
     * Bound to the main looper with kind 0, so reveal-end messages run on the UI thread in the
     * fragment branch of MessageHandler.
     */
    public final MessageHandler handler;
    public ViewAnimator viewFlipper;
    public View[] secondPanelViews;
    public boolean viewsCreated;
    public View[] firstPanelViews;
    /**
     * Passed to DjState.forwardModeChange when a reveal ends, then cleared, so the second panel's
     * end message does not forward it again.
     */
    public DeckController pendingDeck;
    public AnimatorSet firstPanelAnimator;
    public AnimatorSet secondPanelAnimator;
    public RevealRunnable firstPanelStart;
    public RevealRunnable secondPanelStart;

    public AnimatedDeckFragment() {
        this.viewsCreated = false;
        this.handler = new MessageHandler(this, Looper.getMainLooper(), 0);
        M();
    }

    @Override
    public final void x(boolean visible) {
        // A pending runnable builds its set just before the first start and then nulls its own
        // field, so later calls start the already built set.
        if (!visible) {
            if (this.firstPanelAnimator != null) {
                if (firstPanelStart != null) {
                    firstPanelStart.run();
                }
                this.firstPanelAnimator.start();
            }
            if (this.secondPanelAnimator != null) {
                if (secondPanelStart != null) {
                    secondPanelStart.run();
                }
                this.secondPanelAnimator.start();
            }
        }
    }

    @Override
    public final View s(LayoutInflater layoutInflater, ViewGroup viewGroup) {

        // Child 0 is a clickable placeholder image and children 1 and 2 are the two panels, added
        // in that order; index 0 is shown at the end.
        this.viewFlipper = new ViewAnimator(h());
        this.viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        ViewAnimator va = this.viewFlipper;
        ImageView iv = new ImageView(h());
        iv.setClickable(true);
        iv.setScaleType(ImageView.ScaleType.CENTER);
        iv.setImageResource(2131231199);
        iv.setBackgroundResource(2131231210);
        va.addView(iv);
        va = this.viewFlipper;
        int layout = DjState.isTempoZero() ? 2131493078 : 2131493063;
        RelativeLayout layout1 = (RelativeLayout) View.inflate(h(), layout, null);
        // Index 0 is the view that stretches, 1 slides down and 2 slides up in RevealRunnable, so
        // this order must match there.
        int[] ids = new int[]{2131296619, 2131296620, 2131296621};
        this.firstPanelViews = new View[ids.length];
        for (int id = 0; id < ids.length; id++) {
            this.firstPanelViews[id] = layout1.findViewById(ids[id]);
        }
        this.firstPanelAnimator = new AnimatorSet();
        // Kind 1 fills firstPanelAnimator and kind 0 fills secondPanelAnimator.
        this.firstPanelStart = new RevealRunnable(this, 1);
        va.addView(layout1);
        va = this.viewFlipper;
        layout = DjState.isTempoZero() ? 2131493077 : 2131493062;
        layout1 = (RelativeLayout) View.inflate(h(), layout, null);
        ids = new int[]{2131296619, 2131296620, 2131296621};
        this.secondPanelViews = new View[ids.length];
        for (int id = 0; id < ids.length; id++) {
            this.secondPanelViews[id] = layout1.findViewById(ids[id]);
        }
        this.secondPanelAnimator = new AnimatorSet();
        this.secondPanelStart = new RevealRunnable(this, 0);
        va.addView(layout1);
        va = this.viewFlipper;
        if (va != null) {
            this.viewsCreated = true;
            va.setDisplayedChild(0);
        }
        return this.viewFlipper;
    }
}
