package popup;

import java.lang.ref.WeakReference;

/**
 * A popup in the queue: its target (held weakly), how long it stays (ms, or the codes -1 short,
 * -2 indefinite, 0 long) and whether its timeout is paused.
 */
public final class PopupRecord {
    public final WeakReference targetRef;
    public int duration;
    public boolean paused;

    public PopupRecord(PopupTarget target, int duration) {
        this.targetRef = new WeakReference(target);
        this.duration = duration;
    }
}
