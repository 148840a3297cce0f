/*
 * Passes the recording flag to the deck fragment's top layout; if the fragment or the layout is
 * absent, the update is dropped rather than retried.
 */
package com.raldavia.WeDJ;

import app.theme.DeckFragment;
import com.raldavia.WeDJ.gui.deck.layout.TopLayout;

public final class RecordingStateTask implements Runnable {

	public final WeDJActivity activity;
	public final boolean recording;

	public RecordingStateTask(WeDJActivity activity, boolean recording) {
		this.activity = activity;
		this.recording = recording;
	}

	@Override
	public final void run() {
		DeckFragment deckFragment = this.activity.getDeckFragment();
		if (deckFragment != null) {
			TopLayout topLayout = deckFragment.topLayout;
			if (topLayout != null) {
				topLayout.setRecordingState(this.recording);
			}
		}
	}
}
