/*
 * Starts WeDJActivity without granting any permission, reports an empty permission result for
 * request code 10, and presses the positive button of the dialog tagged PermissionDeniedDialog.
 * The test expects the app-details settings action to be started next and the activity to be
 * finishing.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.dialog.MessageDialog;

import com.raldavia.WeDJ.WeDJActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionDeniedTest {
    @Test
    public void refusedPermissionsSendTheUserToSettingsAndClose() {
        ActivityController<WeDJActivity> controller = Robolectric.buildActivity(WeDJActivity.class).setup();
        WeDJActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // While the system prompt is open, no refusal dialog is shown.
        assertNull(activity.getSupportFragmentManager().A("PermissionDeniedDialog"));

        // Empty permission and result arrays carry no grant.
        activity.onRequestPermissionsResult(10, new String[0], new int[0]);
        // The dialog is looked up only after a pause and a resume, with the looper idled.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        MessageDialog dialog = (MessageDialog) activity.getSupportFragmentManager().A("PermissionDeniedDialog");
        ((AlertDialog) dialog.e0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The action is the platform's application details settings screen.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
