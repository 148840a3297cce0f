package app.hub;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.model.TaskExecutor;

import trackers.ConstraintSource;

/**
 * The storage not low condition, read from the sticky system broadcast when the hub is built.
 */
public final class SignalTracker extends ConstraintSource {
    public SignalTracker(Context context, TaskExecutor executor) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW));
        this.value = intent == null;
    }
}
