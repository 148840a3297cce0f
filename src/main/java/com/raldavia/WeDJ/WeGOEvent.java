package com.raldavia.WeDJ;

/**
 * Re-posts a controller mode change once the splash is done: state is the mode and
 * controllerType the sub mode.
 */
public final class WeGOEvent {
    public final int previousState;
    public final int state;
    public final int controllerType;

    public WeGOEvent(int previousState, int state, int controllerType) {
        this.previousState = previousState;
        this.state = state;
        this.controllerType = controllerType;
    }

    @Override
    public final String toString() {
        return "prev:" + this.previousState + " state:" + this.state + " type:" + this.controllerType;
    }
}
