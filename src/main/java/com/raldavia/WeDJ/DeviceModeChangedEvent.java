package com.raldavia.WeDJ;

/**
 * The device mode (0 tablet, 1 phone) before and after a change.
 */
public final class DeviceModeChangedEvent {
    public final int previousMode;
    public final int mode;

    public DeviceModeChangedEvent(int previousMode, int mode) {
        this.previousMode = previousMode;
        this.mode = mode;
    }

    @Override
    public final String toString() {
        return "prev:" + this.previousMode + " current:" + this.mode;
    }
}
