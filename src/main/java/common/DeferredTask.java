package common;

import com.raldavia.WeDJ.DeckController;
import com.raldavia.WeDJ.WeDJActivity;

/**
 * A runnable the activity posts, chosen by kind: 16 shows the controller splash again (the first
 * try found it still up), 17 runs a task unless the activity is finishing by then.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final WeDJActivity activity;
    public final Object target;

    public DeferredTask(int kind, WeDJActivity activity, Runnable task) {
        this.kind = kind;
        this.activity = activity;
        this.target = task;
    }

    public DeferredTask(WeDJActivity activity, DeckController event, int kind, boolean unused) {
        this.kind = kind;
        this.activity = activity;
        this.target = event;
    }

    @Override
    public final void run() {
        if (this.kind == 16) {
            this.activity.showSplash((DeckController) this.target);
        } else if (!this.activity.isFinishing()) {
            ((Runnable) this.target).run();
        }
    }
}
