/*
 * Refreshes one deck's UI according to a mode. Mode 0 queries the engine's beat grid and then
 * makes the zoomed grid editable, and mode 1 updates the recording time. Mode 2 recolours the
 * pad-FX buttons from the engine's on/off state and clears FX checks in the performance layouts.
 * Any other mode copies two range values from the other deck. Every step except mode 2's
 * performance-panel step needs a deck fragment.
 */
package com.raldavia.WeDJ;

import app.performance.PerformancePanel;
import app.theme.DeckFragment;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200PadFx1Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200PadFx2Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.PerfDDJ200BottomLayout;
import com.raldavia.WeDJ.gui.deck.ddj200.PerfDDJ200TopLayout;
import com.raldavia.WeDJ.gui.deck.layout.DeckModePager;
import com.raldavia.WeDJ.gui.deck.layout.TopLayout;
import com.raldavia.WeDJ.gui.deck.wego.DeckPadFxLayout;
import com.raldavia.WeDJ.gui.deck.wego.PerfTopLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfMarkerButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import java.util.Iterator;

public final class UiUpdateTask implements Runnable {

	public final WeDJActivity activity;
	public final int position;
	public final int mode;

	/**
	 * The second argument becomes the deck position and the third the mode.
	 */
	public UiUpdateTask(WeDJActivity activity, int index, int type) {
		this.mode = type;
		this.activity = activity;
		this.position = index;
	}

	@Override
	public final void run() {

		int deck = this.position;
		switch (this.mode) {
		
		case 0: {
			DeckFragment deckFragment = this.activity.getDeckFragment();
			if (deckFragment != null) {
				// The return value is not kept; the call only runs before the grid is made
				// editable.
				DJSystemFunctionIO.getBeatGrid(deck);
				DeckModePager modePager = deckFragment.deckPager;
				if (modePager != null) {
					modePager.setZoomGridEditable(deck);
				}
			}
			break;
		}
		
		case 1: {
			DeckFragment deckFragment = this.activity.getDeckFragment();
			if (deckFragment != null) {
				TopLayout topLayout = deckFragment.topLayout;
				if (topLayout != null) {
					topLayout.setRecordingTime(deck);
				}
			}
			break;
		}
		
		case 2: {

			// Get the deck fragment and reference the activity
			DeckFragment deckFragment;
			WeDJActivity activityRef = this.activity;
			PerformancePanel performancePanel;

			if ((deckFragment = activityRef.getDeckFragment()) != null) {
				// Retrieve the current sub mode
				int subMode = DjState.getSubMode();

				// Sub mode 3 uses both the top and bottom layouts. Top pads read FX slots from 0
				// and bottom pads from 3, so bottom pad 1 reflects slot 4.
				if (subMode == 3) {
					int i;
					i = 0;
					// Update the PerfDDJ200TopLayout
					PerfDDJ200TopLayout topLayout = deckFragment.ddj200TopLayout;
					if (topLayout != null) {
						DeckDDJ200PadFx1Layout padFxLayout = topLayout.padFxLayouts[deck];
						if (padFxLayout != null && padFxLayout.padButtons != null) {
							for (int i2 = 0; i2 < padFxLayout.padButtons.size(); i2++) {
								// The text colour comes from a two-entry array, indexed 0 for off
								// and 1 for on.
								int a = DJSystemFunctionIO.isPadFxOn(deck, i2) ? 1 : 0;
								((PerfMarkerButton) padFxLayout.padButtons.get(i2)).setTextColor(padFxLayout.fxIndices[a]);
							}
						}
					}

					// Update the PerfDDJ200BottomLayout
					PerfDDJ200BottomLayout bottomLayout = deckFragment.ddj200BottomLayout;
					if (bottomLayout != null) {
						DeckDDJ200PadFx2Layout padFxLayout = bottomLayout.padFxLayouts[deck];
						if (padFxLayout != null && padFxLayout.padButtons != null) {
							for (; i < padFxLayout.padButtons.size(); i++) {
								int a = DJSystemFunctionIO.isPadFxOn(deck, i + 3) ? 1 : 0;
								((PerfMarkerButton) padFxLayout.padButtons.get(i)).setTextColor(padFxLayout.fxIndices[a]);
							}
						}
					}
				} else {
					// Other sub modes use only the top layout, reading slots from 0 with
					// padColorStates as the colour pair.
					PerfTopLayout topLayout = deckFragment.perfTopLayout;
					if (topLayout != null) {
						DeckPadFxLayout padFxLayout = topLayout.padFxLayouts[deck];
						if (padFxLayout != null) {
							if (padFxLayout.padButtons != null) {
								for (int i = 0; i < padFxLayout.padButtons.size(); i++) {
									int a = DJSystemFunctionIO.isPadFxOn(deck, i) ? 1 : 0;
									((PerfMarkerButton) padFxLayout.padButtons.get(i)).setTextColor(padFxLayout.padColorStates[a]);
								}
							}
						}
					}
				}
			}



			// Access the PerformancePanel instance
			if ((performancePanel = activityRef.getPerformanceView()) != null) {
				// Runs even without a deck fragment, clearing the FX checks in every performance
				// layout of the deck.
				Iterator <PerformanceLayout> iterator = performancePanel.getLayouts(deck).iterator();

				while (iterator.hasNext()) {
					PerformanceLayout layout = iterator.next();
					layout.clearFxChecked();
				}
			}
			break;
		}
		
		default: {
			DeckFragment deckFragment = this.activity.getDeckFragment();
			if (deckFragment != null) {
				// The source side is the other deck: deck 0 reads side 1 and every other deck
				// reads side 0. So deck 1 receives deck 0's range values 1 and 2.
				int side = deck != 0 ? 0 : 1;
				DjState.setDeckRangeValue(deck, 1, DjState.getRangeValue(side, 1));
				DjState.setDeckRangeValue(deck, 2, DjState.getRangeValue(side, 2));
			}
			break;
		}
			
			
		}
		
	}
}
