/*
 * A global-layout callback for a DeckFragment whose action depends on kind. Kind 0 stores the
 * larger of the root view's width and height in PopupGridLayout.popupMargin and unregisters after
 * the first layout. Every other kind keeps listening until the root frame is wider than it is
 * tall, then unregisters from deckContainer's observer and applies the current display mode.
 */
package app.theme;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.raldavia.WeDJ.DjState;

import app.ui2.PopupGridLayout;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final DeckFragment owner;

    public LayoutListener(DeckFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                {
                    androidx.fragment.app.Fragment fragment = this.owner;
                    int width = fragment.G.getWidth();
                    int height = fragment.G.getHeight();
                    PopupGridLayout.popupMargin = width < height ? height : width;
                    // Because the listener is removed after the first pass, later size changes
                    // leave popupMargin as it was.
                    fragment.G.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
            default:
                {
                    DeckFragment fragment = this.owner;
                    FrameLayout frameLayout = (FrameLayout) fragment.G;
                    // wait until the layout is landscape
                    if (frameLayout.getWidth() > frameLayout.getHeight()) {
                        fragment.deckContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        fragment.applyDisplayMode(DjState.getDisplayMode());
                    }
                    return;
                }
        }
    }
}
