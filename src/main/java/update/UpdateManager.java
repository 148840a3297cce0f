package update;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.FragmentManager;

import com.raldavia.WeDJ.nativeio.Alert.AlertIO;

import download.DownloadDialog;
import download.StartDownloadUpdateEvent;
import firmware.FirmwareProgressDialog;
import updateresult.ResultDialog;
import verify.VerifyDialog;
import verify.VerifyResult;

import org.greenrobot.eventbus.EventBus;

/**
 * The DDJ-WeGO4 firmware update: check (verify), download, install with progress, result. The
 * update server's address is the setting "server" in the preferences file "update".
 */
public final class UpdateManager {
    public static final String PREFS = "update";
    public static final String SERVER_KEY = "server";

    public int firmwareVersion;
    public String updateUrl;
    public int activeIndex = -1;
    public VerifyDialog verifyDialog;
    public ResultDialog resultDialog;
    public DownloadDialog downloadDialog;
    public FirmwareProgressDialog progressDialog;
    public UpdateCallbacks callbacks;
    public Handler handler;

    public static String serverAddress(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(SERVER_KEY, null);
    }

    /**
     * Closes the check dialog and tells the result: a failed check is a network error, a newer
     * version asks to update now (then downloads) or later, otherwise the firmware is the latest.
     */
    public final void showVerifyResult(FragmentManager fragmentManager, VerifyResult result, boolean queued) {
        this.verifyDialog.close();
        if (result.status != 0) {
            AlertIO.show(1030);
        } else if (result.latestVersion > this.firmwareVersion) {
            this.updateUrl = result.url;
            AlertIO.show(1027, new StartDownloadAction(), new LaterAction());
        } else {
            AlertIO.show(1036);
        }
    }

    public static final class StartDownloadAction implements Runnable {
        @Override
        public final void run() {
            EventBus.getDefault().post(new StartDownloadUpdateEvent());
        }
    }

    public static final class LaterAction implements Runnable {
        @Override
        public final void run() {
            AlertIO.show(1028);
        }
    }
}
