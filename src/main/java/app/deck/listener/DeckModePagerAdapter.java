/*
 * Builds the three pages of the deck-mode pager: position 0 is the first deck layout, 1 the jog
 * layout and 2 the second deck layout. Each page is inflated once from LayoutIds.layoutIdsByMode,
 * keyed by the pager's leftIndex and rightIndex, and cached in a pager field. Later calls re-add
 * the same view, and destroyPage only detaches it. Other listeners read those pager fields and
 * must allow for null until a page is built.
 */
package app.deck.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.raldavia.WeDJ.gui.deck.layout.DeckModePager;
import com.raldavia.WeDJ.gui.deck.layout.JogLayout;
import com.raldavia.WeDJ.gui.deck.view.AutoMixButton;
import com.raldavia.WeDJ.gui.deck.view.SyncView;

import app.theme.LayoutIds;

import touch.AutoMixTouchListener;

import pager.PageAdapter;

public final class DeckModePagerAdapter extends PageAdapter {
    public final DeckModePager pager;

    public DeckModePagerAdapter(DeckModePager pager) {
        super();
        this.pager = pager;
    }

    @Override // PageAdapter
    public final void destroyPage(ViewPager container, int position, Object object) {
        // Only detaches the view, and the pager field still holds it for the next instantiatePage.
        container.removeView((View) object);
    }

    @Override // PageAdapter
    public final int getPageCount() {
        // Must match the three positions that instantiatePage handles.
        return 3;
    }

    @Override // PageAdapter
    public final int getPagePosition() {
        return -2;
    }

    @Override // PageAdapter
    public final Object instantiatePage(ViewGroup container, int position) {
        View view = null;
        // The last index picks the page: 2 for the first deck layout, 1 for the jog layout, 3 for
        // the second deck layout.
        int[][][] ids = LayoutIds.layoutIdsByMode;
        if (position == 0) {
            int id = ids[pager.leftIndex][pager.rightIndex][2];
            if (pager.firstDeckLayout == null) {
                // Inflated with no parent, so the view stays unattached until the addView at the
                // end of this method.
                DeckBaseLayout inflated = (DeckBaseLayout) LayoutInflater.from(pager.getContext()).inflate(id, null);
                pager.firstDeckLayout = inflated;
                if (inflated != null) {
                    // configure gets the same leftIndex and rightIndex that chose the resource.
                    inflated.configure(pager.leftIndex, pager.rightIndex);
                }
            }
            view = pager.firstDeckLayout;
        } else if (position == 1) {
            int id = ids[pager.leftIndex][pager.rightIndex][1];
            if (pager.jogLayout == null) {
                JogLayout jogView = (JogLayout) LayoutInflater.from(pager.getContext()).inflate(id, null);
                pager.jogLayout = jogView;
                if (jogView != null) {
                    JogLayout jog = jogView;
                    int leftIndex = pager.leftIndex;
                    int rightIndex = pager.rightIndex;
                    // The overlay state array is read again at the end and pushed through
                    // setOverlaySelected, so the overlays built below show the stored selection.
                    boolean[] overlaySelected = jog.overlaySelected;
                    // The pager's rightIndex lands in displayMode, and both values feed the
                    // auto-mix button below.
                    jog.deckIndex = leftIndex;
                    jog.displayMode = rightIndex;
                    // Each setup step runs for side 0 and then for side 1.
                    jog.setupJogView(0);
                    jog.setupJogView(1);
                    SyncView[] syncViewSides = jog.syncViews;
                    int[] b = LayoutIds.buttonIds;
                    // Button ids 43 and 44 give the two sync views, and 45 gives the auto-mix
                    // button.
                    syncViewSides[0] = (SyncView) jog.findViewById(b[43]);
                    jog.syncViews[1] = (SyncView) jog.findViewById(b[44]);
                    jog.setupPerformanceButton(0);
                    jog.setupPerformanceButton(1);
                    AutoMixButton autoMixButton = (AutoMixButton) jog.findViewById(b[45]);
                    jog.autoMixButton = autoMixButton;
                    if (autoMixButton != null) {
                        int deck = jog.deckIndex;
                        int mode = jog.displayMode;
                        autoMixButton.deckIndex = deck;
                        autoMixButton.side = mode;
                        int[][][] ids2 = LayoutIds.overlayIds;
                        autoMixButton.setButtonImage(ids2[deck][mode][55]);
                        // Uses background slot 18 for side 0 and 16 for any other side; for deck
                        // 0, side 0 this reads overlayIds[0][0][18].
                        autoMixButton.setButtonBackgroundImage(ids2[autoMixButton.deckIndex][autoMixButton.side][autoMixButton.side == 0 ? 18 : 16]);
                        autoMixButton.setOnTouchListener(new AutoMixTouchListener(2, autoMixButton));
                    }
                    jog.setupDeckButton(0);
                    jog.setupDeckButton(1);
                    jog.setupTempoLayout(0);
                    jog.setupTempoLayout(1);
                    jog.setupPitchBendLayout(0);
                    jog.setupPitchBendLayout(1);
                    jog.setupWeGOButton(0);
                    jog.setupWeGOButton(1);
                    jog.setupOverlayLayout(0);
                    jog.setupOverlayLayout(1);
                    // Sync starts off for a freshly built jog page.
                    jog.setSyncState(false);
                    jog.setOverlaySelected(0, overlaySelected[0]);
                    jog.setOverlaySelected(1, overlaySelected[1]);
                }
            }
            view = pager.jogLayout;
        } else if (position == 2) {
            int id = ids[pager.leftIndex][pager.rightIndex][3];
            if (pager.secondDeckLayout == null) {
                DeckBaseLayout inflated = (DeckBaseLayout) LayoutInflater.from(pager.getContext()).inflate(id, null);
                pager.secondDeckLayout = inflated;
                if (inflated != null) {
                    inflated.configure(pager.leftIndex, pager.rightIndex);
                }
            }
            view = pager.secondDeckLayout;
        } else {
            int index = DeckModePager.DEFAULT_PAGE;
            pager.getClass();
        }
        // The same cached view is added each time the page is created again.
        container.addView(view);
        return view;
    }

    @Override // PageAdapter
    public final boolean isViewFromObject(View view, Object object) {
        // The page key object is the view itself, so only equality is checked.
        return view.equals(object);
    }
}
