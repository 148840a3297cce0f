/*
 * Runs WeDJActivity under Robolectric on a landscape 731 by 411 dp screen and checks settings,
 * device and service behaviour by acting as the user or the system would. Tests touch the settings
 * button, pick pages and spinner entries, click dialog buttons, send broadcasts, and call the
 * engine-facing classes EngineState, AlertIO, DatabaseIO and DJSystemFunctionIO. setUp clears
 * process-wide statics and the EventBus singleton before launching, and tearDown destroys the
 * activity and clears deck tracks, so no test sees another's state. Results are read from
 * EngineState, DjState, stored preferences, the latest dialog, started intents and notifications,
 * with await polling for work that finishes off the main thread.
 */
package com.raldavia.WeDJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.ViewAnimator;

import app.library.MediaStoreProvider;
import app.performance.PerformancePanel;
import app.theme.DeckUtils;
import app.settings.SettingsPopup;
import app.settings.ui.AudioSettingsView;
import app.settings.ui.BluetoothDeviceListView;
import app.ui.VideoDialogFragment;

import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;

import com.raldavia.WeDJ.nativeio.Alert.AlertIO;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;
import com.raldavia.WeDJ.nativeio.Database.DatabaseIO;

import engine.EngineState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import prefs.PreferenceStore;
import update.UpdateManager;
import update.UpdateServerStandIn;

/** The settings, device and service jobs, each driven from the app's start through its views or the system's calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class SettingsDeviceJobsTest {
    /**
     * Set by launch in setUp and set again by tests that simulate a restart. tearDown destroys
     * whichever controller is current.
     */
    private ActivityController<WeDJActivity> controller;
    /**
     * Holds the activity from the first launch only. A test that relaunches must read
     * controller.get() to reach the new one.
     */
    private WeDJActivity activity;

    @Before
    public void setUp() throws Exception {
        // The app's statics outlive an activity, as in one process; each test starts as a fresh process. The event
        // bus goes too: a delivery to the main thread that the last test's end dropped would block its queue.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is not public, so reflection has to open it. With it set to null,
        // EventBus.getDefault builds a new bus on its next call.
        bus.setAccessible(true);
        bus.set(null, null);
        // The chained assignment sets mode, subMode and layout all to 0.
        DjState.mode = DjState.subMode = DjState.layout = 0;
        // The audio device manager's static name, fallback connection and media session are
        // cleared as well, since they would otherwise carry over from the previous activity.
        AudioDeviceManager.productName = "";
        AudioDeviceManager.fallbackConnection = null;
        AudioDeviceManager.mediaSession = null;
        // Granted before launch, so the activity starts already holding the audio media and
        // notification permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS");
        controller = launch();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // The track a test left on a deck would make the next test's decks look busy.
        DeckUtils.deckData[0].b = DeckUtils.deckData[1].b = null;
    }

    private static ActivityController<WeDJActivity> launch() {
        // A MAIN intent in the LAUNCHER category starts the activity the same way the home screen
        // does.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() moves the activity through create, start, resume and visible in one call.
        ActivityController<WeDJActivity> started = Robolectric.buildActivity(WeDJActivity.class, intent).setup();
        // Advances the main looper by 2 seconds, so posted and delayed start-up work has run
        // before the test looks at views.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return started;
    }

    /** Opens the settings popup with its button, as a finger does. */
    private SettingsPopup openSettings() {
        View button = activity.getDeckFragment().centerLayout.preferenceButton;
        long now = SystemClock.uptimeMillis();
        // A down event followed by an up event at the same time and point makes a complete tap for
        // the button's touch handling.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The popup is shown through the looper, so deviceWindow is read only after idling.
        ShadowLooper.idleMainLooper();
        return activity.deviceWindow;
    }

    private static View openPage(SettingsPopup popup, int item) {
        ((ListView) popup.menuPanel.getChildAt(1)).performItemClick(null, item, item);
        // The page is whatever view the detail panel's animator shows after the click.
        return ((ViewAnimator) popup.detailPanel.getChildAt(1)).getCurrentView();
    }

    private static AlertDialog latestAlert() {
        // Robolectric returns the most recently shown dialog. The cast holds only when that dialog
        // is an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsButtonOpensEachPageAndAChangedValueIsKeptAndReachesTheEngine() {
        SettingsPopup popup = openSettings();
        assertTrue(popup.isShowing());
        // Expected page classes indexed by their position in the menu list.
        String[] pages = {"PopupMenuView", "AudioSettingsView", "GeneralSettingsView", "BluetoothDeviceListView",
                "SettingsPanel", "InformationMenu"};
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], openPage(popup, i).getClass().getSimpleName());
        }

        // This switch is found by its numeric resource id on page 2. Clicking it flips the
        // load-lock preference from its false default.
        Switch loadLock = (Switch) openPage(popup, 2).findViewById(2131296940);
        loadLock.performClick();

        assertTrue(PreferenceStore.preferences.getBoolean("preference.general.track_loading.load_lock", false));
        // The same click must also reach the engine, where it is read under isOnDeckLoadLock.
        assertEquals(true, EngineState.preferences.get("isOnDeckLoadLock"));
        // A new process: the engine starts afresh and takes in the stored settings.
        controller.destroy();
        // Clearing the engine's copy means the check after relaunch passes only if startup hands
        // the stored preferences to the engine again.
        EngineState.reset();
        controller = launch();
        assertEquals(true, EngineState.preferences.get("isOnDeckLoadLock"));
    }

    @Test
    public void eachChoiceStartsAtItsDefaultAndReachesTheEngineAsTheCodeItsLabelNames() {
        EngineState.connectController("DDJ-200 Bluetooth", true); // the back option is the DDJ-200's
        // Ten seconds of looper time lets the connection work and any delayed UI after it finish.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        SettingsPopup popup = activity.deviceWindow;
        Object[][] rows = { // page, spinner, default label, chosen label, the engine's read, its code
                {2, R.id.general_quantise_spinner, "1/4", "1 beat", "quantizeSize", 4},
                {2, R.id.general_cross_fader_spinner, "Middle", "Sharp", "crossfaderCurve", 0},
                {2, R.id.general_bpm_range_spinner, "70-180", "108-215", "tempoDetectionRange", 2},
                {2, R.id.general_start_stop_time_spinner, "0 s", "0.5 s", "deckPlayTime", 1},
                {4, R.id.setting_color_wave, "RGB", "Blue", "waveColor", 1},
                {5, R.id.controller_back_spinner, "Middle", "Long", "djDDJWannabeBack", 2}};
        // For each row: open the page, find the spinner, check its default label, select the
        // chosen label by its adapter position, run the looper, then read the engine's value. For
        // example, choosing "1 beat" on the quantise spinner must set quantizeSize to 4.
        for (Object[] row : rows) {
            Spinner choice = (Spinner) openPage(popup, (int) row[0]).findViewById((int) row[1]);
            assertEquals(row[2], choice.getSelectedItem());
            choice.setSelection(((ArrayAdapter) choice.getAdapter()).getPosition(row[3]));
            ShadowLooper.idleMainLooper();
            // The chosen label is the failure message, so a failing row names itself. The expected
            // code is an Integer and is compared by equals with the engine's stored object.
            assertEquals((String) row[3], row[5], EngineState.preferences.get((String) row[4]));
        }
    }

    @Test
    public void informationLinksAndLearnMoreOpenWebAddresses() {
        // An activity registered for VIEW intents on http and https lets each link's intent
        // resolve and be recorded as started.
        ComponentName browser = new ComponentName("web.browser", "web.browser.Open");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        SettingsPopup popup = openSettings();
        // Position 5 is the information page.
        View info = openPage(popup, 5);
        int[] links = {R.id.license_utility, R.id.license_commercial, R.id.customer_support, R.id.system_log_utility,
                R.id.update_software, R.id.software_version, R.id.compatibility_list, R.id.location_information,
                R.id.customer_survey, R.id.start_scratch_training};
        for (int link : links) {
            info.findViewById(link).performClick();
            if (link == R.id.customer_survey || link == R.id.start_scratch_training) { // these show a list first
                // The list sits in the first child of the content panel's second animator child.
                // Item 0 is chosen, and the popup's content view is then set to child 1 before the
                // next link.
                ViewAnimator lists = (ViewAnimator) ((ViewAnimator) popup.contentPanel.getChildAt(1)).getChildAt(0);
                ((ListView) lists.getCurrentView()).performItemClick(null, 0, 0);
                ((ViewAnimator) popup.getContentView()).setDisplayedChild(1);
            }
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // activity its own click started.
            assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().matches("https?://.+"));
        }
        // Connecting a DDJ-WeGO4 brings up an alert, and its negative button must also open a web
        // address.
        EngineState.connectController("DDJ-WeGO4", true);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().matches("https?://.+"));
    }

    @Test
    public void deviceModeChoiceRebuildsThePanelsAndIsKept() {
        SettingsPopup popup = openSettings();
        PerformancePanel panel = activity.getPerformanceView();
        // The current mode is 0 or 1, so 1 - mode is the other one: 0 becomes 1 and 1 becomes 0.
        int mode = DjState.deviceMode;
        // The device mode spinner sits on page 4.
        Spinner choice = (Spinner) openPage(popup, 4).findViewById(R.id.setting_device_mode);
        View deckArea = activity.getDeckFragment().bottomLayout;

        choice.setSelection(1 - mode);
        ShadowLooper.idleMainLooper();

        // The new mode must be both in DjState and stored under "device_mode". The -1 default
        // makes a missing key fail the check.
        assertEquals(1 - mode, DjState.deviceMode);
        assertEquals(1 - mode, DjState.preferences.getInt("device_mode", -1));
        // New panel and popup objects show that the views were rebuilt. The new popup must also be
        // showing.
        assertNotSame(panel, activity.getPerformanceView());
        assertNotSame(popup, activity.deviceWindow);
        assertTrue(activity.deviceWindow.isShowing());
        // The deck area is built again at once, in the new mode's layout.
        assertNotSame(deckArea, activity.getDeckFragment().bottomLayout);
        // The rebuilt deck area's gridIndex equals the new mode.
        assertEquals(1 - mode, activity.getDeckFragment().bottomLayout.gridIndex);
    }

    @Test
    public void controllerFromTheEngineShowsTheSplashAndSwitchesToControllerPanels() {
        EngineState.connectController("DDJ-WeGO4", true);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // The splash showed the controller page and is gone again (animations end at once here).
        assertEquals(1, activity.getAnimatedDeckFragment().viewFlipper.getDisplayedChild());
        assertFalse(activity.isAnimatedDeckVisible());
        assertTrue(DjState.isModeOne());
        // The first layout returned by getLayouts(-1) holds a wegoLayout while the controller is
        // connected, and null after the disconnect below.
        assertNotNull(((PerformanceLayout) activity.getPerformanceView().getLayouts(-1).get(0)).wegoLayout);

        EngineState.connectController("DDJ-WeGO4", false);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(DjState.isModeOne());
        assertNull(((PerformanceLayout) activity.getPerformanceView().getLayouts(-1).get(0)).wegoLayout);
    }

    @Test
    public void headsetPlugAndOutputDeviceChangesReachTheEngine() {
        EngineState.connectController("DDJ-WeGO4", true);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("DDJ-WeGO4", EngineState.outputDeviceId);
        // The connected WeGO4 is the output, with 4 channels.
        assertEquals(4, EngineState.outputDeviceNum);
        AudioSettingsView audio = (AudioSettingsView) openPage(activity.deviceWindow, 1);
        assertEquals(View.VISIBLE, audio.outputRow.getVisibility()); // a 4-channel output offers its routing
        assertEquals(View.VISIBLE, audio.mixerRow.getVisibility());

        // A headset plug broadcast with state 1 moves the engine to an output with an empty id and
        // 2 channels, and the routing row is hidden.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();
        assertEquals("", EngineState.outputDeviceId);
        assertEquals(2, EngineState.outputDeviceNum);
        assertEquals(View.GONE, audio.outputRow.getVisibility());

        // The becoming-noisy broadcast hands the output back to the controller.
        activity.sendBroadcast(new Intent("android.media.AUDIO_BECOMING_NOISY"));
        ShadowLooper.idleMainLooper();
        assertEquals("DDJ-WeGO4", EngineState.outputDeviceId);
    }

    @Test
    public void mediaButtonPlaysAndPausesTheFrontDeck() {
        EngineState.decks[0].loaded = true;
        // Deck 0 starts loaded and paused, so the first press has something to play.
        EngineState.decks[0].playState = EngineState.PAUSED;
        // Only the key-down event is sent. The same intent is broadcast twice to check that it
        // toggles.
        Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));

        activity.sendBroadcast(press);
        ShadowLooper.idleMainLooper();
        assertEquals(EngineState.PLAYING, EngineState.decks[0].playState);
        activity.sendBroadcast(press);
        ShadowLooper.idleMainLooper();
        assertEquals(EngineState.PAUSED, EngineState.decks[0].playState);
    }

    @Test
    public void storePageOpensThePurchasePromptAndTheUnpaidAnswerKeepsTheGates() {
        SettingsPopup popup = openSettings();
        View store = openPage(popup, 0);
        ((app.settings.ui.PopupMenuView) store).titleView.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.billingDialog.showing);

        // The positive button of the latest alert gives the answer whose result the next lines
        // check.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // After that answer DjState reports not locked, and the menu's first entry is the general
        // item.
        assertFalse(DjState.isLocked());
        assertEquals(popup.generalItem, popup.menuAdapter.getItem(0));
    }

    @Test
    public void tutorialShowsOnTheFirstLaunchOnly() {
        // The video dialog fragment is looked up under tag "a" and must exist on the first launch.
        VideoDialogFragment video = (VideoDialogFragment) activity.getSupportFragmentManager().A("a");
        assertNotNull(video);
        ((ViewGroup) video.dialog.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        controller.destroy();
        controller = launch();
        // The second launch in the same test must not add the fragment again.
        assertNull(controller.get().getSupportFragmentManager().A("a"));
    }

    /** Runs the main looper until the background work has handed on its result, at most 5 s. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms give the 5-second limit. Each round idles the main looper, so
        // results posted from background threads get delivered.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Fails if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static String alertText() {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        return String.valueOf(shadowOf(latestAlert()).getMessage());
    }

    @Test
    public void oldControllerFirmwareIsCheckedDownloadedAndWrittenWithProgressAndResult() throws Exception {
        UpdateServerStandIn server = new UpdateServerStandIn(7, new byte[]{1, 2, 3});
        // The server's address is stored under UpdateManager's server key, so the update check
        // contacts this server.
        activity.getSharedPreferences(UpdateManager.PREFS, 0).edit().putString(UpdateManager.SERVER_KEY, server.address()).commit();
        try {
            // The firmware value is set before connecting, so the connection already sees version
            // 5.
            EngineState.controllerFirmware = 5;
            EngineState.connectController("DDJ-WeGO4", true);
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            // updateUrl is filled in by background work, so the test polls for it instead of
            // idling once.
            await(() -> activity.updateManager.updateUrl != null);
            assertEquals("A firmware update is available for the controller.", alertText());

            latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Progress reaching 100 marks the end of the download and write. One more idle lets
            // the result dialog replace the progress dialog.
            await(() -> activity.updateManager.progressDialog.progress == 100);
            ShadowLooper.idleMainLooper();
            assertFalse(activity.updateManager.progressDialog.shown);
            assertEquals("The update is complete.", alertText());
        } finally {
            // Stopped in finally, so the server shuts down even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void engineAlertAndServiceCallsGetTheAppsAnswers() {
        new AlertIO().showDialog(1004, AlertIO.ActionTitle.LoadAgainstLoadLock, 42L);
        ShadowLooper.idleMainLooper();
        assertEquals("Load lock is on. Load the track anyway?", alertText());
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button records an action answer and then a dismissal, each tagged with the
        // handle 42 passed to showDialog.
        assertEquals(List.of("action 42", "dismissed 42"), EngineState.alertAnswers);
        // Engine messages report their end once each: timed out, replaced by the next, hidden.
        new AlertIO().showMessage(1004, 1L);
        // Ten seconds of looper time lets message 1 time out on its own.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        new AlertIO().showMessage(1004, 2L);
        // Messages 2 and 3 are each ended by the next show or by hideMessage.
        ShadowLooper.idleMainLooper();
        new AlertIO().showMessage(1004, 3L);
        ShadowLooper.idleMainLooper();
        AlertIO.hideMessage();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Each message handle is reported dismissed exactly once, in order 1, 2, 3.
        assertEquals(List.of("action 42", "dismissed 42", "dismissed 1", "dismissed 2", "dismissed 3"), EngineState.alertAnswers);
        new AlertIO().showDialog(AlertIO.AlertType.OperateLoadSpotifyNotLogedin, 43L);
        ShadowLooper.idleMainLooper();
        assertEquals("Log in to the streaming service to load this track.", alertText());
        AlertIO.hideDialog();

        // The engine stores an analysed track in the app's database and reads it back.
        DatabaseIO.addDatabaseContentData("content://t/1", 1, 0, "/music/t.mp3", 12800, "8A", 0, 0, 1, 200, 7);
        // The BPM is read back as the same 12800 that was stored, and the key as "8A".
        assertEquals(12800, DatabaseIO.getBPMInfo("content://t/1"));
        assertEquals("8A", DatabaseIO.getKeyInfo("content://t/1"));
        // A file (attribute 1) whose name has no extension is stored as well.
        assertTrue(DatabaseIO.addDatabaseContentData("/music/Set01", 2, 0, "/music/Set01", 12000, "1A", 0, 0, 1, 200, 1));
        assertEquals(12000, DatabaseIO.getBPMInfo("/music/Set01"));
    }

    @Test
    public void deckNotificationShowsItsTrackAndItsPlayActionPlays() throws Exception {
        MediaStoreProvider.register().addTrack("Song", "Artist", 1, "Album", 1);
        // Loads the registered file onto deck 1, and the notification for it is posted with id 1.
        DJSystemFunctionIO.load(1, (char) 0, (char) 0, 1, (char) 1, (char) 1, "/music/Song.mp3", 0);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // The notification is posted asynchronously, so the test polls for it.
        await(() -> shadowOf(manager).getNotification(1) != null);
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("Song", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Artist", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Sending the first action's PendingIntent must start deck 1 playing.
        shown.actions[0].actionIntent.send();
        ShadowLooper.idleMainLooper();
        assertEquals(EngineState.PLAYING, EngineState.decks[1].playState);
        // The same action's title then changes to "Pause", which the test polls for.
        await(() -> "Pause".contentEquals(shadowOf(manager).getNotification(1).actions[0].title));
    }

    private BluetoothAdapter bluetooth(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter's enabled state decides whether the Bluetooth page scans or asks to
        // turn Bluetooth on.
        shadowOf(adapter).setEnabled(on);
        return adapter;
    }

    @Test
    public void bluetoothScanListsTheControllerAndConnectShowsProgressThenTheResult() throws Exception {
        BluetoothAdapter adapter = bluetooth(true);
        BluetoothDevice nearby = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(nearby).setName("DDJ-200 A1");
        // The scan result carries the named device with an RSSI of -50 and no scan record.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(nearby, null, -50, 0));
        BluetoothDeviceListView page = (BluetoothDeviceListView) openPage(openSettings(), 3);
        ShadowLooper.idleMainLooper();
        // A device that is not paired is listed as its name, three spaces, and "(Not paired)".
        assertEquals("DDJ-200 A1   (Not paired)", page.deviceAdapter.getItem(0));

        page.deviceList.performItemClick(null, 0, 0);
        // The progress dialog exists as soon as the tap is handled, and the test then polls until
        // the connection work clears it.
        assertNotNull(activity.progressBleDialog);
        await(() -> activity.progressBleDialog == null);
        assertTrue(DjState.isModeOne());
        // After connecting, the app is in mode one with submode 3, and the list entry reads
        // "(Connected)".
        assertEquals(3, DjState.getSubMode());
        assertEquals("DDJ-200 A1   (Connected)", page.deviceAdapter.getItem(0));
        // A second tap disconnects it: the engine is told that the controller is gone, and the app follows.
        page.deviceList.performItemClick(null, 0, 0);
        // The engine is told synchronously, before any idling. The app's own mode change and alert
        // follow once the looper runs.
        assertNull(EngineState.controller);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(DjState.isModeOne());
        assertEquals("The DDJ-200 was disconnected.", alertText());
        assertEquals("DDJ-200 A1   (Not paired)", page.deviceAdapter.getItem(0));
    }

    @Test
    public void bluetoothPageWithOnlyTheScanPermissionAsksForBothPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN");
        // Only the scan permission is held, yet the request must ask for both permissions
        // together, with request code 4.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.BLUETOOTH_CONNECT");
        openPage(openSettings(), 3);
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(4, request.requestCode);
        assertEquals(List.of("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"),
                List.of(request.requestedPermissions));
    }

    @Test
    public void bluetoothOffAndAnotherControllerShowTheirWarnings() {
        bluetooth(false);
        openPage(openSettings(), 3);
        ShadowLooper.idleMainLooper();
        assertEquals("Bluetooth is off. Turn it on?", alertText());
        // Answering yes to the Bluetooth-off prompt starts the system's enable request for a
        // result.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("android.bluetooth.adapter.action.REQUEST_ENABLE", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        // A report of another device makes the app add a warning fragment under the
        // "WarningUnableConnectWeGO" tag.
        new DJSystemFunctionIO().notifyDetectOtherDevice("DDJ-WeGO4");
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().A("WarningUnableConnectWeGO"));
    }
}
