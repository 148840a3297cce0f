package tasks;

import androidx.fragment.app.FragmentManager;

import com.raldavia.WeDJ.nativeio.Alert.AlertIO;

import update.UpdateManager;

/**
 * The engine's final firmware-write status (kind 1): the progress dialog closes, then status 0
 * reports the update complete and any other status an update error.
 */
public final class StatusTask implements Runnable {
    public final int status;
    public final int kind;
    public final UpdateManager manager;
    public final FragmentManager fragmentManager;

    public StatusTask(int status, int kind, UpdateManager manager, FragmentManager fragmentManager) {
        this.status = status;
        this.kind = kind;
        this.manager = manager;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void run() {
        this.manager.progressDialog.close();
        AlertIO.show(this.status == 0 ? 1029 : 1034);
    }
}
