/*
 * Reacts to audio devices being added or removed. Both callbacks call t0_2.l(), keep only the
 * output (sink) devices from the array, and hand that list to a new thread running F_2, tagged 1
 * for added and 2 for removed.
 */
package com.raldavia.WeDJ;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import com.google.android.gms.internal.play_billing.t0_2;

import java.util.ArrayList;

public final class AudioDeviceWatcher extends AudioDeviceCallback {
    @Override
    public final void onAudioDevicesAdded(AudioDeviceInfo[] devices) {
        super.onAudioDevicesAdded(devices);
        t0_2.l();
        ArrayList sinks = new ArrayList();
        for (AudioDeviceInfo device : devices) {
            if (device.isSink()) {
                sinks.add(device);
            }
        }
        // A thread is started even when no sink device was found, in which case it gets an empty
        // list.
        new Thread(new androidx.fragment.app.F_2(sinks, 1)).start();
    }

    @Override
    public final void onAudioDevicesRemoved(AudioDeviceInfo[] devices) {
        super.onAudioDevicesRemoved(devices);
        t0_2.l();
        ArrayList sinks = new ArrayList();
        for (AudioDeviceInfo device : devices) {
            if (device.isSink()) {
                sinks.add(device);
            }
        }
        new Thread(new androidx.fragment.app.F_2(sinks, 2)).start();
    }
}
