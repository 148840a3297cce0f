/*
 * Builds a per-channel mixer popup with a channel fader, low, mid and high iso bars, a trim knob
 * and level meters, and sends each user move on a bar to the native DJ engine as a position from
 * -1 to 1. The layout it inflates depends on DjState; in the tempo-zero variant the channel trim
 * labels, the second trim bar and the top meter are absent, so those fields stay null. setChId
 * must run before the first layout pass, because onLayout reads the per-channel MixerTrimSettings
 * that setChId loads and seeds the bars from it once. The two trim bars mirror each other and save
 * their value to shared preferences, while the other bar positions live only in the
 * MixerTrimSettings object.
 */
package com.raldavia.WeDJ.gui.performance.layout;

import prefs.PreferenceStore;

import prefs.PrefSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.common.VerticalSeekBar;
import com.raldavia.WeDJ.gui.performance.view.LevelMeterView;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import performance.MixerTrimSettings;
import performance.PerformanceSettingsBase;

import app.ui2.PopupGridLayout;

import settings.GeneralSettings;

public class PerfMixerLayout extends PopupGridLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public GridLayout chFaderGrid;
    public TextView chFaderLabel;
    public TextView chFaderAltLabel;
    public TextView chFaderHintLabel;
    public final VerticalSeekBar chFaderBar;
    public final VerticalSeekBar isoHighBar;
    public LevelMeterView channelLevelMeter;
    public final VerticalSeekBar isoLowBar;
    public final VerticalSeekBar isoMidBar;
    public final LevelMeterView levelMeter;
    /**
     * Per-channel store set by setChId. Its trim, level, offset and gain fields hold the positions
     * of chFaderBar, isoLowBar, isoMidBar and isoHighBar in that order. trimPref and trimViewPref
     * give the keys for the saved trim value and the saved iso-view choice.
     */
    public MixerTrimSettings channelSettings;
    public final VerticalSeekBar trimKnobBar;
    /**
     * Second trim bar, kept equal to trimKnobBar. It is null in the tempo-zero layout, which is
     * why it is null-checked before use.
     */
    public VerticalSeekBar trimSeekBar;
    public final GridLayout trimGrid;

    public PerfMixerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        View mixerView;
        // The tempo-zero layout lacks the trim labels, the second trim bar, chTrimGrid and the top
        // meter, so those views are only looked up in the other layout.
        if (DjState.isTempoZero())
            mixerView = View.inflate(context, R.layout.performance_mixer_wego, this);
        else {
            mixerView = View.inflate(context, R.layout.performance_mixer, this);
            chFaderLabel = (TextView)mixerView.findViewById(R.id.chTrimLabel);
            chFaderAltLabel = (TextView)mixerView.findViewById(R.id.chTrimAltLabel);
            chFaderHintLabel = (TextView)mixerView.findViewById(R.id.chTrimHintLabel);
            trimSeekBar = (VerticalSeekBar)mixerView.findViewById(R.id.trimVSB);
            chFaderGrid = (GridLayout)mixerView.findViewById(R.id.chTrimGrid);
            channelLevelMeter = (LevelMeterView)mixerView.findViewById(R.id.topLevelMeter);
        }

        // These views exist in both layouts, so they are looked up after either inflate.
        chFaderBar = mixerView.findViewById(R.id.chFaderVSB);
        isoLowBar = mixerView.findViewById(R.id.isoLowVSB);
        isoMidBar = mixerView.findViewById(R.id.isoMidVSB);
        isoHighBar = mixerView.findViewById(R.id.isoHighVSB);
        trimKnobBar = mixerView.findViewById(R.id.trimVSB2);
        trimGrid = mixerView.findViewById(R.id.isoGrid);
        levelMeter = mixerView.findViewById(R.id.isoLevelMeter);

        VerticalSeekBar trimVSB = trimSeekBar;
        chFaderBar.setOnSeekBarChangeListener(this);
        isoLowBar.setOnSeekBarChangeListener(this);
        isoMidBar.setOnSeekBarChangeListener(this);
        isoHighBar.setOnSeekBarChangeListener(this);
        trimKnobBar.setOnSeekBarChangeListener(this);

        isoLowBar.setUseDoubleTap(true);
        isoMidBar.setUseDoubleTap(true);
        isoHighBar.setUseDoubleTap(true);
        trimKnobBar.setUseDoubleTap(true);

        // Only tempo-one mode gives the labels and the second trim bar listeners; in other
        // non-zero modes they are inflated but do nothing.
        if (DjState.isTempoOne()) {
            chFaderLabel.setOnClickListener(this);
            chFaderAltLabel.setOnClickListener(this);
            chFaderHintLabel.setOnClickListener(this);
            trimVSB.setOnSeekBarChangeListener(this);
            trimVSB.setUseDoubleTap(true);
        }
    }

    @Override 
    public final void onClick(View v) {
        // mixerBar holds the isoGrid view and chTrimGrid holds the channel fader bar.
        // INVISIBLE keeps the layout space.
        int viewId = v.getId();
        View mixerBar = trimGrid;
        TextView chTrimLabel = chFaderLabel;
        View chTrimGrid = chFaderBar;
        // Swaps to the iso view and saves true in trimViewPref, which onLayout reads to reopen
        // this view the next time.
        if (viewId == R.id.chTrimLabel) {
            mixerBar.setVisibility(View.VISIBLE);
            chTrimLabel.setVisibility(View.INVISIBLE);
            chTrimGrid.setVisibility(View.INVISIBLE);
            MixerTrimSettings channelSettings = this.channelSettings;
            PerformanceSettingsBase.editor.putBoolean((String)channelSettings.trimViewPref.key, true).apply();
        } else if (viewId == R.id.chTrimHintLabel || viewId == R.id.chTrimAltLabel) {
            mixerBar.setVisibility(View.INVISIBLE);
            chTrimLabel.setVisibility(View.VISIBLE);
            chTrimGrid.setVisibility(View.VISIBLE);
            MixerTrimSettings channelSettings = this.channelSettings;
            PerformanceSettingsBase.editor.putBoolean((String)channelSettings.trimViewPref.key, false).apply();
        }
    }

    @Override 
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The restore below runs on the first layout pass only; mergeState checks the same flag to
        // tell whether a source instance has been set up yet.
        if (dirty) return;
        dirty = true;
        
        GeneralSettings.getInstance();
        // setTrim runs before the trimViewPref read below. When trim is off it clicks the alt
        // label, which saves false, so the saved iso view is not reopened in that case.
        setTrim(PreferenceStore.preferences.getBoolean("preference.general.trim", false));
        int trim = channelSettings.trim;
        // When code calls setProgress, fromUser is false, so onProgressChanged neither sends these
        // values to the engine nor saves them again.
        chFaderBar.setProgress(trim);
        int level = channelSettings.level;
        isoLowBar.setProgress(level);
        int offset = channelSettings.offset;
        isoMidBar.setProgress(offset);
        int gain = channelSettings.gain;
        isoHighBar.setProgress(gain);
        MixerTrimSettings channelSettings = this.channelSettings;
        SharedPreferences preferences = PerformanceSettingsBase.preferences;
        PrefSetting trimPref = channelSettings.trimPref;
        int n = preferences.getInt((String)trimPref.key, (Integer)trimPref.defaultValue);
        VerticalSeekBar trimKnobBar = this.trimKnobBar;
        trimKnobBar.setProgress(n);
        
        if (DjState.isTempoOne()) {
            trimSeekBar.setProgress(trimKnobBar.getProgress());
            MixerTrimSettings settings2 = this.channelSettings;
            SharedPreferences prefs = PerformanceSettingsBase.preferences;
            PrefSetting viewPref = settings2.trimViewPref;
            if (prefs.getBoolean((String)viewPref.key, (Boolean)viewPref.defaultValue)) {
                // performClick calls onClick directly and switches to the iso view just as a tap
                // would.
                chFaderLabel.performClick();
            }
        }
    }

    @Override 
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded. This also stops the mirrored setProgress calls between
        // the two trim bars from echoing back and forth.
        if (fromUser) {
            int max = seekBar.getMax();
            // Maps 0..max onto -1..1: with max 100, progress 0 gives -1, 50 gives 0, and 75 gives
            // 75/50 - 1 = 0.5.
            float normalized = ((float)progress / ((float)max / 2f)) - 1.0f;
            
            switch (seekBar.getId()) {
                case R.id.chFaderVSB:
                    channelSettings.trim = progress;
                    DJSystemFunctionIO.setChFaderPos(channelId, normalized);
                    break;
                case R.id.isoLowVSB:
                    channelSettings.level = progress;
                    DJSystemFunctionIO.setIsoLowFaderPos(channelId, normalized);
                    break;
                case R.id.isoMidVSB:
                    channelSettings.offset = progress;
                    DJSystemFunctionIO.setIsoMidFaderPos(channelId, normalized);
                    break;
                case R.id.isoHighVSB:
                    channelSettings.gain = progress;
                    DJSystemFunctionIO.setIsoHighFaderPos(channelId, normalized);
                    break;
                // Both trim bars save under the same trimPref key and make the same engine call,
                // then copy the value to the other bar.
                case R.id.trimVSB2:
                    MixerTrimSettings settings = channelSettings;
                    PerformanceSettingsBase.editor.putInt((String)settings.trimPref.key, progress).apply();
                    DJSystemFunctionIO.setTrimKnobPos(channelId, normalized);
                    VerticalSeekBar trimVSB = trimSeekBar;
                    if (trimVSB != null) {
                        trimVSB.setProgress(progress);
                    }
                    break;
                case R.id.trimVSB:
                    MixerTrimSettings editor = channelSettings;
                    PerformanceSettingsBase.editor.putInt((String)editor.trimPref.key, progress).apply();
                    DJSystemFunctionIO.setTrimKnobPos(channelId, normalized);
                    trimKnobBar.setProgress(progress);
                    break;
            }
        }
    }

    @Override 
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}

    @Override 
    public final void onSelect(int selectedIndex) {
        // Only index 0 enables the controls; any other index disables every bar, the second trim
        // bar included when it exists.
        boolean enabled = (selectedIndex == 0);
        
        chFaderBar.setEnabled(enabled);
        isoLowBar.setEnabled(enabled);
        isoMidBar.setEnabled(enabled);
        isoHighBar.setEnabled(enabled);
        trimKnobBar.setEnabled(enabled);
        
        View trimVSB = trimSeekBar;
        if (trimVSB != null) {
            trimVSB.setEnabled(enabled);
        }
    }

    @Override 
    public final void mergeState(PopupGridLayout source) {
        super.mergeState(source);
        // Nothing is copied until the source has done its first layout, and the cast expects
        // another PerfMixerLayout. Nothing copied here reaches the engine, because setProgress
        // reports fromUser false.
        if (!source.dirty) return;
        PerfMixerLayout perfMixer = (PerfMixerLayout)source;
        
        int val1 = perfMixer.chFaderBar.getProgress();
        chFaderBar.setProgress(val1);
        int val2 = perfMixer.isoLowBar.getProgress();
        isoLowBar.setProgress(val2);
        int val3 = perfMixer.isoMidBar.getProgress();
        isoMidBar.setProgress(val3);
        int val4 = perfMixer.isoHighBar.getProgress();
        isoHighBar.setProgress(val4);
        int val5 = perfMixer.trimKnobBar.getProgress();
        trimKnobBar.setProgress(val5);
        // Copying the iso grid's visibility carries over whether the source was showing the iso
        // view.
        int val6 = perfMixer.trimGrid.getVisibility();
        trimGrid.setVisibility(val6);
    }

    @Override 
    public void setChId(int channelId) {
        super.setChId(channelId);
        levelMeter.setChId(channelId);
        LevelMeterView levelMeterView = channelLevelMeter;
        if (levelMeterView != null) {
            levelMeterView.setChId(channelId);
        }
        // onLayout reads channelSettings without a null check, so this must happen before the
        // first layout.
        channelSettings = MixerTrimSettings.forIndex(channelId);
    }

    public void setTrim(boolean enabled) {
        View isoGrid = trimGrid;
        if (DjState.isTempoZero()) {
            // 0 is View.VISIBLE and 8 is View.GONE, so in tempo-zero mode the iso grid is simply
            // added or removed.
            int visibility = enabled ? 0 : 8;
            isoGrid.setVisibility(visibility);
        } else {
            boolean isScaleActive = DjState.isDisplayOne();
            // When trim is enabled, display-one shows chFaderGrid, and without display-one the
            // labels become clickable and gain the arrow. When trim is disabled, neither happens.
            boolean showChTrim = isScaleActive && enabled;
            // The channel fader labels only switch views when the trim grid is not shown
            boolean canUseTrim = !isScaleActive && enabled;
            int trimVisibility = showChTrim ? 0 : 8;
            
            GridLayout chFaderGrid = this.chFaderGrid;
            chFaderGrid.setVisibility(trimVisibility);
            
            String labelText = canUseTrim ? "CH FADER ▼" : "CH FADER";
            chFaderLabel.setText(labelText);
            chFaderLabel.setClickable(canUseTrim);
            chFaderAltLabel.setClickable(canUseTrim);
            chFaderHintLabel.setClickable(canUseTrim);
            
            // Clicking the alt label forces the fader view and saves false in trimViewPref, so a
            // later popup will not reopen the iso view.
            if (!canUseTrim) {
                chFaderAltLabel.performClick();
            }
        }
    }
}
