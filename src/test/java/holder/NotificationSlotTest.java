package holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.raldavia.WeDJ.notify.NotifyReceiver;

import compat.NotificationAction;

import engine.EngineState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationSlotTest {
    private static Intent intentOf(Object action) {
        return shadowOf(((NotificationAction) action).intent).getSavedIntent();
    }

    @Test
    public void deckActionsReachTheReceiverAndNeverToggleTheWrongWay() {
        EngineState.reset();
        EngineState.decks[1].loaded = true;
        Context context = RuntimeEnvironment.getApplication();
        NotificationSlot slot = NotificationSlot.create(context, 1);
        NotifyReceiver receiver = new NotifyReceiver();

        receiver.onReceive(context, intentOf(slot.first));
        receiver.onReceive(context, intentOf(slot.first));
        assertEquals(EngineState.PLAYING, EngineState.decks[1].playState);

        receiver.onReceive(context, intentOf(slot.second));
        assertEquals(EngineState.PAUSED, EngineState.decks[1].playState);
        assertNotEquals(EngineState.PLAYING, EngineState.decks[0].playState);
    }
}
