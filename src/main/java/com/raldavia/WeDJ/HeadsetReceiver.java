/*
 * Sets AudioDeviceManager.suppressed from wired headset and becoming-noisy broadcasts, then asks
 * it to refresh the output device; other actions are ignored.
 */
package com.raldavia.WeDJ;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class HeadsetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean equals = action.equals("android.intent.action.HEADSET_PLUG");
        boolean plugged = false;
        if (!equals) {
            if (!action.equals("android.media.AUDIO_BECOMING_NOISY")) {
                return;
            }
            AudioDeviceManager.suppressed = false;
            AudioDeviceManager.refreshOutputDevice();
            return;
        }
        // A missing state extra counts as 0, so the headset is treated as unplugged and suppressed
        // becomes false.
        if (intent.getIntExtra("state", 0) > 0) {
            plugged = true;
        }
        AudioDeviceManager.suppressed = plugged;
        AudioDeviceManager.refreshOutputDevice();
    }
}
