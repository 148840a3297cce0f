/*
 * Drives a deck's loop controls (halve, double, auto loop, loop in, loop out and reloop/exit),
 * each forwarding a button press to the native engine. A styled attribute decides whether one row,
 * the other row or both rows are shown. The deck's auto-loop length lives in AutoLoopSettings,
 * loaded by setChId; the first layout sends it to the engine and to the BeatLoopUpdater. Halve and
 * double read the engine's current length, step it locally, and updateButtons shows and saves the
 * result and disables the buttons at the 32 limits. While reloop is set, by setReloop or
 * mergeState, the length cannot be stepped.
 */
package com.raldavia.WeDJ.gui.performance.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.ThemeAttrIds;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import drawable.TintDrawable;

import app.ui.listener.BeatLoopUpdater;

import app.ui2.ParamChangeListener;
import app.ui2.PopupGridLayout;

import performance.AutoLoopSettings;
import performance.PerformanceSettingsBase;

import compat.ColorResolver;

public class PerfLoopLayout extends PopupGridLayout implements View.OnClickListener {
    public static final int[][] loopBackgrounds;
    public final Button halfLoopButton;
    public final Button autoLoopButton;
    public final Button doubleLoopButton;
    public final Button loopInButton;
    public final Button loopOutButton;
    public final Button reloopButton;
    public final int rowIndex;
    public final BeatLoopUpdater loopUpdater;
    public AutoLoopSettings loopState;
    /**
     * While true, adjustLoop changes nothing and the reloop button reads EXIT.
     */
    public boolean reloop;
    
    public PerfLoopLayout(final Context context, final AttributeSet set) {
        super(context, set);
        // This updater is the listener passed to applyAutoLoop on the first layout.
        this.loopUpdater = new BeatLoopUpdater(this, 4);
        final int n = DjState.isTempoZero() ? 2131493034 : 2131493045;
        final View inflate = View.inflate(context, n, this);
        this.halfLoopButton = (Button)inflate.findViewById(R.id.perf_loop1_button_beatloop_half);
        // The field autoLoopButton holds the view whose id is perf_loop1_button_reloop, so
        // clicking it calls autoLoopButtonDown, while reloopButton is the reloop_exit view.
        this.autoLoopButton = (Button)inflate.findViewById(R.id.perf_loop1_button_reloop);
        this.doubleLoopButton = (Button)inflate.findViewById(R.id.perf_loop1_button_beatloop_double);
        this.loopInButton = (Button)inflate.findViewById(R.id.perf_loop1_button_loop_in);
        this.loopOutButton = (Button)inflate.findViewById(R.id.perf_loop1_button_loop_out);
        this.reloopButton = (Button)inflate.findViewById(R.id.perf_loop1_button_reloop_exit);
        this.rowIndex = (DjState.isTempoZero() ? 0 : 1);
        // The first attribute of ThemeAttrIds.secondaryAttrIds gives the style, defaulting to 0;
        // the TypedArray is recycled even if the read throws.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, ThemeAttrIds.secondaryAttrIds, 0, 0);
        final int style;
        try {
            style = obtainStyledAttributes.getInt(0, 0);
        }
        finally {
            obtainStyledAttributes.recycle();
        }
        // style 1 shows only the beat-loop row, style 2 only the loop in/out row
        final Button[] shown;
        final Button[] hidden;
        if (style == 1) {
            shown = new Button[] { this.halfLoopButton, this.autoLoopButton, this.doubleLoopButton };
            hidden = new Button[] { this.loopInButton, this.loopOutButton, this.reloopButton };
        }
        else if (style == 2) {
            shown = new Button[] { this.loopInButton, this.loopOutButton, this.reloopButton };
            hidden = new Button[] { this.halfLoopButton, this.autoLoopButton, this.doubleLoopButton };
        }
        else {
            shown = new Button[] { this.halfLoopButton, this.autoLoopButton, this.doubleLoopButton, this.loopInButton, this.loopOutButton, this.reloopButton };
            hidden = new Button[0];
        }
        // Only shown buttons get a background and a click listener; hidden ones are set GONE and
        // take no space.
        for (final Button button : shown) {
            final int background;
            // Halve and double have their own drawables, and the other four buttons share one,
            // each chosen by tempo mode.
            if (button == this.halfLoopButton) {
                background = DjState.isTempoZero() ? 2131231162 : 2131231181;
            }
            else if (button == this.doubleLoopButton) {
                background = DjState.isTempoZero() ? 2131231163 : 2131231182;
            }
            else {
                background = DjState.isTempoZero() ? 2131231168 : 2131231187;
            }
            button.setBackground(new TintDrawable(ColorResolver.getDrawable(this.getContext(), background)));
            button.setOnClickListener(this);
        }
        for (int i = 0; i < hidden.length; i++) {
            hidden[i].setVisibility(View.GONE);
        }
    }
    
    /**
     * Reports the stored pulse, offset, step, active flag and loop length to the listener, then
     * sets the engine's length; numerator and denominator are cast to char, so only values
     * 0..65535 pass unchanged.
     */
    public static void applyAutoLoop(final int n, final AutoLoopSettings loopState, final ParamChangeListener paramChangeListener) {
        final int pulse = loopState.pulse;
        final int offset = loopState.offset;
        final int step = loopState.step;
        final boolean isActive = loopState.isActive;
        final int numerator = loopState.getNumerator();
        final int denominator = loopState.getDenominator();
        paramChangeListener.onParamChanged(pulse, offset, step, isActive, numerator, denominator);
        DJSystemFunctionIO.setAutoLoopLength(n, (char)numerator, (char)denominator);
    }
    
    public static void showLoopLength(final int n, final int n2, final TextView textView, final AutoLoopSettings autoLoopSettings) {
        // A numerator of 0 or less changes nothing. Otherwise a denominator of 1 shows a whole
        // count such as "4", any other shows a fraction such as "1/4", and both parts are saved.
        if (n > 0) {
            if (n2 == 1) {
                textView.setText(Integer.toString(n));
            }
            else {
                textView.setText(String.format("%d/%d", n, n2));
            }
            PerformanceSettingsBase.editor.putInt((String)autoLoopSettings.numeratorPref.key, n).apply();
            PerformanceSettingsBase.editor.putInt((String)autoLoopSettings.denominatorPref.key, n2).apply();
        }
    }
    
    @Override
    public final void onClick(final View view) {
        // Halve and double also call adjustLoop to update the label locally after the engine call.
        switch (view.getId()) {
            case R.id.perf_loop1_button_loop_out: {
                DJSystemFunctionIO.loopOutButtonDown(this.channelId);
                break;
            }
            case R.id.perf_loop1_button_loop_in: {
                DJSystemFunctionIO.loopInButtonDown(this.channelId);
                break;
            }
            case R.id.perf_loop1_button_reloop_exit: {
                DJSystemFunctionIO.reloopExitButtonDown(this.channelId);
                break;
            }
            case R.id.perf_loop1_button_beatloop_half: {
                DJSystemFunctionIO.loopHalfButtonDown(this.channelId);
                this.adjustLoop(false);
                break;
            }
            case R.id.perf_loop1_button_beatloop_double: {
                DJSystemFunctionIO.loopDoubleButtonDown(this.channelId);
                this.adjustLoop(true);
                break;
            }
            case R.id.perf_loop1_button_reloop: {
                DJSystemFunctionIO.autoLoopButtonDown(this.channelId);
                break;
            }
        }
    }
    
    @Override
    public final void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        // Runs once per instance, pushing the saved length to the engine and the updater.
        if (!this.dirty) {
            this.dirty = true;
            applyAutoLoop(this.channelId, this.loopState, this.loopUpdater);
        }
    }
    
    @Override
    public final void mergeState(final PopupGridLayout popupGridLayout) {
        super.mergeState(popupGridLayout);
        // Copies only the button enabled states, labels and reloop flag from a source that has
        // finished its first layout; loopState itself is not copied.
        if (popupGridLayout.dirty) {
            this.halfLoopButton.setEnabled(((PerfLoopLayout)popupGridLayout).halfLoopButton.isEnabled());
            this.doubleLoopButton.setEnabled(((PerfLoopLayout)popupGridLayout).doubleLoopButton.isEnabled());
            this.autoLoopButton.setText(((PerfLoopLayout)popupGridLayout).autoLoopButton.getText());
            this.reloopButton.setText(((PerfLoopLayout)popupGridLayout).reloopButton.getText());
            this.reloop = ((PerfLoopLayout)popupGridLayout).reloop;
        }
    }
    
    @Override
    public void setChId(final int chId) {
        super.setChId(chId);
        this.loopState = AutoLoopSettings.forDeck(chId);
    }
    
    public void setReloop(final boolean reloop) {
        // The assignment stores the flag and also tests it, and loopState.isActive mirrors it.
        if (this.reloop = reloop) {
            this.reloopButton.setText("EXIT");
        }
        else {
            this.reloopButton.setText("RELOOP");
        }
        this.loopState.isActive = reloop;
    }
    
    public final void updateButtons(final int n, final int n2) {
        showLoopLength(n, n2, this.autoLoopButton, this.loopState);
        // Halve is disabled at a denominator of 32 and double at a numerator of 32, e.g. 32/1
        // disables double only; both are also disabled when the numerator is 0 during reloop.
        this.halfLoopButton.setEnabled(n2 != 32 && (n != 0 || !this.reloop));
        this.doubleLoopButton.setEnabled(n != 32 && (n != 0 || !this.reloop));
    }
    
    /**
     * Reads the engine's current length, then steps it: double halves a denominator above 1, or
     * else doubles a numerator below 32; halve does the mirror case. For example, 1/2 doubles to
     * 1/1, 1/1 doubles to 2/1, and an odd numerator 3 halves to 1 by integer division. The result
     * is only shown and saved here, not sent to the engine.
     */
    public final void adjustLoop(final boolean b) {
        if (!this.reloop) {
            final char[] array = new char[1];
            final char[] array2 = new char[1];
            DJSystemFunctionIO.getAutoLoopLength(this.channelId, array, array2);
            int char1 = array[0];
            int char2 = array2[0];
            if (b) {
                if (char2 > 1) {
                    char2 /= 2;
                }
                else if (char2 == 1 && char1 < 32) {
                    char1 *= 2;
                }
            }
            else if (char1 > 1) {
                char1 /= 2;
            }
            else if (char1 == 1 && char2 < 32) {
                char2 *= 2;
            }
            this.updateButtons(char1, char2);
        }
    }
    
    static {
        loopBackgrounds = new int[][] { { 2131231168, 2131231169 }, { 2131231187, 2131231188 } };
    }
}
