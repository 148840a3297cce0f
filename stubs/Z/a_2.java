// Stand-in for the multidex installer (androidx MultiDex). Every SDK this app runs on (21 and up)
// loads all dex files natively, so there is nothing to install.
package Z;

import android.content.Context;

import java.io.File;

public final class a_2 {
    /** True where the VM loads multiple dex files by itself. */
    public static boolean b = true;

    public static void b(Context context, File sourceApk, File dataDir) {
    }
}
