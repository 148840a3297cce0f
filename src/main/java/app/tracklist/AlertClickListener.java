/*
 * Click handler tied to a TrackListFragment; on any click it shows an AlertIO alert and passes it
 * a TaskRunner bound to this listener.
 */
package app.tracklist;

import android.view.View;

import app.tasks.TaskRunner;

import com.raldavia.WeDJ.nativeio.Alert.AlertIO;

public final class AlertClickListener implements View.OnClickListener {
    public final TrackListFragment fragment;

    public AlertClickListener(TrackListFragment trackListFragment) {
        this.fragment = trackListFragment;
    }

    @Override
    public final void onClick(View view) {
        AlertIO.show(1023, new TaskRunner(28, this), null);
    }
}
