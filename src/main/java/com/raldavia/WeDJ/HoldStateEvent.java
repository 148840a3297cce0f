/*
 * Event from DjState.postHoldOn and postHoldOff telling whether hold is on.
 */
package com.raldavia.WeDJ;

public final class HoldStateEvent {
    public final boolean held;

    public HoldStateEvent(boolean held) {
        this.held = held;
    }
}
