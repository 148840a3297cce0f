package compat;

import android.app.Activity;

public final class ActivityPermissions {
    /**
     * Shows the system prompt; the answer comes back to onRequestPermissionsResult with this code.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
