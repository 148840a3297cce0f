package com.raldavia.WeDJ;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.eventbus.e_2;

public class BLEScanReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean ready = DjState.samplerReady;
        // Posts while holding the DjState class lock, the same lock DjState's synchronized methods
        // take.
        synchronized (DjState.class) {
            e_2.b().e(new IntentEvent(intent));
        }
    }
}
