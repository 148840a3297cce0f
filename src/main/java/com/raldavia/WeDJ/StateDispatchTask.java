package com.raldavia.WeDJ;

import app.events.DeckFlagEvent;
import app.events.RecordingStateEvent;
import app.library.AppStateHolder;
import app.library.LibraryState;
import app.midi.MidiReceptionEvent;
import app.theme.DeckUtils;
import com.raldavia.WeDJ.nativeio.Alert.AlertIO;

/**
 * Turns a native state change into UI actions or bus events, chosen by eventType.
 */
public final class StateDispatchTask implements Runnable {

	public final WeDJActivity activity;
	public final int eventType;
	public final boolean flag;
	public final int stateValue;

	public StateDispatchTask(WeDJActivity activity, int eventType, boolean flag, int stateValue) {
		this.activity = activity;
		this.eventType = eventType;
		this.flag = flag;
		this.stateValue = stateValue;
	}

	@Override
	public final void run() {
		boolean flag = this.flag;
		int stateValue = this.stateValue;
		WeDJActivity activity = this.activity;
		switch (this.eventType) {
			// Cases 0 and 1 behave the same. Nothing happens while the library state is active.
			// With the performance view hidden, the device window closes and state resets.
			// Otherwise a focused window or an open dialog leads to the dialog closing and the
			// event being posted.
			case 0 -> {
				LibraryState state = AppStateHolder.state;
				boolean active;
				synchronized (state) {
					active = state.active;
				}
				if (!active) {
					if (!activity.isPerformanceVisible()) {
						activity.deviceWindow.dismiss();
						DeckUtils.resetState();
						activity.hidePerformance(0);
					} else if (activity.hasWindowFocus() || AlertIO.isShowDialog()) {
						AlertIO.hideDialog();
						g3.e_2.b().e(new MidiReceptionEvent(eventType, flag, stateValue));
					}
				}
			}
			case 1 -> {
				LibraryState state = AppStateHolder.state;
				boolean active;
				synchronized (state) {
					active = state.active;
				}
				if (!active) {
					if (!activity.isPerformanceVisible()) {
						activity.deviceWindow.dismiss();
						DeckUtils.resetState();
						activity.hidePerformance(0);
					} else if (activity.hasWindowFocus() || AlertIO.isShowDialog()) {
						AlertIO.hideDialog();
						g3.e_2.b().e(new MidiReceptionEvent(eventType, flag, stateValue));
					}
				}
			}
			// Posts only when the performance view is visible and focused, and never closes a
			// dialog.
			case 2 -> {
				LibraryState state = AppStateHolder.state;
				boolean active;
				synchronized (state) {
					active = state.active;
				}
				if (!active) {
					if (activity.isPerformanceVisible() && activity.hasWindowFocus()) {
						g3.e_2.b().e(new MidiReceptionEvent(eventType, flag, stateValue));
					}
				}
			}
			case 3 -> g3.e_2.b().e(new RecordingStateEvent(stateValue, flag));
			case 4 -> g3.e_2.b().e(new DeckFlagEvent(stateValue, flag));
			// Same event as case 4, but with the flag inverted.
			case 5 -> g3.e_2.b().e(new DeckFlagEvent(stateValue, !flag));
			default -> {
			}
		}
	}
}
