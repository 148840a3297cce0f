/*
 * Runs deck-screen scenarios on a fully started WeDJActivity. Touches are dispatched to the real
 * deck views, EngineState is checked for what reached the engine side, and the views are checked
 * for what came back. start grants permissions, sets the activity up and idles the main looper for
 * a second; touch, tap, move and tick are the shared ways of pressing views and letting the
 * screen's timers run. Each started controller is recorded so tearDown can pause it. resetDecks
 * clears the engine state, display mode, fader positions, deck data entries 0 and 1 and the auto
 * crossfader, all statics, before and after each test.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.common.view.seekbar.RotatableSeekBar;
import com.raldavia.WeDJ.gui.deck.layout.BeatGridLayout;
import com.raldavia.WeDJ.gui.deck.layout.BottomLayout;
import com.raldavia.WeDJ.gui.deck.layout.CenterLayout;
import com.raldavia.WeDJ.gui.deck.layout.JogLayout;
import com.raldavia.WeDJ.gui.deck.layout.TempoLayout;
import com.raldavia.WeDJ.gui.deck.view.JogView;
import com.raldavia.WeDJ.gui.deck.view.PerformanceButton;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionDefs.SliderID;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;
import com.raldavia.WeDJ.nativeio.Database.DatabaseIO;

import app.deck.listener.DeckBaseLayout;
import app.gl.PrimitiveBatch;
import com.raldavia.WeDJ.gui.deck.layout.DeckModeLayout;
import com.raldavia.WeDJ.gui.deck.layout.TrackInfoLayout;

import android.view.ViewGroup;
import android.widget.TextView;

import app.library.MediaStoreProvider;
import prefs.PreferenceStore;

import engine.EngineState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.concurrent.TimeUnit;

/** The deck jobs from the app's real start, driven through the deck screen's views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class DeckJobsTest {
    /**
     * Static so the static start helper can record controllers; tearDown pauses each and empties
     * the list.
     */
    private static final java.util.ArrayList<ActivityController<WeDJActivity>> started = new java.util.ArrayList<>();
    private WeDJActivity activity;
    private DeckFragment deck;

    @Before
    public void setUp() {
        // Reset before start as well as in tearDown, so the activity is built on cleared statics.
        resetDecks();
        activity = start();
        deck = activity.getDeckFragment();
    }

    /** The screens are paused (their timers stop) and the app's deck statics start afresh, as in a new process. */
    @After
    public void tearDown() {
        for (ActivityController<WeDJActivity> controller : started) {
            // This also covers activities started inside a test, such as the second start in the
            // mode test.
            controller.pause();
        }
        started.clear();
        resetDecks();
    }

    private static void resetDecks() {
        EngineState.reset();
        DjState.displayMode = 0;
        java.util.Arrays.fill(DeckUtils.faderPositions, 0F);
        DeckUtils.deckData[0].b = null;
        DeckUtils.deckData[1].b = null;
        // The auto crossfader lives in a static on DeckFragment, so it is switched off and its
        // per-deck play states and volumes are zeroed by hand.
        DeckFragment.autoCrossFader.setEnabled(null, false);
        java.util.Arrays.fill(DeckFragment.autoCrossFader.playStates, 0);
        java.util.Arrays.fill(DeckFragment.autoCrossFader.volumes, 0);
    }

    static WeDJActivity start() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS");
        ActivityController<WeDJActivity> controller = Robolectric.buildActivity(WeDJActivity.class).setup();
        started.add(controller);
        // A second of looper time lets posted and delayed start-up work run before the activity is
        // returned.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return controller.get();
    }

    /** A finger put down on the view and, unless held, lifted again. */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, the point is the view's centre, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2F, view.getHeight() / 2F, 0));
        // Idling after each event runs whatever the view posted in response before the next step.
        ShadowLooper.idleMainLooper();
    }

    static void tap(View view) {
        // A DOWN then an UP, each followed by an idle, so UI changes from the press are visible
        // before the release.
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    /** The row of the visible library list that shows the text. */
    static View row(View view, String text) {
        // Only a shown TextView whose text equals the target matches, and its grandparent is
        // returned as the row for callers to click.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (View) view.getParent().getParent();
        }
        // Depth-first over children in order: the first match wins, and null means no shown view
        // has the text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void libraryRowLoadsOntoTheDeckUnlessLoadLockGuardsAPlayingDeck() {
        // One track titled Alpha by Ann; the load asserts expect its path as /music/Alpha.mp3.
        MediaStoreProvider.register().addTrack("Alpha", "Ann", 1, "First", 11);
        // Both sides go through the same steps: the deck button opens the library, and a row click
        // loads the track and closes the library.
        for (int side = 0; side < 2; side++) {
            TrackInfoLayout info = deck.topLayout.trackInfoLayouts[side];
            tap(info.deckButton);
            assertTrue(activity.isLibraryVisible());
            row(activity.getLibraryDrawerFragment().G, "Alpha").performClick();
            // A second of looper time lets the load and the drawer's closing finish.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(activity.isLibraryVisible());
            assertEquals("/music/Alpha.mp3", EngineState.decks[side].path);
            assertEquals("Alpha", info.titleText.getText().toString());
            assertEquals("Ann", info.artistText.getText().toString());
            // The track's art (here the placeholder) replaces the blank on the deck and the jog.
            assertTrue(((BitmapDrawable) info.artworkImage.getDrawable()).getBitmap().getWidth() > 1);
            assertTrue(deck.deckPager.jogLayout.jogViews[side].artworkBitmaps[0].getWidth() > 1);
        }
        // Load lock is set and play button 1 is tapped, so the next row click on side 1 meets a
        // playing deck.
        PreferenceStore.editor.putBoolean("preference.general.track_loading.load_lock", true).commit();
        tap(deck.bottomLayout.playButtons[1]);
        // Cleared by hand so the null check below shows the click loaded nothing.
        EngineState.decks[1].path = null;
        tap(deck.topLayout.trackInfoLayouts[1].deckButton);
        row(activity.getLibraryDrawerFragment().G, "Alpha").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(EngineState.decks[1].path);
    }

    /** In tablet mode the start settles: the screen is laid out a few times, not frame after frame. */
    @Test
    public void theAppStartsAndSettlesInTabletMode() {
        // Device mode 0 is written before create so the new activity starts in tablet mode, which
        // isTempoZero confirms below.
        RuntimeEnvironment.getApplication().getSharedPreferences("wedj_status", 0).edit().putInt("device_mode", 0).commit();
        ActivityController<WeDJActivity> tablet = Robolectric.buildActivity(WeDJActivity.class).create();
        started.add(tablet);
        // An array, so the lambda can change the count while the local stays effectively final.
        int[] layouts = {0};
        // Added after create but before the remaining lifecycle steps, so each global layout from
        // start onward is counted.
        tablet.get().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> layouts[0]++);
        tablet.start().postCreate(null).resume().visible().topActivityResumed(true);
        assertTrue(DjState.isTempoZero());
        // Fewer than 15 layouts over the whole start is the bound taken as settled.
        assertTrue(layouts[0] < 15);
    }

    @Test
    public void modeButtonsPageTheDeckAreaAndTheModeIsKept() {
        DeckModeLayout modes = deck.centerLayout.modeLayout;
        // Expected images come from overlayIds by the mode layout's deck and channel index;
        // entries 20, 23 and 25 are checked on the first, second and third mode buttons.
        int[] images = LayoutIds.overlayIds[modes.deckIndex][modes.channelIndex];
        DeckBaseLayout first = deck.deckPager.firstDeckLayout;
        // Page 1 is the start page. The second mode button moves to page 0, the third to page 2
        // and the first back to page 1, and each choice hides the mode picker again.
        assertEquals(1, deck.deckPager.getCurrentItem());
        tap(deck.centerLayout.playModeButton);
        assertEquals(View.VISIBLE, modes.getVisibility());
        tap(modes.secondModeButton);
        assertEquals(0, deck.deckPager.getCurrentItem());
        assertEquals(View.GONE, modes.getVisibility());
        assertEquals(images[20], modes.firstModeButton.imageResIds[0]);
        assertEquals(images[23], modes.secondModeButton.imageResIds[0]);
        assertEquals(View.VISIBLE, first.waveView.getVisibility());
        // Shows the first page's range layout so the later check can see it hidden once the page
        // is left.
        tap(first.imageButtons[0]);
        tap(deck.centerLayout.playModeButton);
        tap(modes.thirdModeButton);
        assertEquals(2, deck.deckPager.getCurrentItem());
        assertEquals(images[25], modes.thirdModeButton.imageResIds[0]);
        // The page left is reset: its grid and its wave view hidden.
        assertEquals(View.INVISIBLE, first.rangeLayouts[0].getVisibility());
        assertEquals(View.INVISIBLE, first.waveView.getVisibility());
        // A new start of the screen opens on the chosen page.
        assertEquals(2, start().getDeckFragment().deckPager.getCurrentItem());
        tap(modes.firstModeButton);
        assertEquals(1, deck.deckPager.getCurrentItem());
    }

    @Test
    public void transportButtonsDriveTheEngineAndTheLampsFollow() {
        // Side 0 is made loaded, paused and cued by hand, so play and cue act without a real load.
        EngineState.decks[0].loaded = true;
        EngineState.decks[0].playState = EngineState.PAUSED;
        EngineState.decks[0].hasCue = true;
        BottomLayout bottom = deck.bottomLayout;
        int[] images = LayoutIds.overlayIds[bottom.deckIndex][bottom.gridIndex];
        tap(bottom.playButtons[0]);
        assertEquals(EngineState.PLAYING, EngineState.decks[0].playState);
        // overlayIds entries 46 and 45 are the play button's expected backgrounds while playing
        // and while paused.
        assertEquals(images[46], bottom.playButtons[0].backgroundResId);
        // Cue while playing goes back to the cue and pauses; held on the cue it plays until let go.
        tap(bottom.midButtons[0]);
        assertEquals(EngineState.PAUSED, EngineState.decks[0].playState);
        assertEquals(images[45], bottom.playButtons[0].backgroundResId);
        // DOWN alone holds the cue button; playback lasts until the separate UP.
        touch(bottom.midButtons[0], MotionEvent.ACTION_DOWN);
        assertEquals(EngineState.PLAYING, EngineState.decks[0].playState);
        touch(bottom.midButtons[0], MotionEvent.ACTION_UP);
        assertEquals(EngineState.PAUSED, EngineState.decks[0].playState);
        // Sync turns on for side 0 only, and the jog layout shows it through inSync.
        tap(bottom.sideButtons[0]);
        assertTrue(EngineState.decks[0].sync);
        assertTrue(deck.deckPager.jogLayout.inSync);
        assertFalse(EngineState.decks[1].sync);
        // The engine's HP CUE lamp lights the wave pages' HP CUE button.
        new DJSystemFunctionIO().updateDeckButtonState(1, 5, 1);
        ShadowLooper.idleMainLooper();
        DeckBaseLayout page = deck.deckPager.firstDeckLayout;
        // The expected background is entry 15 of overlayIds for the page's own side and display
        // mode.
        assertEquals(LayoutIds.overlayIds[page.deckSide][page.displayMode][15], page.cueButtons[1].backgroundResId);
    }

    /** Lets the deck screen's timers tick and runs what they hand to the main thread. */
    static void tick() {
        try {
            // Real time passes so the timers fire; idling then runs the work they handed to the
            // main thread.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of being ignored.
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tempoFaderRangeMasterTempoAndPitchBendReachTheEngineAndTheReadouts() {
        // An analysed track (128 BPM): the engine takes its BPM from the app's database on load.
        DatabaseIO.analyzeTrack("/music/a.mp3", 1, (short) 5);
        ShadowLooper.idleMainLooper();
        // The track is loaded on side 0, and display mode 1 brings forward the wave page with the
        // tempo readouts.
        DJSystemFunctionIO.load(0, (char) 0, (char) 0, 1, (char) 0, (char) 1, "/music/a.mp3", 0);
        DjState.setDisplayMode(1);
        ShadowLooper.idleMainLooper();
        DeckBaseLayout page = deck.deckPager.firstDeckLayout;
        tick();
        // Before the fader moves, the readout is the analysed BPM with one decimal.
        assertEquals("128.0", page.tempoTextViews[0].getText().toString());
        TempoLayout tempo = page.tempoLayouts[0];
        RotatableSeekBar bar = tempo.fader.seekBar;
        long now = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2F;
        // A 300 ms drag from the bar's centre to a quarter of its height, released there.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2F, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 4F, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, bar.getHeight() / 4F, 0));
        // Read at once after the drag; the value must differ from 0 by more than 0.1.
        float position = EngineState.sliders[SliderID.TEMPO_SLIDER_1];
        assertNotEquals(0F, position, 0.1F);
        tap(tempo.valueButton);
        // The range button sets ±16, and the image button turns master tempo on.
        assertEquals(16, EngineState.decks[0].tempoRange);
        tap(tempo.imageButton);
        assertTrue(EngineState.decks[0].masterTempo);
        tick();
        // The percent readout is the slider value times the range with one decimal, so 0.5 with
        // ±16 reads 8.0%; the BPM readout no longer shows 128.0.
        assertEquals(String.format(java.util.Locale.ENGLISH, "%.1f%%", position * 16), page.percentTextViews[0].getText().toString());
        assertNotEquals("128.0", page.tempoTextViews[0].getText().toString());
        assertEquals("\u00B116", tempo.valueButton.getText().toString());
        // Pitch bend holds while pressed.
        View raise = page.pitchBendLayouts[0].raiseButton;
        touch(raise, MotionEvent.ACTION_DOWN);
        assertEquals(1, EngineState.decks[0].pitchBend);
        touch(raise, MotionEvent.ACTION_UP);
        assertEquals(0, EngineState.decks[0].pitchBend);
        // A double tap puts the fader back to the middle.
        now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each held 50 ms, make the double tap; the slider goes to exactly
        // 0 and the bar to half its max.
        for (int i = 0; i < 2; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 4F, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100 + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 4F, 0));
        }
        assertEquals(0F, EngineState.sliders[SliderID.TEMPO_SLIDER_1], 0F);
        assertEquals(bar.getMax() / 2, bar.getProgress());
    }

    /**
     * Unlike touch, this does not idle the looper; the 5 ms sleep lets real time pass between the
     * events of a gesture.
     */
    private static void move(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void jogAndWaveformTouchesScratchAndTheJogTapOpensThePads() {
        DJSystemFunctionIO.load(0, (char) 0, (char) 0, 1, (char) 0, (char) 1, "/music/a.mp3", 0);
        ShadowLooper.idleMainLooper();
        JogLayout page = deck.deckPager.jogLayout;
        JogView jog = page.jogViews[0];
        float cx = jog.getWidth() / 2F;
        float cy = jog.getHeight() / 2F;
        // r is midway between the jog's inner and outer radii, so each touch lands on the ring;
        // right, bottom, left is a half turn made in two quarter steps.
        float r = (float) (Math.sqrt(jog.innerRadiusSquared) + Math.sqrt(jog.outerRadiusSquared)) / 2F;
        move(jog, MotionEvent.ACTION_DOWN, cx + r, cy);
        assertTrue(EngineState.decks[0].scratching);
        move(jog, MotionEvent.ACTION_MOVE, cx, cy + r);
        move(jog, MotionEvent.ACTION_MOVE, cx - r, cy);
        assertNotEquals(0F, EngineState.decks[0].jogSpeed, 0F);
        move(jog, MotionEvent.ACTION_UP, cx - r, cy);
        assertFalse(EngineState.decks[0].scratching);
        // A tap on the loaded jog's centre shows that deck's pads over the jog page.
        tap(jog);
        assertEquals(View.VISIBLE, page.overlayLayouts[0].getVisibility());
        // On a waveform page the deck's half of the wave scratches it too.
        DjState.setDisplayMode(1);
        ShadowLooper.idleMainLooper();
        View wave = deck.deckPager.firstDeckLayout.findViewById(R.id.wave_touch_target_deck0);
        // DOWN on the deck 0 wave target starts a scratch and the UP ends it, as on the jog.
        move(wave, MotionEvent.ACTION_DOWN, 50, 10);
        assertTrue(EngineState.decks[0].scratching);
        move(wave, MotionEvent.ACTION_UP, 60, 10);
        assertFalse(EngineState.decks[0].scratching);
    }

    @Test
    public void zoomDataFillsTheVisibleWavePageAndTheRangeButtonsStepOneDeck() {
        DatabaseIO.analyzeTrack("/music/a.mp3", 1, (short) 0);
        ShadowLooper.idleMainLooper();
        DJSystemFunctionIO.load(0, (char) 0, (char) 0, 1, (char) 0, (char) 1, "/music/a.mp3", 0);
        // In mode 2 the visible page is the second deck layout, and its data width reaches side
        // 0's zoom width; in mode 1 the first layout's width reaches side 1's.
        DjState.setDisplayMode(2);
        ShadowLooper.idleMainLooper();
        assertEquals(deck.deckPager.secondDeckLayout.getDataWidth(), EngineState.decks[0].zoomWidth);
        DjState.setDisplayMode(1);
        ShadowLooper.idleMainLooper();
        tick();
        DeckBaseLayout page = deck.deckPager.firstDeckLayout;
        assertEquals(page.getDataWidth(), EngineState.decks[1].zoomWidth);
        // The analysed track's zoomed wave and overview are drawn.
        assertTrue(((PrimitiveBatch) page.waveView.batches.get(page.waveView.ringLayerIndex)).count > 0);
        assertNotNull(deck.topLayout.trackInfoLayouts[0].waveView.getBackground());
        // The stored range for side 0 in mode 1 is also the first jog scale.
        int start = DjState.getRangeValue(0, 1);
        assertEquals(start, page.jogScales[0]);
        for (int side = 0; side < 2; side++) {
            // The fourth array value, 700 or 701, becomes that side's jog scale.
            new DJSystemFunctionIO().onZoomPos(side, new int[]{0, 0, 0, 700 + side}, 4);
            assertEquals(700 + side, page.jogScales[side]);
        }
        tap(page.imageButtons[0]);
        assertEquals(View.VISIBLE, page.rangeLayouts[0].getVisibility());
        // Up halves side 0's range in DjState and in the engine alike, for example 8 to 4, with
        // integer division for odd values; side 1 keeps start.
        tap(page.rangeLayouts[0].upButton);
        assertEquals(start / 2, DjState.getRangeValue(0, 1));
        assertEquals(start / 2, EngineState.decks[0].zoomRange);
        assertEquals(start, DjState.getRangeValue(1, 1));
        assertEquals(start, EngineState.decks[1].zoomRange);
    }

    @Test
    public void beatGridZoomSetAndUndoFollowTheEngine() {
        DJSystemFunctionIO.load(0, (char) 0, (char) 0, 1, (char) 0, (char) 1, "/music/a.mp3", 0);
        DjState.setDisplayMode(1);
        ShadowLooper.idleMainLooper();
        DeckBaseLayout page = deck.deckPager.firstDeckLayout;
        BeatGridLayout grid = page.beatGridLayouts[0];
        tap(page.imageButtons[0]);
        // With grid zoom on, edit is enabled and undo stays disabled until an edit is made; undo
        // clears the engine's edited flag and disables itself, and turning zoom off hides edit
        // again.
        tap(grid.zoomGridButton);
        assertTrue(grid.zoomGrid);
        assertEquals(View.VISIBLE, grid.editGridButton.getVisibility());
        assertTrue(grid.editGridButton.isEnabled());
        assertFalse(grid.undoGridButton.isEnabled());
        tap(grid.editGridButton);
        assertTrue(EngineState.decks[0].gridEdited);
        assertTrue(grid.undoGridButton.isEnabled());
        tap(grid.undoGridButton);
        assertFalse(EngineState.decks[0].gridEdited);
        assertFalse(grid.undoGridButton.isEnabled());
        tap(grid.zoomGridButton);
        assertEquals(View.INVISIBLE, grid.editGridButton.getVisibility());
    }

    @Test
    public void slicerButtonTurnsSlicerModeOnAndAWaveTouchPicksASlot() {
        DJSystemFunctionIO.load(0, (char) 0, (char) 0, 1, (char) 0, (char) 1, "/music/a.mp3", 0);
        DjState.setDisplayMode(1);
        ShadowLooper.idleMainLooper();
        DeckBaseLayout page = deck.deckPager.firstDeckLayout;
        tap(page.imageButtons[0]);
        tap(page.slicerButtons[0]);
        assertTrue(EngineState.decks[0].slicer);
        assertTrue(page.slicerOn[0]);
        // Eight slots over the wave's width: a touch in the third picks slot 2.
        View wave = page.findViewById(R.id.wave_touch_target_deck0);
        // x is 2.5 slot widths, the middle of slot 2 and away from any border; a slicer touch does
        // not scratch, and lifting sets the slot back to -1.
        move(wave, MotionEvent.ACTION_DOWN, page.waveView.getWaveWidth() * 2.5F / 8, 10);
        assertEquals(2, EngineState.decks[0].slicerSlot);
        assertFalse(EngineState.decks[0].scratching);
        move(wave, MotionEvent.ACTION_UP, page.waveView.getWaveWidth() * 2.5F / 8, 10);
        assertEquals(-1, EngineState.decks[0].slicerSlot);
    }

    @Test
    public void slicerTurnedOnForTheSecondDeckReleasesThatDecksHeldWave() {
        DJSystemFunctionIO.load(1, (char) 0, (char) 0, 1, (char) 0, (char) 1, "/music/a.mp3", 0);
        DjState.setDisplayMode(1);
        ShadowLooper.idleMainLooper();
        DeckBaseLayout page = deck.deckPager.firstDeckLayout;
        // Side 1's wave is held so the slicer lamp arrives while it is scratching.
        move(page.findViewById(R.id.wave_touch_target_deck1), MotionEvent.ACTION_DOWN, 50, 10);
        assertTrue(EngineState.decks[1].scratching);
        // The lamp callback alone turns slicer on for side 1 and drops the held wave: no jog touch
        // and no scratch remain.
        new DJSystemFunctionIO().updateDeckButtonState(1, 6, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(page.slicerOn[1]);
        assertFalse(page.jogTouched[1]);
        assertFalse(EngineState.decks[1].scratching);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void performanceButtonSwipeTogglesTheSideItPointsToOnce() {
        PerformanceButton button = deck.deckPager.jogLayout.performanceButtons[0];
        DjState.setDeckValue(-1, 0);
        float y = button.getHeight() / 2F;
        // 1.6 button widths, past the width the drag must cross.
        float far = button.getWidth() * 1.6F;
        long now = SystemClock.uptimeMillis();
        // A slow drag past the button's width: the move toggles the side, the release is no fling.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Move at 1000 ms and release at 2000 ms, too slow for the release to count as a fling.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, far, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, far, y, 0));
        assertTrue(DjState.isDeckValueSet(1));
        assertFalse(DjState.isDeckValueSet(0));
        // A fast swipe is taken by its move and not flipped back by the fling on release.
        now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Move at 10 ms and release 10 ms later, 10 px further on: side 1, set by the first swipe,
        // is cleared once and stays cleared.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, far, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, far + 10, y, 0));
        assertFalse(DjState.isDeckValueSet(1));
        assertFalse(DjState.isDeckValueSet(0));
    }

    @Test
    public void autoMixQueuesTheLibraryLoadsAndStartsTheDecksAndCrossfades() {
        MediaStoreProvider media = MediaStoreProvider.register();
        // Four tracks, each given a 200000 ms duration for the metadata retriever.
        for (String title : new String[]{"Alpha", "Beta", "Gamma", "Delta"}) {
            media.addTrack(title, "Ann", 1, "First", 11);
            ShadowMediaMetadataRetriever.addMetadata("/music/" + title + ".mp3", MediaMetadataRetriever.METADATA_KEY_DURATION, "200000");
        }
        // Delta goes on side 0 by hand, and tick lets the load reach the screen before auto mix
        // starts.
        DJSystemFunctionIO.load(0, (char) 0, (char) 0, 1, (char) 0, (char) 1, "/music/Delta.mp3", 0);
        tick();
        tap(deck.deckPager.jogLayout.autoMixButton);
        AutoCrossFader mix = DeckFragment.autoCrossFader;
        assertTrue(mix.autoEnabled);
        // The crossfader sits in the middle: the loaded deck 1 starts, deck 2 gets the next track.
        assertEquals(EngineState.PLAYING, EngineState.decks[0].playState);
        assertEquals(EngineState.PAUSED, EngineState.decks[1].playState);
        assertEquals(3, mix.pendingQueue.size());
        assertEquals(-1F, DeckUtils.getFaderPosition(2), 0F);
        // Once the engine's crossfade has reached deck 2, deck 2 plays.
        new DJSystemFunctionIO().updateSliderPos(SliderID.CROSS_FADER, 1F);
        ShadowLooper.idleMainLooper();
        assertEquals(EngineState.PLAYING, EngineState.decks[1].playState);
    }

    @Test
    public void recordButtonRecordsWhenNoDeckIsBusyAndShowsTheTime() {
        CenterLayout center = deck.centerLayout;
        // A track set on a deck that the engine has not loaded yet keeps recording from starting.
        DeckUtils.deckData[1].b = "/music/a.mp3";
        tap(center.recordButton);
        assertFalse(EngineState.recording);
        DeckUtils.deckData[1].b = null;
        // With the deck data cleared, the same tap starts recording; the icon hides while
        // recording and shows again after stopping.
        tap(center.recordButton);
        assertTrue(EngineState.recording);
        assertEquals(View.INVISIBLE, center.recordingIcon.getVisibility());
        // After 66 s of looper time the readout shows 01:05 as minutes and seconds.
        ShadowLooper.idleMainLooper(66, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, center.recordingTimeText.getVisibility());
        assertEquals("01:05", center.recordingTimeText.getText().toString());
        tap(center.recordButton);
        assertFalse(EngineState.recording);
        assertEquals(View.VISIBLE, center.recordingIcon.getVisibility());
    }
}
