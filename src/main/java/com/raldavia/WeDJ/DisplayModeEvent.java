package com.raldavia.WeDJ;

/**
 * Posted by DjState.setDisplayMode with the old and the new deck view (0 jog, 1 horizontal
 * waves, 2 vertical waves).
 */
public final class DisplayModeEvent {
    public final int previousMode;
    public final int mode;

    public DisplayModeEvent(int previousMode, int mode) {
        this.previousMode = previousMode;
        this.mode = mode;
    }

    @Override
    public final String toString() {
        return "prev:" + this.previousMode + " current:" + this.mode;
    }
}
