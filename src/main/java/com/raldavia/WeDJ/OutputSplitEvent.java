package com.raldavia.WeDJ;

/**
 * The audio output mode changed: 0 is split output (master and headphones on separate channels).
 */
public final class OutputSplitEvent {
    public final int outputMode;

    public OutputSplitEvent(int outputMode) {
        this.outputMode = outputMode;
    }
}
