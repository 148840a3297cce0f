/*
 * Checks that a row click on ChoiceSwitcher posts a SelectionEvent whose url comes from the item
 * array of the child being shown. The test subscribes itself to the default EventBus around each
 * test and records each posted url.
 */
package app.settings.ui;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.view.ContextThemeWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoiceSwitcherTest {
    /**
     * EventBus delivers on the posting thread by default, so this list is filled during each
     * onItemClick call.
     */
    private final List<String> posted = new ArrayList<>();

    @Subscribe
    public void onSelection(SelectionEvent event) {
        posted.add(event.url);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void rowOfTheShownListPostsThatListsValue() {
        ContextThemeWrapper host = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), 2131820835);
        ChoiceSwitcher switcher = new ChoiceSwitcher(host, null);
        switcher.primaryItems = new String[]{"survey"};
        switcher.secondaryItems = new String[]{"training"};
        switcher.showItems(host, 2130903061);
        switcher.showItems(host, 2130903063);

        // Row 0 posts "survey" from child 0 and, after the switch to child 1, "training".
        switcher.onItemClick(null, null, 0, 0);
        switcher.setDisplayedChild(1);
        switcher.onItemClick(null, null, 0, 0);

        assertEquals(2, switcher.getChildCount());
        assertEquals(List.of("survey", "training"), posted);
    }
}
