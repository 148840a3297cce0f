package permission;

import android.content.Context;
import android.os.Process;

public final class PermissionChecker {
    /**
     * Returns 0 when this process holds the permission and -1 when it does not.
     */
    public static int check(String permission, Context context) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
