/*
 * Takes a one-time reading of network connectivity when constructed and stores it as the inherited
 * constraint value.
 */
package app.hub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.model.TaskExecutor;

import trackers.ConstraintSource;

/**
 * The network-connected condition, read when the hub is built.
 */
public final class ConditionTracker extends ConstraintSource {
    public ConditionTracker(Context context, TaskExecutor executor) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both leave the value false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        this.value = info != null && info.isConnected();
    }
}
