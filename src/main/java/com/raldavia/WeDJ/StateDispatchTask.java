/*
 * Routes one state event by its type. Types 0 to 2 act depending on library state, window focus
 * and dialogs. Type 3 posts a RecordingStateEvent, and types 4 and 5 post a FlaggedIndex with the
 * flag as given or inverted. Unknown types do nothing.
 */
package com.raldavia.WeDJ;

import app.theme.FlaggedIndex;
import app.events.RecordingStateEvent;
import app.library.AppStateHolder;
import app.library.LibraryState;
import app.events.MidiReceptionEvent;
import app.theme.DeckUtils;
import com.raldavia.WeDJ.nativeio.Alert.AlertIO;
import org.greenrobot.eventbus.EventBus;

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
			// With the library hidden, the device window closes and the library opens.
			// Otherwise a focused window or an open dialog leads to the dialog closing and the
			// event being posted.
			case 0 -> {
				// The active flag is copied under the state's lock, so the UI calls below run
				// without holding that lock.
				LibraryState state = AppStateHolder.state;
				boolean active;
				synchronized (state) {
					active = state.active;
				}
				if (!active) {
					if (!activity.isLibraryVisible()) {
						// The device window is dismissed and deck state is reset before the
						// library opens at index 0.
						activity.deviceWindow.dismiss();
						DeckUtils.resetState();
						activity.openLibrary(0);
					} else if (activity.hasWindowFocus() || AlertIO.isShowDialog()) {
						AlertIO.hideDialog();
						EventBus.getDefault().post(new MidiReceptionEvent(eventType, flag, stateValue));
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
					if (!activity.isLibraryVisible()) {
						activity.deviceWindow.dismiss();
						DeckUtils.resetState();
						activity.openLibrary(0);
					} else if (activity.hasWindowFocus() || AlertIO.isShowDialog()) {
						AlertIO.hideDialog();
						EventBus.getDefault().post(new MidiReceptionEvent(eventType, flag, stateValue));
					}
				}
			}
			case 2 -> {
				LibraryState state = AppStateHolder.state;
				boolean active;
				synchronized (state) {
					active = state.active;
				}
				if (!active) {
					// Unlike types 0 and 1, type 2 never opens the library or closes dialogs. It
					// posts only when the library is visible and the window has focus.
					if (activity.isLibraryVisible() && activity.hasWindowFocus()) {
						EventBus.getDefault().post(new MidiReceptionEvent(eventType, flag, stateValue));
					}
				}
			}
			case 3 -> EventBus.getDefault().post(new RecordingStateEvent(stateValue, flag));
			case 4 -> EventBus.getDefault().post(new FlaggedIndex(stateValue, flag));
			// Type 5 is type 4 with the flag inverted: a true flag posts FlaggedIndex(stateValue,
			// false).
			case 5 -> EventBus.getDefault().post(new FlaggedIndex(stateValue, !flag));
			default -> {
			}
		}
	}
}
