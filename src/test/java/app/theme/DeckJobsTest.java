package app.theme;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.gui.deck.layout.DeckModeLayout;

import engine.EngineState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The deck jobs from the app's real start, driven through the deck screen's views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w731dp-h411dp-land")
public class DeckJobsTest {
    private WeDJActivity activity;
    private DeckFragment deck;

    @Before
    public void setUp() {
        EngineState.reset();
        DjState.displayMode = 0;
        activity = start();
        deck = activity.getDeckFragment();
    }

    static WeDJActivity start() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_MEDIA_AUDIO", "android.permission.POST_NOTIFICATIONS");
        WeDJActivity activity = Robolectric.buildActivity(WeDJActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** A finger put down on the view and, unless held, lifted again. */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2F, view.getHeight() / 2F, 0));
        ShadowLooper.idleMainLooper();
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    @Test
    public void modeButtonsPageTheDeckAreaAndTheModeIsKept() {
        DeckModeLayout modes = deck.centerLayout.modeLayout;
        assertEquals(1, deck.deckPager.getCurrentItem());
        deck.centerLayout.playModeButton.performClick();
        assertEquals(View.VISIBLE, modes.getVisibility());
        tap(modes.secondModeButton);
        assertEquals(0, deck.deckPager.getCurrentItem());
        assertEquals(View.GONE, modes.getVisibility());
        deck.centerLayout.playModeButton.performClick();
        tap(modes.thirdModeButton);
        assertEquals(2, deck.deckPager.getCurrentItem());
        // A new start of the screen opens on the chosen page.
        assertEquals(2, start().getDeckFragment().deckPager.getCurrentItem());
        tap(modes.firstModeButton);
        assertEquals(1, deck.deckPager.getCurrentItem());
    }
}
