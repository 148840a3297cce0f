/*
 * Checks that changes made in settings views reach the rest of the app. The general page's
 * quantise spinner updates the value PreferenceIO reads and posts a PreferenceEvent;
 * SettingsPanel's device mode spinner stores the mode and posts a DeviceModeChangedEvent. setUp
 * points PreferenceStore and DjState at shared preferences, sets the device mode to 0 and
 * subscribes the test to EventBus, where both event types are collected in one list in posting
 * order.
 */
package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.Spinner;

import com.raldavia.WeDJ.DeviceModeChangedEvent;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.nativeio.Preference.PreferenceIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceEvent;
import prefs.PreferenceStore;
import settings.GeneralSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsRoundTripTest {
    private final List<Object> events = new ArrayList<>();
    private Context context;

    @Subscribe
    public void onPreference(PreferenceEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onDeviceMode(DeviceModeChangedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The editor comes from the same preferences object that is stored, so writes through
        // PreferenceStore.editor show up in PreferenceStore.preferences.
        PreferenceStore.editor = (PreferenceStore.preferences = context.getSharedPreferences("preference", 0)).edit();
        DjState.preferences = context.getSharedPreferences("wedj_status", 0);
        DjState.deviceMode = 0;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private Spinner spinner(int id) {
        Spinner spinner = new Spinner(context);
        spinner.setId(id);
        return spinner;
    }

    @Test
    public void generalPageValueReachesTheEngineSide() {
        GeneralSettingsView view = new GeneralSettingsView(context, null);
        view.settings = GeneralSettings.getInstance();
        // The value starts at 2; spinner position 3 stores 3.
        assertEquals(2, PreferenceIO.quantizeSize());

        view.onItemSelected(spinner(2131296911), null, 3, 3);

        assertEquals(3, PreferenceIO.quantizeSize());
        PreferenceEvent event = (PreferenceEvent) events.get(0);
        assertEquals(1, event.type);
        assertEquals("preference.general.quantise", event.key);
        assertEquals(3, event.value);
    }

    @Test
    public void deviceModeSpinnerStoresModeOnlyOnChange() {
        SettingsPanel panel = new SettingsPanel(context, null);

        panel.onItemSelected(spinner(R.id.setting_device_mode), null, 1, 1);
        // The same position twice posts one event: the second call finds the mode unchanged and
        // posts nothing.
        panel.onItemSelected(spinner(R.id.setting_device_mode), null, 1, 1);

        assertTrue(DjState.isTempoOne());
        // Stored under device_mode in the wedj_status preferences set in setUp.
        assertEquals(1, DjState.preferences.getInt("device_mode", 0));
        assertEquals(1, events.size());
        DeviceModeChangedEvent event = (DeviceModeChangedEvent) events.get(0);
        assertEquals(0, event.previousMode);
        assertEquals(1, event.mode);
    }
}
