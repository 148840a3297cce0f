package app.hub;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.model.TaskExecutor;

import trackers.ConstraintSource;

/**
 * The battery not low condition, read from the sticky system broadcast when the hub is built.
 */
public final class StatusTracker extends ConstraintSource {
    public StatusTracker(Context context, TaskExecutor executor) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        this.value = intent != null && intent.getIntExtra("level", 0) * 100 > intent.getIntExtra("scale", 100) * 15;
    }
}
