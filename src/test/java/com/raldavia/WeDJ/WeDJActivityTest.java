/*
 * Checks the state the main activity reaches after its real start under Robolectric, with the
 * audio and notification permissions granted. After setup and two seconds of looper time, it reads
 * the activity's accessors and its view hierarchy to check where the performance panel and the
 * deck fragment's views sit. It also checks that the library drawer exists but stays hidden.
 */
package com.raldavia.WeDJ;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import app.performance.PerformancePanel;
import app.theme.DeckFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WeDJActivityTest {

    /** The real start: the deck screen inside the performance panel, the library hidden, the loading overlay gone. */
    @Test
    public void startShowsDecksAndPanelWithLibraryHidden() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS");
        WeDJActivity activity = Robolectric.buildActivity(WeDJActivity.class).setup().get();
        // Idling lets work the start posts to the main thread run before anything is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(DjState.launched);
        PerformancePanel panel = activity.getPerformanceView();
        // android.R.id.content is the activity's content root, so the panel being its child 0
        // shows the panel is the content view set at start.
        assertSame(panel, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        DeckFragment deck = activity.getDeckFragment();
        assertNotNull(deck.deckPager);
        // Only identity is checked: deck.G must be the very object placed first in the panel's
        // deck_view_sub container.
        assertSame(deck.G, ((ViewGroup) panel.findViewById(R.id.deck_view_sub)).getChildAt(0));
        assertNotNull(activity.getLibraryDrawerFragment());
        assertFalse(activity.isLibraryVisible());
        assertFalse(activity.isAnimatedDeckVisible());
    }
}
