/*
 * Reposts every received broadcast as an IntentEvent on the default EventBus while holding the
 * DjState.class lock, so the post waits for any running DjState setter.
 */
package com.raldavia.WeDJ;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public class BLEScanReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean ready = DjState.samplerReady;
        synchronized (DjState.class) {
            EventBus.getDefault().post(new IntentEvent(intent));
        }
    }
}
