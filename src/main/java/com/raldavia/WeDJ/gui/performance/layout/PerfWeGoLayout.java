/*
 * Builds the per-channel sampler popup: it inflates one of two layouts, lets two mode buttons flip
 * a ViewAnimator between its first two panels, and turns a sampler volume slider and a trim slider
 * into native calls. setChId must run before the first layout pass, because onLayout reads the
 * channel's SamplerSettings and MixerTrimSettings to restore the saved volume, trim value, trim
 * visibility and last panel. Slider moves made by the user are mapped to -1.0 .. 1.0 for
 * DJSystemFunctionIO. Trim progress is also saved to the shared performance preferences, and
 * volume progress is passed to the registered listener.
 */
package com.raldavia.WeDJ.gui.performance.layout;

import prefs.PreferenceStore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.gui.common.VerticalSeekBar;
import com.raldavia.WeDJ.gui.performance.view.LevelMeterView;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.performance.PerformancePanel;

import app.ui2.GenericEventListener;
import app.ui2.PopupGridLayout;

import performance.MixerTrimSettings;
import performance.PerformanceSettingsBase;
import performance.SamplerSettings;

import settings.GeneralSettings;

public class PerfWeGoLayout extends PopupGridLayout implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    public final ViewAnimator animator;
    public final PerfComboFxLayout comboFxLayout;
    public GenericEventListener samplerChangedListener;
    public SamplerSettings samplerSettings;
    public final LevelMeterView levelMeter;
    public MixerTrimSettings prefKeys;
    public final VerticalSeekBar samplerVolumeBar;
    public final FrameLayout trimFrame;
    public final VerticalSeekBar trimKnobBar;

    public PerfWeGoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both layout variants must contain every id looked up below, since the views are used
        // without null checks.
        ViewGroup CHNWeGo = (ViewGroup) View.inflate(context, DjState.isTempoZero() ? R.layout.chindex_wegov : R.layout.chindex_wego, this);
        this.animator = (ViewAnimator) CHNWeGo.findViewById(R.id.panel_animator);
        final Button modeHiKey = (Button) CHNWeGo.findViewById(R.id.mode_hike);
        final Button modePattern = (Button) CHNWeGo.findViewById(R.id.mode_pattern);
        this.samplerVolumeBar = (VerticalSeekBar) CHNWeGo.findViewById(R.id.sampler_volume);
        this.trimKnobBar = (VerticalSeekBar) CHNWeGo.findViewById(R.id.sampler_trim);
        this.levelMeter = (LevelMeterView) CHNWeGo.findViewById(R.id.level_meter);
        this.comboFxLayout = (PerfComboFxLayout) CHNWeGo.findViewById(R.id.sampler_fxsel);
        this.trimFrame = (FrameLayout) CHNWeGo.findViewById(R.id.sampler_trim_frame);
        modeHiKey.setOnClickListener(this);
        modePattern.setOnClickListener(this);
        this.samplerVolumeBar.setOnSeekBarChangeListener(this);
        this.trimKnobBar.setOnSeekBarChangeListener(this);
        this.trimKnobBar.setUseDoubleTap(true);
    }

    @Override
    public final void onClick(View v) {
        // mode_pattern shows panel 0 and mode_hike panel 1; onLayout restores one of these same
        // two indices from trimViewPref, with true giving 1.
        switch (v.getId()) {
            case R.id.mode_pattern:
                this.animator.setDisplayedChild(0);
                return;
            case R.id.mode_hike:
                this.animator.setDisplayedChild(1);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // dirty is the base-class flag marking that saved state has been applied once; later
        // layout passes skip the restore, and mergeState only copies from a layout whose flag is
        // set.
        if (!this.dirty) {
            this.dirty = true;
            GeneralSettings.getInstance();
            // setTrim also resets the animator to panel 0, so the saved panel choice has to be
            // applied after it, as the last step below.
            setTrim(PreferenceStore.preferences.getBoolean("preference.general.trim", false));
            // A programmatic setProgress reports fromUser as false, so restoring these values
            // neither resends them to the native layer nor rewrites the preferences.
            this.samplerVolumeBar.setProgress(this.samplerSettings.getVolume());
            int trim = PerformanceSettingsBase.preferences.getInt((String) this.prefKeys.trimPref.key, (Integer) this.prefKeys.trimPref.defaultValue);
            this.trimKnobBar.setProgress(trim);
            this.animator.setDisplayedChild(PerformanceSettingsBase.preferences.getBoolean((String) this.prefKeys.trimViewPref.key, (Boolean) this.prefKeys.trimViewPref.defaultValue) ? 1 : 0);
        }
    }

    public void setOnSamplerChangedListener(GenericEventListener samplerChangedListener) {
        this.samplerChangedListener = samplerChangedListener;
    }

    public void setTrim(boolean visible) {
        // The frame keeps its space while hidden.
        this.trimFrame.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // Changing the trim frame's visibility always returns the animator to its first panel.
        this.animator.setDisplayedChild(0);
    }

    public void setVolume(int volume) {
        this.samplerVolumeBar.setProgress(volume);
        // Unlike a user drag, this path only updates the slider and the stored preference; no
        // native call is made, because onProgressChanged ignores changes that are not from the
        // user.
        PerformanceSettingsBase.editor.putInt((String) this.samplerSettings.volumePref.key, volume).apply();
    }

    @Override
    public void setChId(int chId) {
        // Channel-specific settings are resolved here; onLayout and onProgressChanged depend on
        // samplerSettings and prefKeys being set before they run.
        super.setChId(chId);
        this.levelMeter.setChId(chId);
        this.samplerSettings = SamplerSettings.forIndex(chId);
        this.prefKeys = MixerTrimSettings.forIndex(chId);
        this.comboFxLayout.setChId(chId);
    }

    @Override
    public final void mergeState(PopupGridLayout other) {
        super.mergeState(other);
        // Only a layout that has already restored its state holds meaningful slider values; other
        // must be a PerfWeGoLayout or the cast fails.
        if (other.dirty) {
            PerfWeGoLayout weGo = (PerfWeGoLayout) other;
            this.samplerVolumeBar.setProgress(weGo.samplerVolumeBar.getProgress());
            this.trimKnobBar.setProgress(weGo.trimKnobBar.getProgress());
            this.comboFxLayout.mergeState(weGo.comboFxLayout);
        }
    }

    @Override
    public final void onSelect(int index) {
        this.comboFxLayout.onSelect(index);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes from setVolume, onLayout and mergeState are ignored, so only touch
        // input reaches the native layer.
        if (fromUser) {
            // maps the progress onto -1.0 .. 1.0
            float pos = (((float) progress) / (((float) seekBar.getMax()) / 2.0f)) - 1.0f;
            switch (seekBar.getId()) {
                case R.id.sampler_volume:
                    DJSystemFunctionIO.setSamplerVolumePos(pos);
                    // The listener is cast to PerformancePanel and gets the raw progress, not the
                    // mapped position, tagged with this channel.
                    if (this.samplerChangedListener != null) {
                        ((PerformancePanel) this.samplerChangedListener).setLayoutVolume(this.channelId, progress);
                        return;
                    }
                    return;
                case R.id.sampler_trim:
                    // The trim value is saved before the native call, so the first layout pass of
                    // a new instance can restore it.
                    PerformanceSettingsBase.editor.putInt((String) this.prefKeys.trimPref.key, progress).apply();
                    DJSystemFunctionIO.setTrimKnobPos(this.channelId, pos);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
