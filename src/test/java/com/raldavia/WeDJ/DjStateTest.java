/*
 * Exercises DjState's static deck state against real shared preferences. A jog range stored with
 * setDeckRangeValue comes back through restoreState, and an out-of-range value throws and is not
 * written. In device mode 1, a deck value other than 2 clears that deck's flag, while mode 0
 * leaves the flag alone. DjState keeps its values in statics that outlive a single test, so setUp
 * rebuilds every one the tests touch before each run.
 */
package com.raldavia.WeDJ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DjStateTest {

    @Before
    public void setUp() {
        // Points DjState at a cleared preferences file, so restoreState can only find values
        // written by this test.
        DjState.preferences = RuntimeEnvironment.getApplication().getSharedPreferences("wedj_status", 0);
        DjState.preferences.edit().clear().commit();
        DjState.deviceMode = 0;
        DjState.setDeckValue(-1, 0);
        DjState.setDeckFlagValue(-1, 0);
        // Each deck's three ranges start at the jogRangeMax defaults.
        for (int deck = 0; deck < 2; deck++) {
            System.arraycopy(DeckConstants.jogRangeMax, 0, DjState.rangeValues[deck], 0, 3);
        }
    }

    @Test
    public void savedRangeComesBackOnRestoreAndBadRangeIsNotSaved() {
        DjState.setDeckRangeValue(0, 1, 2000);
        // A new process starts from the defaults, then restores what was saved.
        DjState.rangeValues[0][1] = DeckConstants.jogRangeMax[1];
        DjState.restoreState(null);
        assertEquals(2000, DjState.getRangeValue(0, 1));
        // Deck 1 was never written, so it keeps the default jogRangeMax[1], which this line
        // asserts is 4500.
        assertEquals(4500, DjState.getRangeValue(1, 1));

        // The rejected 500 must leave no key for deck 1's range behind. That key is checked under
        // its "deck2_" name.
        assertThrows(IllegalStateException.class, () -> DjState.setDeckRangeValue(1, 1, 500));
        SharedPreferences prefs = DjState.preferences;
        assertFalse(prefs.contains("deck2_wave_h_range"));
    }

    @Test
    public void phoneModeClearsFlagWhenPanelLeavesItsCategory() {
        // Tablet (device mode 0): the flag stays whatever the deck value.
        DjState.setDeckValue(0, 2);
        DjState.setDeckFlagValue(0, 1);
        DjState.setDeckValue(0, 1);
        assertEquals(1, DjState.deckFlagValues[0]);
        assertEquals(true, DjState.isDeckEnabled(0));

        // Phone (device mode 1): any value but 2 clears the deck's flag.
        DjState.deviceMode = 1;
        DjState.setDeckValue(0, 2);
        DjState.setDeckFlagValue(0, 1);
        assertEquals(true, DjState.isDeckEnabled(0));
        DjState.setDeckValue(0, 1);
        // The flag was 1 before this call, so the change to 0 comes from setDeckValue alone.
        assertEquals(0, DjState.deckFlagValues[0]);
        assertFalse(DjState.isDeckEnabled(0));
    }
}
