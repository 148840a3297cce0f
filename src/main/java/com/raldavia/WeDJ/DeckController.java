package com.raldavia.WeDJ;

/**
 * Posted by DjState.setMode: mode 1 means a controller is connected, subMode names it (1
 * DDJ-WeGO3, 2 DDJ-WeGO4, 3 DDJ-200).
 */
public final class DeckController {
    public final int previousMode;
    public final int mode;
    public final int subMode;

    public DeckController(int previousMode, int mode, int subMode) {
        this.previousMode = previousMode;
        this.mode = mode;
        this.subMode = subMode;
    }

    @Override
    public final String toString() {
        return "prev:" + this.previousMode + " mode:" + this.mode + " sub:" + this.subMode;
    }
}
