package app.alert;

import android.os.Handler;
import android.os.Looper;

import app.index.ItemModel;
import app.library.BrowseListFragment;
import app.library.PostTask;

import com.raldavia.WeDJ.WeDJActivity;

/**
 * Runs when an alert is confirmed, chosen by kind. Kind 3: load the track onto the deck although
 * the deck is playing: the performance view is revealed and the load runs 300 ms later.
 */
public final class ConfirmCallback implements Runnable {
    public final int deck;
    public final int kind;
    public final Object target;
    public final Object item;

    public ConfirmCallback(int deck, int kind, Object target, Object item) {
        this.deck = deck;
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3: {
                WeDJActivity activity = WeDJActivity.fromFragment((BrowseListFragment) this.target);
                if (activity != null) {
                    activity.revealPerformance();
                }
                new Handler(Looper.getMainLooper()).postDelayed(new PostTask((ItemModel) this.item, this.deck), 300L);
                return;
            }
            default:
                return;
        }
    }
}
