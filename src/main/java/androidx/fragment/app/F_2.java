package androidx.fragment.app;

import com.raldavia.WeDJ.AudioDeviceManager;

import java.util.ArrayList;

/**
 * The audio-device change job that AudioDeviceWatcher starts on its own thread: kind 1 adds the
 * output devices in sinks to the known ones, kind 2 removes them.
 */
public final class F_2 implements Runnable {
    public final ArrayList sinks;
    public final int kind;

    public F_2(ArrayList sinks, int kind) {
        this.sinks = sinks;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AudioDeviceManager.updateDevices(this.sinks, this.kind == 1);
    }
}
