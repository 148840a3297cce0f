/*
 * Runs the audio settings panel. Volume seek bars mirror the system music stream and the native
 * engine's cue levels, a split-output switch is stored in PreferenceStore, and two routing
 * spinners are kept on opposite choices while a four-channel routing is pushed to the native
 * layer. refreshVisibility decides which rows show and then calls refreshVolumes, which also loads
 * prefs. The view fields must be assigned, and refreshVolumes must have run, before the listeners
 * fire, because onCheckedChanged and the master bar read prefs and its audio manager.
 */
package app.settings.ui;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import prefs.PreferenceStore;
import settings.AudioSettings;

import java.util.LinkedHashMap;

public final class AudioSettingsView extends ScrollView implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Maps each clickable view to the spinner that onClick opens for it.
     */
    public LinkedHashMap spinnersByView;
    public ViewGroup splitRow;
    public Switch splitSwitch;
    public ViewGroup cueRow;
    public SeekBar masterSeek;
    public SeekBar cueSeek;
    public SeekBar cueMixSeek;
    public ViewGroup routingRow;
    public Spinner leftRouting;
    public Spinner rightRouting;
    public AudioSettings prefs;
    public TextView primaryLabel;
    public TextView secondaryLabel;
    public ViewGroup outputRow;
    public ViewGroup mixerRow;

    public AudioSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void refreshVolumes() {
        // The AudioManager is fetched once and kept on the shared AudioSettings, so later
        // refreshes reuse it.
        prefs = AudioSettings.getInstance();
        if (prefs.audioManager == null) {
            prefs.audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        // Stream 3 is AudioManager.STREAM_MUSIC, so the master bar takes that stream's range and
        // current level.
        masterSeek.setMax(prefs.audioManager.getStreamMaxVolume(3));
        masterSeek.setProgress(prefs.audioManager.getStreamVolume(3));
        Switch sw = splitSwitch;
        // getClass only forces a null check on prefs; the switch state itself comes from the
        // static PreferenceStore.
        prefs.getClass();
        sw.setChecked(PreferenceStore.preferences.getBoolean("preference.audio.pre_cueing.split_output", false));
        // The cue bars map native levels from -1 to 1 onto 0 to 200 as round(level * 100) + 100,
        // so 0.25 becomes 125. onProgressChanged reverses this mapping.
        cueSeek.setMax(200);
        cueSeek.setProgress(Math.round(DJSystemFunctionIO.getHPCueVolume() * 100.0f) + 100);
        cueMixSeek.setMax(200);
        cueMixSeek.setProgress((int)(Math.round(DJSystemFunctionIO.getMasterHPCueMixRatio() * 100.0f) + 100.0f));
    }

    public final void refreshVisibility() {
        View cueView = cueRow;
        View routingView = routingRow;
        boolean vstViewLoaded = DjState.samplerReady;
        boolean isVstOrStandalone;
        synchronized (DjState.class) {
            isVstOrStandalone = DjState.layout == 1;
        }
        // With layout 1, the cue row always shows. Otherwise it follows the split switch (0 is
        // VISIBLE, 8 is GONE). The routing row is hidden whenever the mode is 1, and otherwise
        // follows the same rule as the cue row.
        if (isVstOrStandalone) {
            cueView.setVisibility(View.VISIBLE);
            if (DjState.getMode() == 1) {
                routingView.setVisibility(View.GONE);
            } else {
                routingView.setVisibility(View.VISIBLE);
            }
        } else {
            int visibility = splitSwitch.isChecked() ? 0 : 8;
            cueView.setVisibility(visibility);
            if (DjState.getMode() == 1) {
                routingView.setVisibility(View.GONE);
            } else {
                routingView.setVisibility(visibility);
            }
        }
        // Every visibility pass also re-reads the volume levels into the bars.
        refreshVolumes();
    }
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AudioSettings store = prefs;
        store.getClass();
        // The preference is written before listeners are notified, and the visibility pass then
        // reads the new switch state.
        PreferenceStore.editor.putBoolean("preference.audio.pre_cueing.split_output", isChecked).apply();
        store.notifyChanged(isChecked, "preference.audio.pre_cueing.split_output");
        refreshVisibility();
    }
    /**
     * When split, shows the primary label, split row and switch and hides the secondary label,
     * output row and mixer row; when not split, the reverse. Unsplit also resets the routing
     * spinners to left 0 and right 1.
     */
    public void setSplitOutput(boolean split) {
        int splitVisibility = split ? 0 : 8;
        int unsplitVisibility = split ? 8 : 0;
        primaryLabel.setVisibility(splitVisibility);
        splitRow.setVisibility(splitVisibility);
        splitSwitch.setVisibility(splitVisibility);
        secondaryLabel.setVisibility(unsplitVisibility);
        outputRow.setVisibility(unsplitVisibility);
        mixerRow.setVisibility(unsplitVisibility);
        if (!split) {
            leftRouting.setSelection(0);
            rightRouting.setSelection(1);
        }
        refreshVisibility();
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
    public final void onClick(View view) {
        ((Spinner)spinnersByView.get(view)).performClick();
    }
    /**
     * Keeps the two spinners on opposite positions. The left spinner at 0, or the right spinner at
     * 1, gives the identity routing {0,1,2,3}; any other choice swaps the channel pairs to
     * {2,3,0,1}. For example, picking 1 on the left sets the right spinner to 0 and sends
     * {2,3,0,1}.
     */
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        if (adapterView.getId() == 2131296912) {
            rightRouting.setSelection(position == 0 ? 1 : 0);
            int[] routing;
            if (position == 0) {
                routing = new int[]{0, 1, 2, 3};
            } else {
                routing = new int[]{2, 3, 0, 1};
            }
            DJSystemFunctionIO.setOutputChannelRouting(4, routing);
        } else {
            leftRouting.setSelection(position != 0 ? 0 : 1);
            int[] routing;
            if (position != 0) {
                routing = new int[]{0, 1, 2, 3};
            } else {
                routing = new int[]{2, 3, 0, 1};
            }
            DJSystemFunctionIO.setOutputChannelRouting(4, routing);
        }
    }
    public final void onNothingSelected(AdapterView adapterView) {
    }
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The master level maps 0 to max onto -1 to 1 using the bar's own max: with max 15,
        // progress 15 gives 1.0 and progress 0 gives -1. The cue level assumes a max of 200, so
        // progress 150 gives 0.5.
        float masterLevel = ((float)progress / ((float)seekBar.getMax() / 2.0f)) - 1.0f;
        float cueLevel = ((float)progress - 100.0f) / 100.0f;
        switch (seekBar.getId()) {
            case 2131296837: {
                DJSystemFunctionIO.setMasterHPCueMixRatio(cueLevel);
                return;
            }
            case 2131296838: {
                DJSystemFunctionIO.setHPCueVolume(cueLevel);
                return;
            }
            case 2131296842: {
                // The system stream gets the raw progress, while the native master gets the level
                // normalized from -1 to 1.
                prefs.audioManager.setStreamVolume(3, progress, 0);
                DJSystemFunctionIO.setMasterVolume(masterLevel);
                return;
            }
        }
    }
}
