package com.raldavia.WeDJ;

import app.events.MidiCCEvent;
import app.library.AppStateHolder;
import app.library.LibraryState;
import org.greenrobot.eventbus.EventBus;

/**
 * A controller's browse knob turned (control change; the value is the step count): while the
 * library is shown and focused and not in its edit state, the library list moves by it.
 */
public final class MidiCCTask implements Runnable {
    public final WeDJActivity activity;
    public final int midi;
    public final int midiId;
    public final int value;

    public MidiCCTask(WeDJActivity activity, int midi, int midiId, int value) {
        this.activity = activity;
        this.midi = midi;
        this.midiId = midiId;
        this.value = value;
    }

    @Override
    public final void run() {
        final LibraryState state = AppStateHolder.state;
        boolean active;
        synchronized (state) {
            active = state.active;
        }
        if (!active && this.activity.isLibraryVisible() && this.activity.hasWindowFocus()) {
            EventBus.getDefault().post(new MidiCCEvent(this.value));
        }
    }
}
