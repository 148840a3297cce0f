package verify;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import billing.VerifyState;
import update.UpdateManager;

/**
 * Asks the update server for the latest DDJ-WeGO4 firmware: GET {server}/wego4/version answers
 * the version number on the first line and the firmware's address on the second. No server set,
 * a failed request or a malformed answer leave status non-zero.
 */
public final class VerifyLoader extends V.b_2 {
    public int firmwareVersion;
    public VerifyState state;
    public VerifyResult result;

    public VerifyLoader(Context context) {
        super(context);
    }

    @Override
    public final Object f() {
        VerifyResult verifyResult = this.result;
        String server = UpdateManager.serverAddress(this.c);
        if (server == null) {
            verifyResult.status = 1;
            return verifyResult;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/wego4/version").openConnection();
            try {
                if (connection.getResponseCode() != 200) {
                    verifyResult.status = 1;
                    return verifyResult;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                verifyResult.latestVersion = Integer.parseInt(reader.readLine().trim());
                verifyResult.url = reader.readLine().trim();
                verifyResult.status = 0;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            verifyResult.status = 1;
        }
        return verifyResult;
    }
}
