/*
 * Runs the controller settings panel. The switch stores one boolean preference, two clickable
 * views open their spinners, and each spinner selection stores its index as an int preference.
 * Every write is applied before ControllerSettings is notified. setMode picks which child the
 * animator shows.
 */
package app.settings.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.ViewAnimator;

import prefs.PreferenceStore;
import settings.ControllerSettings;

public final class ControllerSettingsView extends ScrollView implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    public Spinner firstSpinner;
    public Spinner secondSpinner;
    public ViewAnimator modeAnimator;
    public ControllerSettings settings;

    public ControllerSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ControllerSettings store = settings;
        // getClass only forces a null check on settings before the static editor is used.
        store.getClass();
        PreferenceStore.editor.putBoolean("preference.controller.ddj-wego4.cfx", isChecked).apply();
        store.notifyChanged(isChecked, "preference.controller.ddj-wego4.cfx");
    }

    public void setMode(int mode) {
        ViewAnimator animator = modeAnimator;
        // A mode at or beyond the child count is ignored, and the animator keeps its current
        // child.
        if (mode < animator.getChildCount()) {
            animator.setDisplayedChild(mode);
        }
    }
    /**
     * Only the two listed view ids open a spinner; clicks on any other view do nothing.
     */
    public final void onClick(View view) {
        switch (view.getId()) {
            case 2131296666:
                firstSpinner.performClick();
                return;
            case 2131296674:
                secondSpinner.performClick();
                return;
            default:
                return;
        }
    }
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        ControllerSettings store;
        switch (adapterView.getId()) {
            case 2131296906:
                store = settings;
                store.getClass();
                // The spinner position is stored directly, so the stored values follow the order
                // of the spinner's entries.
                PreferenceStore.editor.putInt("preference.controller.ddj-wannabe.back", position).apply();
                store.notifyChanged(position, "preference.controller.ddj-wannabe.back");
                return;
            case 2131296909:
                store = settings;
                store.getClass();
                PreferenceStore.editor.putInt("preference.controller.ddj-wannabe.demomode", position).apply();
                store.notifyChanged(position, "preference.controller.ddj-wannabe.demomode");
                return;
            default:
                return;
        }
    }
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
