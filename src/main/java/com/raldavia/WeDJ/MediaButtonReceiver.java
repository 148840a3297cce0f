/*
 * Passes every intent it receives straight to AudioDeviceManager.handleMediaKeyIntent, with no
 * filtering or state of its own.
 */
package com.raldavia.WeDJ;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MediaButtonReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        AudioDeviceManager.handleMediaKeyIntent(intent);
    }
}
