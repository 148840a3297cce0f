/*
 * Robolectric tests that call deck touch and seek listeners directly and check what lands in
 * EngineState: play and pause, jog scratching, recording and tempo slider values. Each test starts
 * from EngineState.reset() and cleared deck data, because both are static and would otherwise
 * carry results from one test into the next.
 */
package app.deck.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.raldavia.WeDJ.gui.deck.layout.CenterLayout;
import com.raldavia.WeDJ.gui.deck.view.JogView;
import com.raldavia.WeDJ.gui.deck.view.TempoFader;
import com.raldavia.WeDJ.common.view.seekbar.RotatableSeekBar;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionDefs.SliderID;

import app.deck.control.TempoFaderSeekListener;
import app.theme.DeckUtils;
import engine.EngineState;
import touch.AutoMixTouchListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deck controls reach the engine call they stand for. */
@RunWith(RobolectricTestRunner.class)
public class DeckButtonsTest {
    private Context context;
    private View view;

    @Before
    public void setUp() {
        EngineState.reset();
        // Clears the b field of both deckData entries, which are static and shared across tests.
        DeckUtils.deckData[0].b = DeckUtils.deckData[1].b = null;
        context = RuntimeEnvironment.getApplication();
        view = new View(context);
    }

    /**
     * A single ACTION_DOWN at (0,0) stands for a press; the tests send no matching up event to
     * these listeners.
     */
    private static MotionEvent down() {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
    }

    @Test
    public void playButtonStartsAndPausesTheLoadedDeckOnly() {
        // Only deck 1 is marked loaded, so the expected result is that deck 0's play state stays
        // at its reset value of 0 while deck 1 goes to PLAYING and, on a second press, to PAUSED.
        EngineState.decks[1].loaded = true;
        TrackStartTouchListener play = new TrackStartTouchListener(1);
        play.onTouch(view, down());
        assertEquals(EngineState.PLAYING, EngineState.decks[1].playState);
        assertEquals(0, EngineState.decks[0].playState);
        play.onTouch(view, down());
        assertEquals(EngineState.PAUSED, EngineState.decks[1].playState);
    }

    @Test
    public void jogRingTouchScratchesTheJogsDeckUntilReleased() {
        // Laid out as 200 by 200, the jog's centre is (100,100), and the ring lies between radius
        // 40 and 100, stored squared as 1600 and 10000. A touch at (100,100) is 0 from the centre,
        // so it is inside the hole. A touch at (170,100) is 70 away, and 4900 falls between the
        // two squares, so it counts as the ring.
        JogView jog = new JogView(context, null);
        jog.deckIndex = 1;
        jog.layout(0, 0, 200, 200);
        jog.innerRadiusSquared = 40 * 40;
        jog.outerRadiusSquared = 100 * 100;
        AutoMixTouchListener touch = new AutoMixTouchListener(4, jog);
        // The centre of the platter is not part of the ring.
        assertFalse(touch.onTouch(jog, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        assertFalse(EngineState.decks[1].scratching);
        assertTrue(touch.onTouch(jog, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 170, 100, 0)));
        assertTrue(EngineState.decks[1].scratching);
        assertFalse(EngineState.decks[0].scratching);
        // The up event lands at a different point from the down, yet it still ends scratching.
        touch.onTouch(jog, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 170, 120, 0));
        assertFalse(EngineState.decks[1].scratching);
    }

    @Test
    public void recordButtonStartsAndStopsRecording() {
        CenterLayout center = new CenterLayout(context, null);
        CenterTouchListener record = new CenterTouchListener(center, 0);
        record.onTouch(view, down());
        assertTrue(EngineState.recording);
        // The second press decides to stop from the layout's own recording flag, so the test sets
        // that flag by hand between the presses.
        center.recording = true;
        record.onTouch(view, down());
        assertFalse(EngineState.recording);
    }

    @Test
    public void tempoFaderMapsProgressToSliderPositionByDirection() {
        TempoFader fader = new TempoFader(context, null);
        fader.mode = 0;
        fader.seekBar = new RotatableSeekBar(context, null);
        fader.seekBar.setMax(100);
        TempoFaderSeekListener listener = new TempoFaderSeekListener(fader);
        // With max 100, progress 25 is expected to give 0.5 on TEMPO_SLIDER_1 when the bar is not
        // rotated. Rotating the bar by 180 flips the sign to -0.5.
        listener.onProgressChanged(fader.seekBar, 25, true);
        assertEquals(0.5F, EngineState.sliders[SliderID.TEMPO_SLIDER_1], 1e-6F);
        fader.seekBar.rotation = 180;
        listener.onProgressChanged(fader.seekBar, 25, true);
        assertEquals(-0.5F, EngineState.sliders[SliderID.TEMPO_SLIDER_1], 1e-6F);
        // Moves not made by the user are not sent.
        listener.onProgressChanged(fader.seekBar, 100, false);
        assertEquals(-0.5F, EngineState.sliders[SliderID.TEMPO_SLIDER_1], 1e-6F);
    }
}
