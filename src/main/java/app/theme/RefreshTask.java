/*
 * A TimerTask with three jobs selected by kind, each of which first checks that its owner's timer
 * field is non-null. Kind 0 hands a LayoutRetryTask to the fragment's activity. Kind 1 polls both
 * decks' times and play states, pushes them to DeckUtils and feeds the static AutoCrossFader
 * shared through DeckFragment. Every other kind renders a waveform bitmap for a WholeView on the
 * timer thread and posts it to mainHandler.
 */
package app.theme;

import android.graphics.Bitmap;

import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.gui.deck.view.WholeView;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import java.util.TimerTask;

import app.deck.control.BackgroundSetter;
import tasks.LayoutRetryTask;
import waveform.WaveformRenderer;

public final class RefreshTask extends TimerTask {
    public final int kind;
    public final Object target;

    public RefreshTask(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    DeckFragment fragment = (DeckFragment) target;
                    // If the timer field is null, a run that is already scheduled does nothing.
                    if (fragment.layoutTimer != null) {
                        WeDJActivity activity = WeDJActivity.fromFragment(fragment);
                        // Without an activity for the fragment, the retry is skipped for this
                        // tick.
                        if (activity != null) {
                            LayoutRetryTask task = new LayoutRetryTask(2, this);
                            activity.runIfAlive(task);
                        }
                    }
                    return;
                }
            case 1:
                {
                    DeckFragment fragment = (DeckFragment) target;
                    if (fragment.playStatusTimer != null) {
                        int i = 0;
                        // The auto mix reads the polled play states and remaining times.
                        int[] playStates = DeckFragment.autoCrossFader.playStates;
                        playStates[0] = 0;
                        playStates[1] = 0;
                        // Each deck is polled in turn, and its state is stored for AutoCrossFader
                        // before the remaining time reaches onVolumeChanged.
                        for (i = 0; i < 2; i++) {
                            int currentTime = DJSystemFunctionIO.getPlayingTime(i);
                            int totalTime = DJSystemFunctionIO.getTotalTime(i);
                            DJSystemFunctionIO.isPlayEnd(i);
                            DeckUtils.updatePlayingTime(i, currentTime, totalTime);
                            int playState = playStates[i] = DJSystemFunctionIO.getPlayState(i);
                            DJSystemFunctionIO.hasCurrentCue(i);
                            DeckUtils.updatePlayState(i, playState);
                            DeckUtils.updateNotification(fragment.h(), i);
                            // The remaining time is passed as the volume value: a total of 240000
                            // with 215000 played gives 25000, and the step from above 30000 to
                            // this value triggers the auto mix's crossing logic.
                            DeckFragment.autoCrossFader.onVolumeChanged(i, totalTime - currentTime);
                        }
                    }
                    return;
                }
            default:
                {
                    WholeView view = (WholeView) target;
                    if (view.refreshTimer != null) {
                        Bitmap bitmap = null;
                        // When either size is zero the bitmap stays null, but it is still posted
                        // to the background setter.
                        if (view.waveformWidth > 0 && view.waveformHeight > 0) {
                            int selectedIndex = view.selectedIndex;
                            // Index 0 and index 1 differ only in the first boolean flag, index 2
                            // sets the second flag and passes imageOffsetLeft, and any other index
                            // leaves the bitmap null.
                            if (selectedIndex == 0) {
                                bitmap = WaveformRenderer.render(view.waveformOverview, view.waveformDetail, view.waveformColor, view.beatGridData, view.phraseData, view.cueData, true, false, 0);
                            } else if (selectedIndex == 1) {
                                bitmap = WaveformRenderer.render(view.waveformOverview, view.waveformDetail, view.waveformColor, view.beatGridData, view.phraseData, view.cueData, false, false, 0);
                            } else if (selectedIndex == 2) {
                                bitmap = WaveformRenderer.render(view.waveformOverview, view.waveformDetail, view.waveformColor, view.beatGridData, view.phraseData, view.cueData, false, true, view.imageOffsetLeft);
                            }
                        }
                        view.mainHandler.post(new BackgroundSetter(this, bitmap));
                    }
                    return;
                }
        }
    }
}
