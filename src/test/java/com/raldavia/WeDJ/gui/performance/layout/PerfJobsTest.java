/*
 * Drives the performance panel and the deck-area controls of a freshly started main activity with
 * synthetic touches, then checks the results in the static EngineState and in the views. Before
 * each test, reset replaces the event bus's default instance and clears the static engine, deck,
 * settings and sampler-pack state. start then grants permissions, sets up the activity and idles
 * the looper. The helpers shown, touch, tap, drag and open find laid-out views and send them
 * MotionEvents, idling the looper so posted clicks run. Restart checks call start again, sometimes
 * after EngineState.reset alone, and controller checks connect a controller by name through
 * EngineState.
 */
package com.raldavia.WeDJ.gui.performance.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ViewAnimator;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.common.view.seekbar.RotatableSeekBar;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200HotCueLayout1;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200ModeSelectLayout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200PadFx2Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Sampler2Layout;
import com.raldavia.WeDJ.gui.deck.wego.DeckPadFxLayout;
import com.raldavia.WeDJ.gui.deck.wego.PerfBottomLayout;
import com.raldavia.WeDJ.gui.performance.view.ComboFxView;
import com.raldavia.WeDJ.gui.performance.view.LevelMeterView;
import com.raldavia.WeDJ.gui.performance.view.PerfEditableButton;
import com.raldavia.WeDJ.gui.performance.view.PerfHotCueButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionDefs.SliderID;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.performance.PerformancePanel;
import app.theme.DeckFragment;
import app.theme.DeckUtils;
import engine.EngineState;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import panel.SamplerPanel;
import performance.PerformanceSettingsBase;

/** The performance panel's jobs from the app's real start, driven through its views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class PerfJobsTest {
    /**
     * Set fresh by setUp for every test; the tablet pass of the screen-position test replaces it
     * with a new activity.
     */
    private WeDJActivity activity;

    @Before
    public void setUp() {
        reset();
        activity = start();
    }

    /** Engine, deck, panel and event bus state are static: each test starts from a fresh app. */
    public static void reset() {
        try {
            // A main-thread delivery that an earlier test's end dropped would block the bus's queue.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        EngineState.reset();
        // These static fields survive between tests in the same JVM; they are cleared here so each
        // start sees the values a first launch would.
        DjState.deckValues[0] = 0;
        DjState.deckValues[1] = 0;
        DjState.displayMode = 0;
        DjState.mode = 0;
        DjState.subMode = 0;
        PerformanceSettingsBase.preferences = null;
        PerformanceSettingsBase.editor = null;
        PerfSamplerLayout.packNames.clear();
        PerfSamplerLayout.packSamples.clear();
    }

    public static WeDJActivity start() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS");
        WeDJActivity activity = Robolectric.buildActivity(WeDJActivity.class).setup().get();
        // One second of looper time lets the work posted by the start run before the test touches
        // anything.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** The view of this id that is on screen under root. */
    public static View shown(View root, int id) {
        // Depth-first, in child order, returning the first match. A view counts only if it is
        // shown (visible up its whole parent chain and attached) and has been laid out with a
        // nonzero width, so a same-id view on a hidden page is passed over. The result is null
        // when nothing matches.
        if (root.getId() == id && root.isShown() && root.getWidth() > 0) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View view = shown(((ViewGroup) root).getChildAt(i), id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    /** A finger at the view's centre; list items are touched through their list. */
    public static void touch(View view, int action) {
        // Items of an AdapterView get the event through their list, so the coordinates move into
        // the list's space. For example, an item at left 0, top 120, 300 wide and 60 high is
        // touched at (150, 150) of the list, while a plain view is touched at its own centre.
        View target = view.getParent() instanceof AdapterView ? (View) view.getParent() : view;
        float x = target == view ? view.getWidth() / 2F : view.getLeft() + view.getWidth() / 2F;
        float y = target == view ? view.getHeight() / 2F : view.getTop() + view.getHeight() / 2F;
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // A list clicks its item a moment after the finger lifts.
        ShadowLooper.idleMainLooper(action == MotionEvent.ACTION_DOWN ? 50 : target != view ? 1000 : 100, TimeUnit.MILLISECONDS);
    }

    public static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    /** Drags a vertical bar's thumb to the given progress. */
    public static void drag(RotatableSeekBar bar, int progress) {
        // The thumb travels over the height less its offset at each end, with the maximum at the
        // top. For example, height 400, thumb offset 20 and max 100 give a 360-pixel track, so
        // progress 75 sits at y = 25 × 360 / 100 + 20 = 110 and progress 0 at y = 380.
        float track = bar.getHeight() - bar.getThumbOffset() * 2;
        float from = (bar.getMax() - bar.getProgress()) * track / bar.getMax() + bar.getThumbOffset();
        float to = (bar.getMax() - progress) * track / bar.getMax() + bar.getThumbOffset();
        long now = SystemClock.uptimeMillis();
        // The finger goes down on the thumb's current place and moves 400 ms later, so the bar is
        // dragged from its thumb rather than tapped at the target.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2F, from, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, bar.getWidth() / 2F, to, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, bar.getWidth() / 2F, to, 0));
    }

    /** Opens deck's panel with its performance button and picks the category at that grid position. */
    public static PerformanceLayout open(WeDJActivity activity, int deck, int position) {
        View panel = activity.getPerformanceView();
        // Deck 0 uses the first deck's button and layout, and any other value uses the second's.
        // Across the tests, grid positions 0 to 6 give the mixer, hot cue, loop, beat loop, combo
        // FX, pad FX and sampler pages, as the casts show.
        tap(shown(panel, deck == 0 ? R.id.performance_button_deck0 : R.id.performance_button_deck1));
        PerformanceLayout layout = panel.findViewById(deck == 0 ? R.id.perfLayout1 : R.id.perfLayout2);
        tap(((ViewGroup) layout.gridView).getChildAt(position));
        return layout;
    }

    @Test
    public void mixerBarsReachTheEngineAndTheMetersReadIt() {
        PerformanceLayout layout = open(activity, 1, 0);
        drag((RotatableSeekBar) shown(layout, R.id.chFaderVSB), 75);
        // The asserted values fit a linear map of progress 0..100 onto −1..1: 75 gives (75 − 50) /
        // 50 = 0.5, 25 gives −0.5, 0 gives −1 and 100 gives 1.
        assertEquals(0.5F, EngineState.sliders[SliderID.CHANNEL_FADER_CH2], 0.01F);
        drag((RotatableSeekBar) shown(layout, R.id.isoLowVSB), 0);
        drag((RotatableSeekBar) shown(layout, R.id.isoMidVSB), 100);
        drag((RotatableSeekBar) shown(layout, R.id.isoHighVSB), 25);
        assertEquals(-1F, EngineState.sliders[SliderID.ISO_LOW_FADER_CH2], 0.01F);
        assertEquals(1F, EngineState.sliders[SliderID.ISO_MID_FADER_CH2], 0.01F);
        assertEquals(-0.5F, EngineState.sliders[SliderID.ISO_HIGH_FADER_CH2], 0.01F);
        // Channel 1's fader stays exactly at its reset value, so the drags reached only channel 2.
        assertEquals(0F, EngineState.sliders[SliderID.CHANNEL_FADER_CH1], 0F);
        // A controller's moves reported by the engine move the channel's bars.
        new DJSystemFunctionIO().updateSliderPos(SliderID.ISO_MID_FADER_CH2, -1F);
        new DJSystemFunctionIO().updateSliderPos(SliderID.CHANNEL_FADER_CH2, 0F);
        // Idling lets updates posted to the main thread reach the bars; the same map read
        // backwards turns −1 into progress 0 and 0 into progress 50.
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((SeekBar) shown(layout, R.id.isoMidVSB)).getProgress());
        assertEquals(50, ((SeekBar) shown(layout, R.id.chFaderVSB)).getProgress());

        // A playing deck's level shows on the meter.
        EngineState.decks[1].loaded = true;
        // The deck is marked loaded first, then play is pressed through the IO class, and one
        // second of looper time passes before the meter's level is read.
        DJSystemFunctionIO.playButtonDown(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0.75F, ((LevelMeterView) layout.findViewById(R.id.isoLevelMeter)).level, 0.01F);

        // With the trim setting on, the fader label switches to the trim knob and back.
        PerfMixerLayout mixer = (PerfMixerLayout) layout.contentAnimator.getCurrentView();
        // The label does not take clicks until the trim setting is on. The switch sits in the
        // device window's content and is clicked directly rather than touched.
        assertFalse(mixer.chFaderLabel.isClickable());
        activity.deviceWindow.getContentView().findViewById(R.id.general_trim_switch).performClick();
        tap(mixer.chFaderLabel);
        assertEquals(View.INVISIBLE, mixer.chFaderBar.getVisibility());
        drag((RotatableSeekBar) shown(layout, R.id.trimVSB2), 100);
        assertEquals(1F, EngineState.sliders[SliderID.TRIM_KNOB_CH2], 0.01F);
        tap(mixer.chFaderAltLabel);
        assertTrue(mixer.chFaderBar.isShown());
    }

    @Test
    public void crossfaderMovesAndADoubleTapCentresIt() {
        RotatableSeekBar bar = activity.getDeckFragment().bottomLayout.crossFader.seekBar;
        // Its two sides take the decks' colours.
        assertEquals(DeckUtils.getDeckColor(0), activity.getDeckFragment().bottomLayout.crossFader.colors[0]);
        assertEquals(DeckUtils.getDeckColor(1), activity.getDeckFragment().bottomLayout.crossFader.colors[1]);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2F, 10, 0));
        // The drag runs from the middle to the right edge; only the magnitude of the result is
        // checked.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_MOVE, bar.getWidth(), 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, bar.getWidth(), 10, 0));
        float moved = EngineState.sliders[SliderID.CROSS_FADER];
        assertEquals(1F, Math.abs(moved), 0.01F);
        // Each tap idles 50 ms after its down and 100 ms after its up, so the second tap starts
        // 100 ms after the first lifts. The bar must then read exactly 0 in the engine and max / 2
        // in progress.
        tap(bar);
        tap(bar);
        assertEquals(0F, EngineState.sliders[SliderID.CROSS_FADER], 0F);
        assertEquals(bar.getMax() / 2, bar.getProgress());
    }

    @Test
    public void hotCuePadSetsThenJumpsAndDeleteModeClearsIt() {
        EngineState.decks[0].loaded = true;
        // The deck is loaded and its play time set before the page opens, so the first tap on pad
        // A stores a cue at 5000.
        DJSystemFunctionIO.setPlayintTime(0, 5000);
        PerfHotCueLayout hotCues = (PerfHotCueLayout) open(activity, 0, 1).contentAnimator.getCurrentView();
        View padA = hotCues.findViewById(R.id.btnHotCueA);
        tap(padA);
        assertEquals(5000, EngineState.decks[0].hotCues[0]);
        // The engine's report colours the pad.
        assertTrue(padA.isSelected());
        assertEquals(4, hotCues.hotcueState.levels[0]);
        DJSystemFunctionIO.setPlayintTime(0, 9000);
        // With the cue set, a second tap jumps: the play time goes back from 9000 to the stored
        // 5000.
        tap(padA);
        assertEquals(5000, EngineState.decks[0].playingTime());

        // The toggle switches the pads to delete mode; a cleared cue reads −1 and the pad is no
        // longer selected.
        tap(hotCues.toggle);
        tap(padA);
        assertEquals(-1, EngineState.decks[0].hotCues[0]);
        assertFalse(padA.isSelected());
        assertEquals(5, hotCues.hotcueState.levels[0]);
    }

    @Test
    public void loopButtonsFollowTheEngineAndTheLengthIsKept() {
        EngineState.Deck deck = EngineState.decks[0];
        deck.loaded = true;
        DJSystemFunctionIO.setPlayintTime(0, 1000);
        PerfLoopLayout loop = (PerfLoopLayout) open(activity, 0, 2).contentAnimator.getCurrentView();
        // Loop in at play time 1000 and loop out at 3000 start the loop; the reloop button reads
        // EXIT while looping and RELOOP after leaving.
        tap(loop.loopInButton);
        DJSystemFunctionIO.setPlayintTime(0, 3000);
        tap(loop.loopOutButton);
        assertTrue(deck.inLoop);
        assertEquals(1000, deck.loopIn);
        assertEquals("EXIT", loop.reloopButton.getText().toString());
        tap(loop.reloopButton);
        assertFalse(deck.inLoop);
        assertEquals("RELOOP", loop.reloopButton.getText().toString());

        // The beat loop page: the length halves and doubles, then an auto loop of that length runs.
        tap(shown(activity.getPerformanceView(), R.id.performance_button_deck0));
        PerfLoopLayout beats = (PerfLoopLayout) open(activity, 0, 3).contentAnimator.getCurrentView();
        // The length starts at 4; double, half and half give 8, 4 and then 2, which shows on the
        // auto loop button and in the deck's beatRepeat.
        assertEquals("4", beats.autoLoopButton.getText().toString());
        tap(beats.doubleLoopButton);
        tap(beats.halfLoopButton);
        tap(beats.halfLoopButton);
        assertEquals(2, deck.beatRepeat);
        assertEquals("2", beats.autoLoopButton.getText().toString());
        tap(beats.autoLoopButton);
        assertTrue(deck.inLoop);
        // The first page's reloop button follows the same engine loop state, so it reads EXIT for
        // the auto loop too.
        assertEquals("EXIT", loop.reloopButton.getText().toString());

        // A new start of the app sends the kept length to the engine.
        EngineState.reset();
        start();
        assertEquals(2, EngineState.decks[0].beatRepeat);
    }

    @Test
    public void padFxHoldsItsEffectAndTheEditedChoiceIsKept() {
        PerfPadFxLayout padFx = (PerfPadFxLayout) open(activity, 0, 5).contentAnimator.getCurrentView();
        PerfEditableButton pad = (PerfEditableButton) padFx.padButtons.get(1);
        // The pad is momentary: its effect is on only between the down and the up on its marker
        // button.
        touch(pad.markerButton, MotionEvent.ACTION_DOWN);
        assertTrue(EngineState.decks[0].padFxOn[1]);
        touch(pad.markerButton, MotionEvent.ACTION_UP);
        assertFalse(EngineState.decks[0].padFxOn[1]);

        // Edit: the pad's edit button opens the effect list, then the chosen effect's parameters.
        tap(padFx.fxToggle);
        tap(pad.editButton);
        assertTrue(padFx.fxPopup.isShowing());
        tap(padFx.fxTypeList.listView.getChildAt(6));
        tap(padFx.fxParamList.listView.getChildAt(3));
        assertFalse(padFx.fxPopup.isShowing());
        assertEquals(3, EngineState.decks[0].padFx[1][0]);
        assertEquals(4, EngineState.decks[0].padFx[1][1]);

        // As with the loop length, only the engine is reset, so the stored effect must come back
        // from the app's own state on the new start.
        EngineState.reset();
        start();
        assertEquals(3, EngineState.decks[0].padFx[1][0]);
    }

    /**
     * Coordinates are in the view's own space and no looper time passes, unlike touch, so the
     * checks read the engine right after dispatch.
     */
    private static void touchAt(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void comboFxSelectorsChooseTheEffectsAndTheXyPadSendsOrHolds() {
        PerfComboFxLayout combo = (PerfComboFxLayout) open(activity, 0, 4).contentAnimator.getCurrentView();
        tap(combo.editToggle);
        tap(combo.cfxButtons);
        tap(combo.cfxList.listView.getChildAt(2));
        tap(combo.fxButtons);
        tap(combo.fxList.listView.getChildAt(3));
        assertEquals(2, EngineState.decks[0].cfx);
        assertEquals(7, EngineState.decks[0].fx);
        // The label shows the chosen list item's text.
        assertEquals(combo.cfxList.getItemAt(2), combo.cfxLabel.getText().toString());
        tap(combo.editToggle);

        ComboFxView pad = combo.comboView;
        // The corner (0, 0) gives −1 on both axes and the far corner gives fxX 1, so the pad spans
        // −1..1 across its width.
        touchAt(pad, MotionEvent.ACTION_DOWN, 0, 0);
        assertTrue(EngineState.decks[0].comboFxOn);
        assertEquals(-1F, EngineState.decks[0].fxX, 0F);
        assertEquals(-1F, EngineState.decks[0].fxY, 0F);
        touchAt(pad, MotionEvent.ACTION_UP, 0, 0);
        assertFalse(EngineState.decks[0].comboFxOn);
        // A new touch where the last one lifted turns the effect on again.
        touchAt(pad, MotionEvent.ACTION_DOWN, 0, 0);
        assertTrue(EngineState.decks[0].comboFxOn);
        touchAt(pad, MotionEvent.ACTION_UP, 0, 0);

        // Held, the effect stays on after the finger lifts.
        tap(combo.holdToggle);
        touchAt(pad, MotionEvent.ACTION_DOWN, pad.getWidth(), pad.getHeight());
        touchAt(pad, MotionEvent.ACTION_UP, pad.getWidth(), pad.getHeight());
        assertTrue(EngineState.decks[0].comboFxOn);
        assertEquals(1F, EngineState.decks[0].fxX, 0F);
        tap(combo.holdToggle);
        assertFalse(EngineState.decks[0].comboFxOn);
    }

    /** The row at that position of a popup list, or its info icon. */
    private static View row(ListView list, int position) {
        // getChildAt counts only the rows on screen, so the first visible position is subtracted;
        // for example, with position 3 showing first, position 4 is child 1.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void samplerPadsPlayAndPacksAreChosenAddedRenamedAndDeleted() {
        PerfSamplerLayout sampler = (PerfSamplerLayout) open(activity, 0, 6).contentAnimator.getCurrentView();
        EngineState.Deck deck = EngineState.decks[0];
        assertTrue(deck.samples[0].endsWith("SamplerPack_Perc_" + sampler.packList.getItemAt(0) + ".wav"));
        // The pads play only after the enable toggle; a marker tap records that pad's sample as
        // lastSample.
        tap(sampler.enableToggle);
        PerfEditableButton pad = (PerfEditableButton) sampler.sampleButtons.get(0);
        tap(pad.markerButton);
        assertEquals(deck.samples[0], deck.lastSample);
        drag(sampler.volumeBar, 100);
        assertEquals(1F, EngineState.samplerVolume, 0.01F);

        // Choose the second pack, then save the pads as a new named pack.
        ListView packs = sampler.sampleList.listView;
        tap(sampler.packButton);
        tap(row(packs, 1));
        assertTrue(deck.samples[0].contains("SamplerPack_Bass_"));
        tap(sampler.packButton);
        // The pack window's content holds pages by index: child 1 is the add page, and child 2 the
        // rename page used below.
        View addPage = ((ViewGroup) sampler.packWindow.getContentView()).getChildAt(1);
        // The pack list ends with its add button.
        tap(sampler.sampleList.getChildAt(sampler.sampleList.getChildCount() - 1));
        ((EditText) addPage.findViewById(R.id.sampler_pack_name_edit)).setText("Mine");
        tap(addPage.findViewById(R.id.sampler_add_pack_ok));
        assertEquals("Mine", sampler.packButton.getText().toString());

        // Rename it from its info icon, then delete it after the confirmation.
        tap(row(packs, 0));
        tap(sampler.packButton);
        View renamePage = ((ViewGroup) sampler.packWindow.getContentView()).getChildAt(2);
        tap(((ViewGroup) row(packs, 4)).getChildAt(1));
        ((EditText) renamePage.findViewById(R.id.sampler_pack_name_edit)).setText("Renamed");
        // Going back from the rename page keeps the edited name, as the next check shows.
        tap(((SamplerPanel) renamePage).backButton);
        assertEquals("Renamed", sampler.sampleList.getItemAt(4));
        tap(((ViewGroup) row(packs, 4)).getChildAt(1));
        tap(renamePage.findViewById(R.id.sampler_pack_delete));
        // The delete asks for confirmation; its positive button is clicked, and idling lets the
        // removal finish before the list is counted back to four packs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, sampler.sampleList.getCurrentAdapter().getCount());
    }

    /** A finger put to the window at that point of the view. */
    private static void touchOnScreen(WeDJActivity activity, View view, int action, float x, float y) {
        // getLocationInWindow gives the view's offset in the window. The event goes to the decor
        // view, so it passes through every parent's hit test, and a control that is covered or
        // lies outside its parent's bounds would not get it.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
    }

    /** Every pad FX pad, shown sampler pad and the sampler volume bar lies inside its panel: a finger on it reaches it. */
    @Test
    public void padFxAndSamplerControlsAnswerAFingerAtTheirPlaceOnScreen() {
        // The first pass uses the phone window from setUp, the second a new start on a tablet.
        for (boolean tablet : new boolean[] {false, true}) {
            PerfPadFxLayout padFx;
            PerfSamplerLayout sampler;
            if (tablet) {
                // The phone's window closes and the app starts anew on a tablet: the deck's two slots show both panels.
                activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
                // The qualifiers change before reset and start, so the new activity is built with
                // the tablet configuration.
                RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land");
                reset();
                activity = start();
                PerformancePanel panel = activity.getPerformanceView();
                tap(shown(panel, R.id.performance_button_deck0));
                PerformanceLayout slotA = (PerformanceLayout) panel.performanceLayouts.get(0);
                PerformanceLayout slotB = (PerformanceLayout) panel.performanceLayouts.get(1);
                // A finger on a category cell of the slot's grid chooses it: PAD FX (4) in slot A, SAMPLER (5) in slot B.
                for (int i = 0; i < 2; i++) {
                    PerformanceLayout slot = (PerformanceLayout) panel.performanceLayouts.get(i);
                    tap(slot.expandButton);
                    ShadowLooper.idleMainLooper();
                    // The tablet grid puts pad FX and the sampler at cells 4 and 5, while on the
                    // phone open picks them at 5 and 6.
                    View cell = slot.gridView.getChildAt(4 + i);
                    touchOnScreen(activity, cell, MotionEvent.ACTION_DOWN, cell.getWidth() / 2F, cell.getHeight() / 2F);
                    touchOnScreen(activity, cell, MotionEvent.ACTION_UP, cell.getWidth() / 2F, cell.getHeight() / 2F);
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                }
                padFx = (PerfPadFxLayout) slotA.contentAnimator.getCurrentView();
                sampler = (PerfSamplerLayout) slotB.contentAnimator.getCurrentView();
            } else {
                padFx = (PerfPadFxLayout) open(activity, 0, 5).contentAnimator.getCurrentView();
                sampler = (PerfSamplerLayout) open(activity, 1, 6).contentAnimator.getCurrentView();
            }
            String where = tablet ? "tablet " : "phone ";
            // Six pad FX pads are checked, each on the deck given by the layout's channelId; of
            // the eight sampler pads only those shown are touched.
            for (int i = 0; i < 6; i++) {
                PerfEditableButton pad = (PerfEditableButton) padFx.padButtons.get(i);
                // The label the pad shows is the one it hands on.
                assertFalse(where + "pad FX label " + (i + 1), pad.getText().isEmpty());
                touchOnScreen(activity, pad, MotionEvent.ACTION_DOWN, pad.getWidth() / 2F, pad.getHeight() / 2F);
                assertTrue(where + "pad FX " + (i + 1), EngineState.decks[padFx.channelId].padFxOn[i]);
                touchOnScreen(activity, pad, MotionEvent.ACTION_UP, pad.getWidth() / 2F, pad.getHeight() / 2F);
            }
            tap(sampler.enableToggle);
            EngineState.Deck deck = EngineState.decks[sampler.channelId];
            for (int i = 0; i < 8; i++) {
                View pad = (View) sampler.sampleButtons.get(i);
                if (pad.isShown()) {
                    // lastSample is cleared first, so a match proves this touch played the pad's
                    // own sample.
                    deck.lastSample = null;
                    touchOnScreen(activity, pad, MotionEvent.ACTION_DOWN, pad.getWidth() / 2F, pad.getHeight() / 2F);
                    touchOnScreen(activity, pad, MotionEvent.ACTION_UP, pad.getWidth() / 2F, pad.getHeight() / 2F);
                    assertEquals(where + "sampler pad " + (i + 1), deck.samples[i], deck.lastSample);
                }
            }
            // The bar's thumb starts at the top (full volume); a finger drags it to the middle.
            RotatableSeekBar bar = sampler.volumeBar;
            touchOnScreen(activity, bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2F, bar.getThumbOffset());
            touchOnScreen(activity, bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2F, bar.getHeight() / 2F);
            touchOnScreen(activity, bar, MotionEvent.ACTION_UP, bar.getWidth() / 2F, bar.getHeight() / 2F);
            // The middle of the bar maps to 0 on the −1..1 volume scale, within 0.05.
            assertEquals(where + "sampler volume", 0F, EngineState.samplerVolume, 0.05F);
        }
    }

    @Test
    public void controllerConnectedSwapsInTheControllerPanelAndBackOnRemoval() {
        // The beat length is set to 0 first, so the 4 checked below must have been sent when the
        // controller panels appeared.
        EngineState.decks[1].beatRepeat = 0;
        // Connecting the controller by that name makes its panel replace the category grid, which
        // the checks below confirm.
        EngineState.connectController("PIONEER DDJ-WeGO3", true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View panel = activity.getPerformanceView();
        tap(shown(panel, R.id.performance_button_deck1));
        PerfWeGoLayout wego = ((PerformanceLayout) panel.findViewById(R.id.perfLayout2)).wegoLayout;
        assertTrue(wego.isShown());
        assertEquals(null, panel.findViewById(R.id.category_selector));
        drag(wego.samplerVolumeBar, 0);
        // The controller panel's volume bar uses the same −1..1 scale: progress 0 gives −1.
        assertEquals(-1F, EngineState.samplerVolume, 0.01F);
        ComboFxView pad = wego.comboFxLayout.comboView;
        // A touch at the top-right corner gives fxX 1 and turns the second deck's combo effect on.
        touchAt(pad, MotionEvent.ACTION_DOWN, pad.getWidth(), 0);
        assertTrue(EngineState.decks[1].comboFxOn);
        assertEquals(1F, EngineState.decks[1].fxX, 0F);
        // The deck area's WeGO panels: a hot cue pad sets its cue.
        EngineState.decks[0].loaded = true;
        DJSystemFunctionIO.setPlayintTime(0, 5000);
        PerfBottomLayout bottom = activity.getDeckFragment().perfBottomLayout;
        assertTrue(bottom.isShown());
        PerfHotCueButton cueA = bottom.hotCueLayouts[0].findViewById(R.id.btnHotCueA);
        tap(cueA);
        assertEquals(5000, EngineState.decks[0].hotCues[0]);
        // The engine's callback colours the pad as set (state 4).
        ShadowLooper.idleMainLooper();
        assertEquals(bottom.hotCueLayouts[0].cueColors[4], cueA.getCurrentTextColor());
        assertTrue(cueA.isSelected());
        // The top panels: the loop panel sends and shows its kept length; a pad FX pad's popup sets that pad.
        assertEquals(4, EngineState.decks[1].beatRepeat);
        assertEquals("4", activity.getDeckFragment().perfTopLayout.loopLayouts[1].loopInText.getText());
        DeckPadFxLayout fx = activity.getDeckFragment().perfTopLayout.padFxLayouts[0];
        // A pad tap opens the effect list; after a row is picked, one second of looper time lets
        // the size list appear before its row is picked.
        tap((View) fx.padButtons.get(1));
        tap(fx.fxList.listView.getChildAt(1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(fx.sizeList.listView.getChildAt(2));
        assertEquals(14, EngineState.decks[0].padFx[1][0]);
        assertEquals(5, EngineState.decks[0].padFx[1][1]);

        // After disconnecting, the grid returns, the fragment's bottom-layout field is null and
        // the old bottom view is no longer shown.
        EngineState.connectController("PIONEER DDJ-WeGO3", false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.getPerformanceView().findViewById(R.id.category_selector) != null);
        assertEquals(null, activity.getDeckFragment().perfBottomLayout);
        assertFalse(bottom.isShown());
    }

    @Test
    public void ddj200PadModesShowTheirPagesOnBothPadRowsAndReachTheEngine() {
        EngineState.decks[0].loaded = true;
        DJSystemFunctionIO.setPlayintTime(0, 5000);
        // This controller swaps in the other set of deck-area layouts, whose upper and lower pad
        // rows are checked below.
        EngineState.connectController("DDJ-200 Bluetooth", true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeckFragment deck = activity.getDeckFragment();
        DeckDDJ200ModeSelectLayout mode = deck.ddj200TopLayout.modeSelectLayouts[0];
        ViewAnimator upper = deck.ddj200TopLayout.frontAnimators[0];
        ViewAnimator lower = deck.ddj200BottomLayout.frontAnimators[0];
        // HOT CUE: pad B sets cue B, coloured by the engine's callback.
        DeckDDJ200HotCueLayout1 cues = deck.ddj200TopLayout.hotCueLayouts[0];
        tap(cues.findViewById(R.id.btnHotCueB));
        assertEquals(5000, EngineState.decks[0].hotCues[1]);
        ShadowLooper.idleMainLooper();
        assertEquals(cues.padColors[4], ((PerfHotCueButton) cues.hotCueButtons.get(1)).getCurrentTextColor());
        // BEAT LOOP: a lower pad starts a loop.
        pickMode(mode, 1);
        // The lower row's animator shows page 1 for beat loop, and one of its pads starts a loop.
        assertEquals(1, lower.getDisplayedChild());
        tap(shown(lower, R.id.ddj200_beat_loop2_pad1));
        assertTrue(EngineState.decks[0].inLoop);
        // List position 2 is pad mode 4, the manual loop page: its reloop/exit leaves the loop.
        pickMode(mode, 2);
        assertEquals(4, EngineState.decks[0].padMode);
        assertEquals(4, upper.getDisplayedChild());
        tap(shown(upper, R.id.ddj200_reloop_exit));
        assertFalse(EngineState.decks[0].inLoop);
        // PAD FX: the first lower pad is the fourth pad FX; its popup sets it.
        pickMode(mode, 3);
        DeckDDJ200PadFx2Layout fx = deck.ddj200BottomLayout.padFxLayouts[0];
        tap((View) fx.padButtons.get(0));
        tap(fx.fxSelection.listView.getChildAt(1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(fx.fxNames.listView.getChildAt(2));
        assertEquals(14, EngineState.decks[0].padFx[3][0]);
        assertEquals(5, EngineState.decks[0].padFx[3][1]);
        // List position 4 is pad mode 2, the sampler: a pack chosen below loads all eight pads.
        pickMode(mode, 4);
        assertEquals(2, EngineState.decks[0].padMode);
        DeckDDJ200Sampler2Layout samples = deck.ddj200BottomLayout.samplerLayouts[0];
        tap(samples.titleView);
        // Row 1 loads its pack into every pad: both pad 0 and pad 7 hold its samples, and the
        // upper row's title follows.
        tap(row(samples.sampleList.listView, 1));
        assertTrue(EngineState.decks[0].samples[0].contains("SamplerPack_Bass_"));
        assertTrue(EngineState.decks[0].samples[7].contains("SamplerPack_Bass_"));
        assertEquals(samples.sampleList.getItemAt(1), deck.ddj200TopLayout.samplerLayouts[0].titleView.getText());
        // Saving the pads as a new pack names the lower row's pack and lists it on the other deck too.
        tap(samples.titleView);
        // The pack list ends with its add button; its page is child 1 of the back popup's content.
        tap(samples.sampleList.getChildAt(samples.sampleList.getChildCount() - 1));
        View addPage = ((ViewGroup) samples.backPopup.getContentView()).getChildAt(1);
        ((EditText) addPage.findViewById(R.id.sampler_pack_name_edit)).setText("Mine");
        tap(addPage.findViewById(R.id.sampler_add_pack_ok));
        assertEquals("Mine", samples.titleView.getText().toString());
        // The new pack also appears at row 4 of the other deck's lower sampler list.
        assertEquals("Mine", deck.ddj200BottomLayout.samplerLayouts[1].sampleList.getItemAt(4));
    }

    @Test
    public void ddj200PadModeOutsideTheListShowsHotCueOnTheFirstLayout() {
        EngineState.connectController("DDJ-200 Bluetooth", true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DeckDDJ200ModeSelectLayout mode = activity.getDeckFragment().ddj200TopLayout.modeSelectLayouts[0];
        // Mode 5 has no entry in the list. Clearing layoutDone and requesting a layout makes the
        // next layout pass handle that mode.
        EngineState.decks[0].padMode = 5;
        mode.layoutDone = false;
        mode.requestLayout();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(mode.layoutDone);
        assertEquals(0, mode.modeNames.getCheckedItemPosition());
        assertEquals("HOT CUE", mode.modeButton.getText().toString());
        // The out-of-list mode falls back to the first entry, and the engine's pad mode is set to
        // 0 to match.
        assertEquals(0, EngineState.decks[0].padMode);
    }

    /**
     * Opens the mode list with its button, taps the row at that position, and idles so the page
     * changes posted to the main thread are done.
     */
    private static void pickMode(DeckDDJ200ModeSelectLayout mode, int position) {
        tap(mode.modeButton);
        tap(mode.modeNames.listView.getChildAt(position));
        ShadowLooper.idleMainLooper();
    }
}

