// Stand-in for androidx.profileinstaller.ProfileInstaller, which the app's startup step calls: there
// is no ART here to take a baseline profile, so install writes nothing and reports nothing.
package app.task;

import android.content.Context;

import java.util.concurrent.Executor;

import app.common.InstallCallback;

public final class ProfileInstallRunner {
    public static byte[] api33Data;
    public static InstallCallback defaultCallback;

    public static void install(Context context, Executor executor, InstallCallback callback, boolean force) {
    }
}
