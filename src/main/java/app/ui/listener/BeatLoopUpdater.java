/*
 * Applies one loop parameter change to a single deck layout, with the kind of layout fixed by mode
 * at construction. onParamChanged sends modes 0 and 1 to an index computation that recolors
 * beat-loop text, mode 2 to the Loop1 layout, mode 3 to the deck loop layout, and any other mode
 * to the performance loop layout. The layout field is cast to the class each mode expects, so a
 * mode paired with a different layout class throws ClassCastException on the first change. Color
 * arguments are used as array indexes, so they must fall inside the layout's color tables.
 */
package app.ui.listener;

import android.view.ViewGroup;

import app.ui2.ParamChangeListener;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200BeatLoop1Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200BeatLoop2Layout;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200Loop1Layout;
import com.raldavia.WeDJ.gui.deck.wego.DeckLoopLayout;
import com.raldavia.WeDJ.gui.performance.layout.PerfLoopLayout;
import performance.AutoLoopSettings;

public final class BeatLoopUpdater implements ParamChangeListener {
    public final ViewGroup layout;
    public final int mode;
    /**
     * A highlight index is derived only when beatLoopTimes and beatLoopLoop both equal 1.
     * hotCueLoop values 16, 8, 4 and 2 map to 0, 1, 2 and 3, so a hotCueLoop of 4 gives 2. Any
     * other input yields -1, which is still passed to applyTextColor.
     */
    private void applyBeatLoop1(int loopOutColor, int loopInColor, int beatLoopTimes, boolean autoLoop, int beatLoopLoop, int hotCueLoop) {
        int beatLoopIndex;
        if (beatLoopTimes == 1 && beatLoopLoop == 1) {
            if (hotCueLoop == 2) {
                beatLoopIndex = 3;
            } else if (hotCueLoop == 4) {
                beatLoopIndex = 2;
            } else if (hotCueLoop != 8) {
                beatLoopIndex = hotCueLoop == 16 ? 0 : -1;
            } else {
                beatLoopIndex = 1;
            }
        } else {
            beatLoopIndex = -1;
        }

        DeckDDJ200BeatLoop1Layout.applyTextColor((DeckDDJ200BeatLoop1Layout)this.layout, beatLoopIndex);
    }

    /**
     * Works like applyBeatLoop1 with hotCueLoop and beatLoopLoop swapped. With beatLoopTimes and
     * hotCueLoop at 1, beatLoopLoop values 1, 2, 4 and 8 map to 4 through 7, so these indexes
     * continue after the 0 to 3 range of the first layout. Everything else gives -1.
     */
    private void applyBeatLoop2(int loopOutColor, int loopInColor, int beatLoopTimes, boolean autoLoop, int beatLoopLoop, int hotCueLoop) {
        int beatLoopIndex;
        if (beatLoopTimes == 1 && hotCueLoop == 1) {
            if (beatLoopLoop == 1) {
                beatLoopIndex = 4;
            } else if (beatLoopLoop == 2) {
                beatLoopIndex = 5;
            } else if (beatLoopLoop == 4) {
                beatLoopIndex = 6;
            } else if (beatLoopLoop != 8) {
                beatLoopIndex = -1;
            } else {
                beatLoopIndex = 7;
            }
        } else {
            beatLoopIndex = -1;
        }

        DeckDDJ200BeatLoop2Layout.applyTextColor((DeckDDJ200BeatLoop2Layout)this.layout, beatLoopIndex);
    }

    private void applyLoop1Params(int loopOutColor, int loopInColor, int beatLoopTimes, boolean autoLoop, int beatLoopLoop, int hotCueLoop) {
        DeckDDJ200Loop1Layout loop1Layout = (DeckDDJ200Loop1Layout)this.layout;
        // Loop-in and loop-out share the loopOutColor entry, while reloop takes loopInColor.
        loop1Layout.loopInButton.setTextColor(loop1Layout.padColors[loopOutColor]);
        loop1Layout.loopOutButton.setTextColor(loop1Layout.padColors[loopOutColor]);
        loop1Layout.reloopButton.setTextColor(loop1Layout.padColors[loopInColor]);
        // The same three values are also stored in the layout's AutoLoopSettings before setReloop
        // runs.
        AutoLoopSettings loopState = loop1Layout.loopState;
        loopState.pulse = loopOutColor;
        loopState.offset = loopInColor;
        loopState.step = beatLoopTimes;
        loop1Layout.setReloop(autoLoop);
    }

    private void applyPerfAutoLoop(int loopOutColor, int loopInColor, int beatLoopTimes, boolean autoLoop, int beatLoopLoop, int hotCueLoop) {
        PerfLoopLayout loopLayout = (PerfLoopLayout)this.layout;
        // Backgrounds come from a two-dimensional table indexed first by the layout's row and then
        // by the color value, so each value must be a valid column for that row.
        loopLayout.loopInButton.setBackgroundResource(PerfLoopLayout.loopBackgrounds[loopLayout.rowIndex][loopOutColor]);
        loopLayout.loopOutButton.setBackgroundResource(PerfLoopLayout.loopBackgrounds[loopLayout.rowIndex][loopOutColor]);
        loopLayout.reloopButton.setBackgroundResource(PerfLoopLayout.loopBackgrounds[loopLayout.rowIndex][loopInColor]);
        loopLayout.autoLoopButton.setBackgroundResource(PerfLoopLayout.loopBackgrounds[loopLayout.rowIndex][beatLoopTimes]);
        AutoLoopSettings loopState = loopLayout.loopState;
        loopState.pulse = loopOutColor;
        loopState.offset = loopInColor;
        loopState.step = beatLoopTimes;
        loopLayout.setReloop(autoLoop);
        loopLayout.updateButtons(beatLoopLoop, hotCueLoop);
    }

    private void applyMasterBeatLoop(int loopOutColor, int loopInColor, int beatLoopTimes, boolean autoLoop, int beatLoopLoop, int hotCueLoop) {
        DeckLoopLayout deckLoopLayout = (DeckLoopLayout)this.layout;
        deckLoopLayout.loopOutText.setTextColor(deckLoopLayout.loopColorStates[loopOutColor]);
        deckLoopLayout.loopSizeText.setTextColor(deckLoopLayout.loopColorStates[loopOutColor]);
        deckLoopLayout.reloopText.setTextColor(deckLoopLayout.loopColorStates[loopInColor]);
        deckLoopLayout.loopInText.setTextColor(deckLoopLayout.loopColorStates[beatLoopTimes]);
        AutoLoopSettings loopState = deckLoopLayout.loopState;
        loopState.pulse = loopOutColor;
        loopState.offset = loopInColor;
        loopState.step = beatLoopTimes;
        deckLoopLayout.setReloop(autoLoop);
        // The loop state passed here has just received the new pulse, offset and step, so any use
        // of them during this call sees this change rather than the previous one.
        PerfLoopLayout.showLoopLength(beatLoopLoop, hotCueLoop, deckLoopLayout.loopInText, deckLoopLayout.loopState);
    }

    public BeatLoopUpdater(ViewGroup layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onParamChanged(int loopOutColor, int loopInColor, int beatLoopTimes, boolean autoLoop, int beatLoopLoop, int hotCueLoop) {
        // Exactly one apply method runs per change. Unlisted modes, including negative ones, fall
        // through to the performance loop layout.
        switch (this.mode) {
            case 0:
                this.applyBeatLoop1(loopOutColor, loopInColor, beatLoopTimes, autoLoop, beatLoopLoop, hotCueLoop);
                break;
            case 1:
                this.applyBeatLoop2(loopOutColor, loopInColor, beatLoopTimes, autoLoop, beatLoopLoop, hotCueLoop);
                break;
            case 2:
                this.applyLoop1Params(loopOutColor, loopInColor, beatLoopTimes, autoLoop, beatLoopLoop, hotCueLoop);
                break;
            case 3:
                this.applyMasterBeatLoop(loopOutColor, loopInColor, beatLoopTimes, autoLoop, beatLoopLoop, hotCueLoop);
                break;
            default:
                this.applyPerfAutoLoop(loopOutColor, loopInColor, beatLoopTimes, autoLoop, beatLoopLoop, hotCueLoop);
        }

    }
}
