/*
 * Once the pager's scroll state reaches 0, reads the display mode from DjState, applies it through
 * DeckUtils, then resets or reveals the three pages held on the DeckModePager. Pages not yet
 * created are null fields on the pager and are skipped. Page selection and scroll progress are
 * ignored, so nothing changes mid-swipe.
 */
package app.deck.listener;

import android.view.View;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.layout.DeckModePager;
import com.raldavia.WeDJ.gui.deck.layout.JogLayout;

import app.theme.DeckUtils;

import pager.PageChangeListener;

/**
 * When scrolling settles, resets the pages the current display mode does not keep. Mode 0 keeps
 * the jog overlays, mode 1 the first deck layout, and mode 2 the second, whose wave view shows again.
 */
public final class DeckModePageListener implements PageChangeListener {

    public final DeckModePager pager;

    public DeckModePageListener(DeckModePager pager) {
        this.pager = pager;
    }

    @Override
    public final void onScrollStateChanged(int state) {
        // Any nonzero scroll state is ignored, and the pages are touched only once the state is 0.
        if (state == 0) {
            int currentDisplayMode = DjState.getDisplayMode(); // Get the current DisplayMode from DJState

            DeckUtils.applyDisplayMode(currentDisplayMode);

            // Any mode other than 0 clears both jog overlays, sides 0 and 1.
            if (currentDisplayMode != 0) {
                JogLayout jog = pager.jogLayout;
                if (jog != null) {
                    jog.setOverlaySelected(0, false);
                    jog.setOverlaySelected(1, false);
                }
            }
            if (currentDisplayMode != 1) {
                // Both deck layouts get the same reset: refresh the wave, hide the grids, hide
                // both pad sets, then hide the wave.
                DeckBaseLayout first = pager.firstDeckLayout;
                if (first != null) {
                    first.refreshWave();
                    pager.firstDeckLayout.hideGridsWithoutSlicer();
                    pager.firstDeckLayout.setPadsVisible(0, false);
                    pager.firstDeckLayout.setPadsVisible(1, false);
                    // The wave view keeps its layout space while hidden.
                    pager.firstDeckLayout.waveView.setVisibility(View.INVISIBLE);
                }
            } else if (pager.firstDeckLayout != null) {
                // Undoes the INVISIBLE state left by a reset in an earlier mode.
                pager.firstDeckLayout.waveView.setVisibility(View.VISIBLE);
            }
            if (currentDisplayMode != 2) {
                DeckBaseLayout second = pager.secondDeckLayout;
                if (second != null) {
                    second.refreshWave();
                    pager.secondDeckLayout.hideGridsWithoutSlicer();
                    pager.secondDeckLayout.setPadsVisible(0, false);
                    pager.secondDeckLayout.setPadsVisible(1, false);
                    pager.secondDeckLayout.waveView.setVisibility(View.INVISIBLE);
                }
            } else if (pager.secondDeckLayout != null) {
                pager.secondDeckLayout.waveView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing, because page changes are handled only once scrolling reaches state 0.
     */
    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset) {

    }
}
