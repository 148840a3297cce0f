/*
 * Runs the general settings panel. Each of five switches stores a boolean preference and each of
 * four spinners stores its selected index as an int preference, with the value applied through
 * PreferenceStore before GeneralSettings is notified under the same key. Clicks on mapped views
 * open their spinner, and setWeGO toggles one switch's visibility.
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

import prefs.PreferenceStore;
import settings.GeneralSettings;

import java.util.LinkedHashMap;

public final class GeneralSettingsView extends ScrollView implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Maps each clickable view to its spinner. A click on a view missing from the map gets null
     * and throws on performClick.
     */
    public LinkedHashMap spinnersByView;
    public Switch weGoSwitch;
    public GeneralSettings settings;

    public GeneralSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        GeneralSettings store;
        // Switch ids outside the five listed cases are ignored.
        switch (compoundButton.getId()) {
            case 2131296934:
                store = settings;
                // getClass only forces a null check on settings; the write itself goes through the
                // static editor.
                store.getClass();
                PreferenceStore.editor.putBoolean("preference.general.auto_gain", isChecked).apply();
                store.notifyChanged(isChecked, "preference.general.auto_gain");
                return;
            case 2131296939:
                store = settings;
                store.getClass();
                PreferenceStore.editor.putBoolean("preference.general.track_loading.auto_cue", isChecked).apply();
                store.notifyChanged(isChecked, "preference.general.track_loading.auto_cue");
                return;
            case 2131296940:
                store = settings;
                store.getClass();
                PreferenceStore.editor.putBoolean("preference.general.track_loading.load_lock", isChecked).apply();
                store.notifyChanged(isChecked, "preference.general.track_loading.load_lock");
                return;
            case 2131296941:
                store = settings;
                store.getClass();
                PreferenceStore.editor.putBoolean("preference.general.track_loading.reset_eq", isChecked).apply();
                store.notifyChanged(isChecked, "preference.general.track_loading.reset_eq");
                return;
            case 2131296942:
                store = settings;
                store.getClass();
                PreferenceStore.editor.putBoolean("preference.general.trim", isChecked).apply();
                store.notifyChanged(isChecked, "preference.general.trim");
                return;
            default:
                return;
        }
    }
    public void setWeGO(boolean weGo) {
        // Passing true hides the switch; false shows it.
        weGoSwitch.setVisibility(weGo ? View.GONE : View.VISIBLE);
    }
    public final void onClick(View view) {
        ((Spinner)spinnersByView.get(view)).performClick();
    }
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        GeneralSettings store;
        int viewId = adapterView.getId();
        switch (viewId) {
            case 2131296905:
                store = settings;
                store.getClass();
                // The stored value is the spinner position, so its meaning depends on the order of
                // the spinner's entries.
                PreferenceStore.editor.putInt("preference.general.analysis.bpm_range", position).apply();
                store.notifyChanged(position, "preference.general.analysis.bpm_range");
                return;
            case 2131296908:
                store = settings;
                store.getClass();
                PreferenceStore.editor.putInt("preference.general.cross_fader", position).apply();
                store.notifyChanged(position, "preference.general.cross_fader");
                return;
            case 2131296910:
                store = settings;
                store.getClass();
                PreferenceStore.editor.putInt("preference.general.play_pause.start_stop_time", position).apply();
                store.notifyChanged(position, "preference.general.play_pause.start_stop_time");
                return;
            case 2131296911:
                store = settings;
                store.getClass();
                PreferenceStore.editor.putInt("preference.general.quantise", position).apply();
                store.notifyChanged(position, "preference.general.quantise");
                return;
            default:
                return;
        }
    }
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
