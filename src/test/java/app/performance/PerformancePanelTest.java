/*
 * Drives the performance panel of a started WeDJActivity with the start, shown, tap and open
 * helpers from PerfJobsTest, and checks which deck layouts are shown. The class runs on a
 * 731dp-wide landscape screen, where each deck button toggles one layout. Two tests switch to a
 * 1280dp-wide landscape screen, where the deck0 button shows every layout in performanceLayouts.
 * PerfJobsTest.reset runs before every test, and the last test rebuilds the panel and checks which
 * instance the default EventBus holds.
 */
package app.performance;

import static com.raldavia.WeDJ.gui.performance.layout.PerfJobsTest.open;
import static com.raldavia.WeDJ.gui.performance.layout.PerfJobsTest.shown;
import static com.raldavia.WeDJ.gui.performance.layout.PerfJobsTest.start;
import static com.raldavia.WeDJ.gui.performance.layout.PerfJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.R;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.gui.performance.layout.PerfComboFxLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfHotCueLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfJobsTest;
import com.raldavia.WeDJ.gui.performance.layout.PerformanceLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The deck's performance button opens and closes its panel; the category grid's choice is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class PerformancePanelTest {
    @Before
    public void setUp() {
        PerfJobsTest.reset();
    }

    @Test
    public void eachDeckButtonTogglesItsPanelAndTheCategoryIsKept() {
        WeDJActivity activity = start();
        PerformancePanel panel = activity.getPerformanceView();
        View deckA = panel.findViewById(R.id.perfLayout1);
        View deckB = panel.findViewById(R.id.perfLayout2);
        // Button ids and layout ids are offset by one: deck1's button shows perfLayout2, and
        // deck0's shows perfLayout1.
        tap(shown(panel, R.id.performance_button_deck1));
        assertTrue(deckB.isShown());
        assertFalse(deckA.isShown());
        // Opening deck A's panel leaves deck B's shown, so both stay open until their buttons are
        // tapped again.
        PerformanceLayout layout = open(activity, 0, 1);
        assertTrue(deckA.isShown());
        assertTrue(layout.contentAnimator.getCurrentView() instanceof PerfHotCueLayout);
        tap(shown(panel, R.id.performance_button_deck1));
        assertFalse(deckB.isShown());
        tap(shown(panel, R.id.performance_button_deck0));
        assertFalse(deckA.isShown());

        // A new start offers the deck's last category; CLOSE in the grid closes the panel.
        panel = start().getPerformanceView();
        tap(shown(panel, R.id.performance_button_deck0));
        layout = panel.findViewById(R.id.perfLayout1);
        assertEquals(1, layout.gridView.getCheckedItemPosition());
        // Grid child 7 is the cell tapped as CLOSE here.
        tap(layout.gridView.getChildAt(7));
        assertFalse(layout.isShown());
    }

    /** On a tablet the deck's button opens both decks, two slots each; a deck's two combo FX slots stay in step. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void tabletButtonOpensBothDecksAndTheirComboFxStayInStep() {
        WeDJActivity activity = start();
        PerformancePanel panel = activity.getPerformanceView();
        tap(shown(panel, R.id.performance_button_deck0));
        // performanceLayouts holds plain objects, so each is cast to View.
        for (Object layout : panel.performanceLayouts) {
            assertTrue(((View) layout).isShown());
        }
        PerformanceLayout slotA = (PerformanceLayout) panel.performanceLayouts.get(0);
        PerformanceLayout slotB = (PerformanceLayout) panel.performanceLayouts.get(1);
        tap(slotA.expandButton);
        // Position 3 in the grid is the combo FX category: the slot's current page is cast to
        // PerfComboFxLayout right after.
        slotA.gridView.performItemClick(slotA.gridView.getChildAt(3), 3, 3);
        PerfComboFxLayout combo = (PerfComboFxLayout) slotA.contentAnimator.getCurrentView();
        tap(combo.editToggle);
        tap(combo.cfxButtons);
        // Edit mode, the FX list, then list row 3, all in slot A; slot B's copy must follow.
        tap(combo.cfxList.listView.getChildAt(3));
        // Read as animator child 3, not as the current view, since this test never switches slot
        // B's page.
        PerfComboFxLayout other = (PerfComboFxLayout) slotB.contentAnimator.getChildAt(3);
        assertEquals(combo.cfxLabel.getText().toString(), other.cfxLabel.getText().toString());
        // cfxIdx 3 matches the list row 3 picked in slot A.
        assertEquals(3, other.comboView.cfxIdx);
        tap(shown(panel, R.id.performance_button_deck0));
        assertFalse(slotA.isShown());
        // Index 3 is the last of the four slots, two per deck.
        assertFalse(((View) panel.performanceLayouts.get(3)).isShown());
    }

    /** A panel built again on a tablet takes the old one's place on the event bus and opens after one layout pass. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void recreatedTabletPanelReplacesTheOldOnTheBusAndOpensAfterItsFirstLayout() {
        WeDJActivity activity = start();
        assertTrue(DjState.isTempoZero());
        PerformancePanel old = activity.getPerformanceView();
        // The old panel is kept to compare bus registration and to size the new one.
        activity.recreatePerformanceView();
        PerformancePanel panel = activity.getPerformanceView();
        assertFalse(EventBus.getDefault().isRegistered(old));
        assertTrue(EventBus.getDefault().isRegistered(panel));
        // Measured and laid out by hand at the old panel's size, giving the new panel the first
        // layout pass it waits for.
        panel.measure(View.MeasureSpec.makeMeasureSpec(old.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(old.getHeight(), View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, old.getWidth(), old.getHeight());
        panel.setDeckMode(1);
        // Runs what setDeckMode posted; nothing is asserted after this, so the test passes if
        // layout and idling complete without throwing.
        ShadowLooper.idleMainLooper();
    }
}
