/*
 * Applies one hot cue change for a deck and pad. It stores the state and position in the deck's
 * cue item under the DeckUtils lock and posts IntPair(deck, pad). It then recolours that pad in
 * each controller panel present and sets the pad's background in every performance layout of the
 * deck. The deck-fragment steps are skipped when there is no fragment, while the performance panel
 * is updated on its own.
 */
package com.raldavia.WeDJ;

import app.performance.PerformancePanel;
import app.theme.DeckFragment;
import app.theme.DeckUtils;
import app.theme.IndexedItem;
import app.theme.IntPair;
import app.theme.SimpleItem;
import app.ui2.PopupGridLayout;
import app.util.Preconditions;
import com.google.android.material.datepicker.c_2;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200HotCueLayout1;
import com.raldavia.WeDJ.gui.deck.wego.DeckHotCueLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfHotCueLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfHotCueButton;

import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;

public final class HotCueUpdateTask implements Runnable {

	public final WeDJActivity activity;
	public final int deck;
	public final int pad;
	public final int state;
	public final int position;

	public HotCueUpdateTask(WeDJActivity activity, int deck, int pad, int state, int position, int thresholdVal) {
		this.activity = activity;
		this.deck = deck;
		this.pad = pad;
		this.state = state;
		this.position = position;
	}

	@Override
	public final void run() {

		if (this.activity.getDeckFragment() != null) {

			synchronized (DeckUtils.class) {
				c_2[] decks = DeckUtils.deckData;
				Preconditions.check(Preconditions.isValidIndex(this.deck, 2));
				// The pad is checked against 4 and the deck against 2. The pad indexes the cue
				// array and each button list below.
				Preconditions.check(Preconditions.isValidIndex(this.pad, 4));
				c_2 deckData = decks[this.deck];
				if (deckData != null) {
					SimpleItem cue = (SimpleItem) ((IndexedItem[]) deckData.f_3)[this.pad];
					cue.primaryIndex = this.state;
					cue.secondaryIndex = this.position;
				}
				// Posted even when the deck's data slot is null.
				EventBus.getDefault().post(new IntPair(this.deck, this.pad));
			}

			// The controller panels' pads follow too, coloured by their text as when bound.
			DeckFragment fragment = this.activity.getDeckFragment();
			if (fragment.perfBottomLayout != null) {
				DeckHotCueLayout cues = fragment.perfBottomLayout.hotCueLayouts[this.deck];
				PerfHotCueButton button = (PerfHotCueButton) cues.buttons.get(this.pad);
				// updateColor works from the button, the layout's hot-cue state, the pad, the
				// state and the position. Its result indexes this layout's own colour array to set
				// the text colour.
				button.setTextColor(cues.cueColors[PerfHotCueLayout.updateColor(button, cues.hotCueState, this.pad, this.state, this.position)]);
			}
			if (fragment.ddj200TopLayout != null) {
				DeckDDJ200HotCueLayout1 cues = fragment.ddj200TopLayout.hotCueLayouts[this.deck];
				PerfHotCueButton button = (PerfHotCueButton) cues.hotCueButtons.get(this.pad);
				button.setTextColor(cues.padColors[PerfHotCueLayout.updateColor(button, cues.hotCueState, this.pad, this.state, this.position)]);
			}

		}

		PerformancePanel panel;
		if ((panel = this.activity.getPerformanceView()) != null) {

			Iterator<PerformanceLayout> iterator = panel.getLayouts(this.deck).iterator();

			while (iterator.hasNext()) {
				PerformanceLayout layout = iterator.next();
				if (layout.categoryIndexMap != null) {

					// Category 2 of the layout's map gives the child index of its hot-cue grid;
					// children of any other type are skipped.
					PopupGridLayout layoutView = (PopupGridLayout) layout.contentAnimator
							.getChildAt(layout.categoryIndexMap.get(2));

					if (layoutView instanceof PerfHotCueLayout) {

						PerfHotCueLayout hotCueLayout = (PerfHotCueLayout) layoutView;
						PerfHotCueButton button = (PerfHotCueButton) hotCueLayout.buttons.get(this.pad);

						int newState = PerfHotCueLayout.updateColor
								(button, hotCueLayout.hotcueState, this.pad, this.state, this.position);

						// The background is picked by the layout's row and the returned state, so
						// both must be in range of hotcueBackgrounds.
						button.setBackgroundResource(PerfHotCueLayout.hotcueBackgrounds[hotCueLayout.rowIndex][newState]);
					}

				}
			}
		}
	}
}
