package firmware;

import android.app.ProgressDialog;

import com.raldavia.WeDJ.R;

import update.UpdateDialog;

/**
 * Shows the firmware write in percent; the activity sets progress from the engine's reports.
 */
public final class FirmwareProgressDialog extends UpdateDialog {
    public int progress = -1;

    @Override
    public final ProgressDialog createDialog() {
        ProgressDialog progressDialog = new ProgressDialog(f());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(Math.max(this.progress, 0));
        progressDialog.setMessage(j().getString(R.string.update_installing));
        return progressDialog;
    }
}
