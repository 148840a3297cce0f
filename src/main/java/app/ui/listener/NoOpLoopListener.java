/*
 * ParamChangeListener that accepts every loop parameter change and does nothing with it.
 */
package app.ui.listener;

import app.ui2.ParamChangeListener;

public final class NoOpLoopListener implements ParamChangeListener {
    @Override
    public final void onParamChanged(int loopOutColor, int loopInColor, int beatLoopTimes, boolean autoLoop, int beatLoopLoop, int hotCueLoop) {
        // no-op
    }
}
