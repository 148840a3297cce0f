/*
 * Once the view tree has been laid out, pulls the pitch-bend touch area outward with negative
 * margins and then detaches itself. Mode 0 expects the container to be a JogLayout, and any other
 * mode a WaveVerticalLayout. The container only supplies the Context for the margin size.
 */
package app.deck.listener;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.layout.JogLayout;
import com.raldavia.WeDJ.gui.deck.layout.PitchBendTouchLayout;
import com.raldavia.WeDJ.gui.deck.layout.WaveVerticalLayout;

public final class MarginAdjustLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int mode;
    public final RelativeLayout container;
    public final PitchBendTouchLayout touchLayout;

    public MarginAdjustLayoutListener(RelativeLayout container, PitchBendTouchLayout touchLayout, int mode) {
        this.mode = mode;
        this.container = container;
        this.touchLayout = touchLayout;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 0:
            {
                View touchArea = this.touchLayout;
                ViewGroup.LayoutParams params = touchArea.getLayoutParams();
                if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
                    // The cast throws ClassCastException if mode 0 is paired with another
                    // container type.
                    JogLayout jogLayout = (JogLayout) this.container;
                    // The returned size is negated, so a size of 12 gives a margin of -12.
                    int margin2 = -t0_2.t(jogLayout.getContext(), 20, 8);
                    // When tempo is zero, only the start margin moves and the other margins keep
                    // their values. Otherwise the jog case sets start to -12 and bottom to -24,
                    // twice the start.
                    if (DjState.isTempoZero()) {
                        ((ViewGroup.MarginLayoutParams) params).setMarginStart(margin2);
                    } else {
                        ((ViewGroup.MarginLayoutParams) params).setMargins(margin2, 0, 0, margin2 * 2);
                    }
                    // Reassigning the params makes the view lay out again with the new margins.
                    touchArea.setLayoutParams(params);
                }
                // Removed on the first call even when the params carry no margins, so the shift
                // happens at most once. If it stayed attached, each setLayoutParams would trigger
                // another layout pass.
                touchArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
            default:
            {
                View touchArea = this.touchLayout;
                ViewGroup.LayoutParams params = touchArea.getLayoutParams();
                if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
                    WaveVerticalLayout waveView = (WaveVerticalLayout) this.container;
                    // Same as mode 0, except the bottom margin equals the start margin, e.g. -12
                    // and -12.
                    int margin = -t0_2.t(waveView.getContext(), 20, 8);
                    if (DjState.isTempoZero()) {
                        ((ViewGroup.MarginLayoutParams) params).setMarginStart(margin);
                    } else {
                        ((ViewGroup.MarginLayoutParams) params).setMargins(margin, 0, 0, margin);
                    }
                    touchArea.setLayoutParams(params);
                }
                touchArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }
        }
    }
}
