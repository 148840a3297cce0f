/*
 * Applies settings picked in the panel's switches and spinners. Switch and color-wave changes are
 * stored in PreferenceStore and reported to the SettingsController. A device-mode pick updates
 * shared DjState, persists it and posts a DeviceModeChangedEvent. Taps on row views open the
 * spinner mapped to that row.
 */
package app.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.DeviceModeChangedEvent;
import com.raldavia.WeDJ.R;

import java.util.LinkedHashMap;

import settings.SettingsController;
import prefs.PreferenceStore;
import app.util.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class SettingsPanel extends ScrollView implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    public Switch toggle;
    /**
     * Maps a tapped row view to the Spinner it opens. onClick casts the value, so every clickable
     * view other than labelView must map to a Spinner.
     */
    public LinkedHashMap spinnersByView;

    public SettingsController presenter;

    public TextView labelView;

    public SettingsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeGO(boolean switchChecked) {
        toggle.setChecked(switchChecked);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.enable_cover_art_mode:
                // Each switch is stored under its own preference key, and the same key is passed
                // to the presenter, so both strings must change together.
                PreferenceStore.editor.putBoolean("preference.view.color.cover_art_mode", isChecked).apply();
                presenter.notifyChanged(isChecked, "preference.view.color.cover_art_mode");
                break;
            case R.id.enable_jog_animation:
                PreferenceStore.editor.putBoolean("preference.view.jog.animation", isChecked).apply();
                presenter.notifyChanged(isChecked, "preference.view.jog.animation");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == labelView) {
            return;
        }

        ((Spinner) spinnersByView.get(view)).performClick();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.setting_device_mode:
                // Locking DjState.class keeps the read, comparison and write of deviceMode
                // together with any other code that locks on that class.
                synchronized (DjState.class) {
                    Preconditions.check(Preconditions.isInRange(position, 1));
                    // Selecting the current mode again does nothing. Switching from mode 0 to 1,
                    // for example, resets the decks with setDeckValue(-1, 0), saves 1 under
                    // device_mode and posts an event carrying 0 and 1.
                    if (DjState.deviceMode != position) {
                        DjState.setDeckValue(-1, 0);
                        // The old mode must be read before deviceMode is overwritten, since the
                        // event reports both.
                        int previousMode = DjState.deviceMode;
                        DjState.deviceMode = position;
                        DjState.preferences.edit().putInt("device_mode", DjState.deviceMode).apply();
                        EventBus.getDefault().post(new DeviceModeChangedEvent(previousMode, DjState.deviceMode));
                    }
                }
                break;
            case R.id.setting_color_wave:
                // Stores the spinner position itself, so the order of the color-wave entries
                // defines the saved values.
                PreferenceStore.editor.putInt("preference.view.color.wave", position).apply();
                presenter.notifyChanged(position, "preference.view.color.wave");
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // NOP.
    }
}
