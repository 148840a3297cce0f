/*
 * Applies a loop update for one deck. It copies the loop bounds, the auto-loop flag and two
 * lengths into the deck's loop state item under the DeckUtils lock and posts IntHolder(deck). In
 * DjState mode 1 with sub mode 3 it then enables or disables the bottom panel's loop half and
 * double buttons. Finally it passes the values to each loop layout in the deck's performance
 * views.
 */
package com.raldavia.WeDJ;

import app.performance.PerformancePanel;
import app.theme.DeckFragment;
import app.theme.DeckUtils;
import app.theme.IntHolder;
import app.theme.StateItem;
import app.ui2.PopupGridLayout;
import app.util.Preconditions;
import com.google.android.material.datepicker.c_2;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Loop2Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.PerfDDJ200BottomLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfLoopLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import java.util.Iterator;
import org.greenrobot.eventbus.EventBus;

public final class LoopUpdateTask implements Runnable {

	public final WeDJActivity activity;
	public final int deck;
	public final int startValue;
	public final int endValue;
	public final int threshold;
	public final boolean autoLoop;
	public final int lengthA;
	public final int lengthB;

	/**
	 * Arguments land by position, whatever their parameter names: the third becomes startValue,
	 * the fourth endValue and the fifth threshold.
	 */
	public LoopUpdateTask(WeDJActivity activity, int deck, int newVal, int startValue, int endValue, boolean autoLoop, int loopVal, int len) {
		this.activity = activity;
		this.deck = deck;
		this.startValue = newVal;
		this.endValue = startValue;
		this.threshold = endValue;
		this.autoLoop = autoLoop;
		this.lengthA = loopVal;
		this.lengthB = len;
	}

	@Override
	public final void run() {

		DeckFragment deckFragment;

		if ((deckFragment = this.activity.getDeckFragment()) != null) {

			synchronized (DeckUtils.class) {
				c_2[] decks = DeckUtils.deckData;
				Preconditions.check(Preconditions.isValidIndex(this.deck, 2));
				c_2 deckData = decks[this.deck];
				if (deckData != null) {
					StateItem loopState = (StateItem) deckData.d;
					loopState.primaryIndex = this.startValue;
					loopState.secondaryIndex = this.endValue;
					loopState.flagged = this.autoLoop;
					loopState.firstValue = this.lengthA;
					loopState.secondValue = this.lengthB;
				}
				EventBus.getDefault().post(new IntHolder(this.deck));
			}

			if (DjState.getSubMode() == 3 && DjState.getMode() == 1) {

				PerfDDJ200BottomLayout bottomLayout;
				if ((bottomLayout = deckFragment.ddj200BottomLayout) != null) {
					DeckDDJ200Loop2Layout loopLayout = bottomLayout.loopLayouts[deck];
					// Only auto loops adjust the buttons; otherwise their enabled state is left as
					// it was.
					if (loopLayout != null && autoLoop) {
						// Example: start 100 and end 110 give a span of 10, below 13.4, so the
						// double button is disabled. With threshold 15, which is below twice the
						// span (20), the half button is disabled too.
						float delta = (float) (this.endValue - this.startValue);
						if (delta < 13.4f) {
							loopLayout.loopDoubleButton.setEnabled(false);
						} else {
							loopLayout.loopDoubleButton.setEnabled(true);
						}
						if (this.threshold < (this.endValue - this.startValue) * 2) {
							loopLayout.loopHalfButton.setEnabled(false);
						} else {
							loopLayout.loopHalfButton.setEnabled(true);
						}

						// A nonzero lengthA is checked after the span tests. A lengthA of 32 or
						// more disables halving; otherwise a lengthB of 32 or more disables
						// doubling. These checks only disable buttons and never re-enable them.
						if (this.lengthA != 0) {

							if (this.lengthA >= 32) {
								loopLayout.loopHalfButton.setEnabled(false);
							} else if (this.lengthB >= 32) {
								loopLayout.loopDoubleButton.setEnabled(false);
							}
						}
					}
				}
			}
		}

		PerformancePanel panel;
		if ((panel = this.activity.getPerformanceView()) != null) {

			int autoLoopFlag = this.autoLoop ? 1 : 0;
			Iterator<PerformanceLayout> iterator = panel.getLayouts(this.deck).iterator();

			while (iterator.hasNext()) {

				PerformanceLayout layout = iterator.next();
				if (layout.categoryIndexMap != null) {

					// Only category 3 is updated when tempo is zero, otherwise categories 4 and 5.
					int loopCategory = 3;
					int loopsCount = 1;

					if (!DjState.isTempoZero()) {
						loopCategory = 4;
						loopsCount = 2;
					}

					for (int i = 0; i < loopsCount; i++) {
						PopupGridLayout loopLayout = (PopupGridLayout) layout.contentAnimator
								.getChildAt(layout.categoryIndexMap.get(loopCategory + i));
						if (loopLayout instanceof PerfLoopLayout) {
							PerfLoopLayout perfLoopLayout = (PerfLoopLayout) loopLayout;
							char[] aIn = new char[1];
							char[] bIn = new char[1];
							// Reads the engine's current auto-loop lengths for the layout's
							// channel into one-element char arrays. These are compared below, as
							// numbers, with lengthA and lengthB.
							DJSystemFunctionIO.getAutoLoopLength(perfLoopLayout.channelId, aIn, bIn);

							// The loop counts as active when auto loop is on or lengthB is
							// positive; for example, auto loop off with lengthB 4 still gives 1.
							int loopActive = autoLoopFlag != 0 || this.lengthB > 0 ? 1 : 0;

							int lengthMatches = aIn[0] == this.lengthA && bIn[0] == this.lengthB ? 1 : 0;
							perfLoopLayout.loopUpdater.onParamChanged(autoLoopFlag, loopActive, lengthMatches, autoLoopFlag != 0,
									this.lengthA, this.lengthB);
						}
					}
				}
			}
		}

	}
}
