/*
 * Waits for the title text (mode 0) or the artist text (any other mode) of the track-info layout
 * to get a nonzero width. It then detaches itself and passes that view to t0_2.J once.
 */
package app.deck.listener;

import android.view.View;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.gui.deck.layout.TrackInfoLayout;

public final class TrackInfoLayoutListener implements View.OnLayoutChangeListener {

    public final int mode;
    public final TrackInfoLayout layout;

    public TrackInfoLayoutListener(TrackInfoLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0:
            {
                TrackInfoLayout parentLayout = layout;
                View titleTextView = parentLayout.titleText;
                // A null or zero-width view has not been measured yet, so the listener stays
                // attached and checks again on the next layout change.
                if (titleTextView != null && titleTextView.getWidth() > 0) {
                    // Detached before the call, so layout changes that the call causes do not run
                    // it again.
                    parentLayout.titleText.removeOnLayoutChangeListener(this);
                    t0_2.J(parentLayout.titleText);
                }
                return;
            }
            default:
            {
                TrackInfoLayout parentLayout = layout;
                View artistTextView = parentLayout.artistText;
                if (artistTextView != null && artistTextView.getWidth() > 0) {
                    parentLayout.artistText.removeOnLayoutChangeListener(this);
                    t0_2.J(parentLayout.artistText);
                }
                return;
            }
        }
    }
}
