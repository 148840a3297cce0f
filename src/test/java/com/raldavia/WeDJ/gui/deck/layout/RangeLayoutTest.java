/*
 * Checks the zoom range buttons for deck side 1, range index 1 by feeding a RangeTouchListener
 * single ACTION_DOWN events. The test restores DjState from the wedj_status preferences and resets
 * the engine before building the layout, so the range starts from the saved value. Mode 1 doubles
 * the range up to 18000, mode 2 returns it to the start value, and mode 0 halves it down to 1125.
 * Each change also lands in the preference key for that deck.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.raldavia.WeDJ.DjState;

import app.deck.listener.RangeTouchListener;
import engine.EngineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The zoom range buttons step a deck's range within its bounds and save it. */
@RunWith(RobolectricTestRunner.class)
public class RangeLayoutTest {
    private static void press(RangeLayout layout, int mode) {
        // A single down event with zero times and coordinates is enough: the assertions after each
        // press show the listener acts on the down alone.
        new RangeTouchListener(layout, mode).onTouch(layout, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void rangeDoublesHalvesAndResetsWithinBoundsAndIsSaved() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("wedj_status", 0);
        // DjState is pointed at the same preferences file the assertions read, then restored from
        // it, so the start value and the saved key agree.
        DjState.preferences = prefs;
        DjState.restoreState(context);
        EngineState.reset();
        RangeLayout layout = new RangeLayout(context, null);
        layout.deckSide = 1;
        layout.rangeIndex = 1;
        // Read after the restore, so start is the saved or default value the buttons step from;
        // the bound checks below hold for a start of 4500, for instance: 9000, 18000, capped at
        // 18000, back to 4500, then 2250 and 1125.
        int start = DjState.getRangeValue(1, 1);
        press(layout, 1);
        assertEquals(start * 2, DjState.getRangeValue(1, 1));
        // Deck side 1 is saved under a key beginning with deck2: the zero-based side appears one
        // higher in the key.
        assertEquals(start * 2, prefs.getInt("deck2_wave_h_range", -1));
        press(layout, 1);
        press(layout, 1);
        // 18000 is the upper bound: a further step out changes nothing.
        assertEquals(18000, DjState.getRangeValue(1, 1));
        press(layout, 1);
        assertEquals(18000, DjState.getRangeValue(1, 1));
        press(layout, 2);
        assertEquals(start, DjState.getRangeValue(1, 1));
        press(layout, 0);
        press(layout, 0);
        // 1125 is the lower bound.
        assertEquals(1125, DjState.getRangeValue(1, 1));
        press(layout, 0);
        assertEquals(1125, DjState.getRangeValue(1, 1));
        // The other deck keeps its own range.
        assertEquals(start, DjState.getRangeValue(0, 1));
    }
}
