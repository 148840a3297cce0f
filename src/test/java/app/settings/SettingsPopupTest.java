/*
 * Starts WeDJActivity with audio and notification permissions granted and tests its settings
 * popup, whose pages sit in a ViewAnimator that is the detail panel's second child. The tests
 * cover the controller entry that updateModeItems adds and removes, which page a menu index opens
 * while DjState.locked is set, and the status text on Bluetooth device rows.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ViewAnimator;

import app.settings.ui.AudioSettingsView;
import app.settings.ui.BluetoothDeviceEntry;
import app.settings.ui.BluetoothDeviceListView;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.WeDJActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsPopupTest {
    private static SettingsPopup startPopup() {
        // Granted before setup so the activity starts with both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS");
        WeDJActivity activity = Robolectric.buildActivity(WeDJActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.deviceWindow;
    }

    @Test
    public void controllerPageFollowsTheConnectedModel() {
        SettingsPopup popup = startPopup();
        ViewAnimator pages = (ViewAnimator) popup.detailPanel.getChildAt(1);
        int withoutController = popup.menuAdapter.getCount();

        // With the flag true, modes 2 and 3 both keep one extra menu entry; they differ in
        // devicePage's shown mode child, 0 or 1, and only mode 2 leaves the general page's title
        // enabled.
        popup.updateModeItems(2, true);
        assertEquals(withoutController + 1, popup.menuAdapter.getCount());
        assertSame(popup.devicePage, pages.getChildAt(5));
        assertEquals(0, popup.devicePage.modeAnimator.getDisplayedChild());
        assertTrue(popup.generalPage.titleView.isEnabled());

        popup.updateModeItems(3, true);
        assertEquals(1, popup.devicePage.modeAnimator.getDisplayedChild());
        assertFalse(popup.generalPage.titleView.isEnabled());

        // With the flag false the entry is removed and the general title is enabled again, even in
        // mode 3.
        popup.updateModeItems(3, false);
        assertEquals(withoutController, popup.menuAdapter.getCount());
        assertTrue(popup.generalPage.titleView.isEnabled());
    }

    @Test
    public void lockedMenuOpensTheSamePagesWithoutTheStoreEntry() {
        SettingsPopup popup = startPopup();
        DjState.locked = true;
        popup.setGeneralItemVisible(true);

        // While locked, menu index 1 opens the audio page, and the panel's title is the text of
        // menu item 0.
        popup.selectMenuItem(1);

        assertEquals(popup.menuAdapter.getItem(0), popup.detailPanel.getTitle());
        ViewAnimator pages = (ViewAnimator) popup.detailPanel.getChildAt(1);
        assertTrue(pages.getCurrentView() instanceof AudioSettingsView);
        // Reset by hand because the flag is static and outlives the test.
        DjState.locked = false;
    }

    @Test
    public void bluetoothRowsCarryTheirStatusAndAnEmptyListIsDisabled() {
        BluetoothDeviceListView list = startPopup().listPage;
        assertFalse(list.deviceList.isEnabled());
        assertEquals("No devices found.", list.deviceAdapter.getItem(0));

        // Status 0 reads Not paired and status 2 reads Connecting, joined to the name by three
        // spaces.
        BluetoothDeviceListView.devices.add(new BluetoothDeviceEntry(0, "DDJ-200 A", "aa"));
        BluetoothDeviceListView.devices.add(new BluetoothDeviceEntry(2, "DDJ-200 B", "bb"));
        list.refreshDeviceList();
        // Cleared after the refresh so the static list is empty for later tests; the adapter keeps
        // the rows it already built.
        BluetoothDeviceListView.devices.clear();

        assertTrue(list.deviceList.isEnabled());
        assertEquals("DDJ-200 A   (Not paired)", list.deviceAdapter.getItem(0));
        assertEquals("DDJ-200 B   (Connecting)", list.deviceAdapter.getItem(1));
    }
}
