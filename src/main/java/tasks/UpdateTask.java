/*
 * Hands a loader's result to the update flow. Kind 2 goes to the manager's check-result handling.
 * Any other kind takes the download path: the download dialog closes, a non-zero status shows
 * alert 1030 and stops, and status 0 opens the progress dialog if needed and starts the firmware
 * write from the downloaded path.
 */
package tasks;

import androidx.fragment.app.FragmentManager;

import com.raldavia.WeDJ.nativeio.Alert.AlertIO;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import download.DownloadResult;
import update.UpdateManager;
import verify.VerifyResult;

/**
 * Hands a loader result on to the update: kind 2 a check result, kind 3 a download result, which
 * starts the firmware write or reports a network error.
 */
public final class UpdateTask implements Runnable {
    public final UpdateManager manager;
    public final FragmentManager fragmentManager;
    public final Object result;
    public final int kind;

    public UpdateTask(UpdateManager manager, FragmentManager fragmentManager, Object result, int kind) {
        this.manager = manager;
        this.fragmentManager = fragmentManager;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Every kind other than 2 is taken as a download result, so result must then be a
        // DownloadResult.
        if (this.kind == 2) {
            this.manager.showVerifyResult(this.fragmentManager, (VerifyResult) this.result, true);
            return;
        }
        DownloadResult download = (DownloadResult) this.result;
        this.manager.downloadDialog.close();
        if (download.status != 0) {
            AlertIO.show(1030);
            return;
        }
        // The shown flag keeps an already visible progress dialog from being shown a second time.
        if (!this.manager.progressDialog.shown) {
            this.manager.progressDialog.show(this.fragmentManager, "d");
        }
        DJSystemFunctionIO.startFWUpdate(download.path);
    }
}
