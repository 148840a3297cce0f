package com.raldavia.WeDJ.gui.performance.layout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import engine.EngineState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import performance.PadFxSettings;
import performance.PerformanceSettingsBase;

@RunWith(RobolectricTestRunner.class)
public class PerfPadFxLayoutTest {
    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        PerformanceSettingsBase.preferences = context.getSharedPreferences("performance", 0);
        PerformanceSettingsBase.editor = PerformanceSettingsBase.preferences.edit();
        EngineState.reset();
    }

    @Test
    public void levelGoesThroughTheTypeGroupOrIsScaledByTwenty() {
        int[][] pads = new int[6][2];
        PadFxSettings settings = PadFxSettings.forPads(1);
        // Type 1 uses group row 0 {-1, 4, 5, 6, 7, 8}; type 8 has no group; type 17 counts down.
        PerfPadFxLayout.applyPadFx(1, 1, 2, settings, pads, 0);
        PerfPadFxLayout.applyPadFx(1, 8, 3, settings, pads, 1);
        PerfPadFxLayout.applyPadFx(1, 17, 3, settings, pads, 2);
        assertArrayEquals(new int[]{14, 5}, EngineState.decks[1].padFx[0]);
        assertArrayEquals(new int[]{4, 60}, EngineState.decks[1].padFx[1]);
        assertArrayEquals(new int[]{9, -60}, EngineState.decks[1].padFx[2]);
        assertArrayEquals(new int[]{17, 3}, pads[2]);
    }

    @Test
    public void choiceIsSavedForThatPadOfThatDeckOnly() {
        PerfPadFxLayout.applyPadFx(0, 13, 4, PadFxSettings.forPads(0), new int[6][2], 5);
        assertEquals(13, PadFxSettings.forPads(0).getCategory(5));
        assertEquals(4, PadFxSettings.forPads(0).getParam(5));
        assertEquals(PadFxSettings.defaultPadCategories[5], PadFxSettings.forPads(1).getCategory(5));
        assertEquals(PadFxSettings.defaultPadParams[4], PadFxSettings.forPads(0).getParam(4));
    }
}
