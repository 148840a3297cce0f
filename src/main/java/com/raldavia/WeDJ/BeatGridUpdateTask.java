/*
 * When a deck fragment exists, this Runnable writes two beat-grid values into the deck's shared
 * data item under the DeckUtils lock and posts a BeatGridChangedEvent for that deck.
 */
package com.raldavia.WeDJ;

import app.theme.BeatGridChangedEvent;
import app.theme.DeckUtils;
import app.theme.IndexedItem;
import app.theme.SimpleItem;
import app.util.Preconditions;
import com.google.android.material.datepicker.c_2;
import org.greenrobot.eventbus.EventBus;

public final class BeatGridUpdateTask implements Runnable {

	public final WeDJActivity activity;
	public final int deck;
	public final int value;
	public final int value2;

	public BeatGridUpdateTask(WeDJActivity activity, int deck, int newVal, int value2, int thresholdVal) {
		this.activity = activity;
		this.deck = deck;
		this.value = newVal;
		this.value2 = value2;
	}

	@Override
	public final void run() {

		if (this.activity.getDeckFragment() != null) {

			synchronized (DeckUtils.class) {
				c_2[] decks = DeckUtils.deckData;
				// The deck index is checked against 2. The event below is posted even when the
				// deck's data slot is null.
				Preconditions.check(Preconditions.isValidIndex(this.deck, 2));
				c_2 deckData = decks[this.deck];
				if (deckData != null) {
					SimpleItem item = (SimpleItem) deckData.e;
					item.primaryIndex = this.value;
					item.secondaryIndex = this.value2;
				}
				EventBus.getDefault().post(new BeatGridChangedEvent(this.deck));
			}

		}
	}
}
