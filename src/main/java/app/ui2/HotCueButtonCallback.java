/*
 * A callback that receives a hot cue button with its label and position.
 */
package app.ui2;

import com.raldavia.WeDJ.gui.performance.view.PerfHotCueButton;

import java.util.EventListener;

public interface HotCueButtonCallback extends EventListener {
    void bindButton(PerfHotCueButton perfHotCueButton, String text, int position);
}
