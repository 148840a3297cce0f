package app.hub;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.model.TaskExecutor;

import trackers.ConstraintSource;

/**
 * The charging condition, read from the sticky system broadcast when the hub is built.
 */
public final class StateTracker extends ConstraintSource {
    public StateTracker(Context context, TaskExecutor executor) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        this.value = intent != null && intent.getIntExtra("plugged", 0) != 0;
    }
}
