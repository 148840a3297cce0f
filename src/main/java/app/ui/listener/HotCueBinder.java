/*
 * Prepares a hot-cue button handed over through HotCueButtonCallback and attaches it to one of two
 * hot-cue layouts picked by mode: 0 for the Layout1 variant, anything else for DeckHotCueLayout.
 * Both paths run the same steps against that layout's own arrays, so index must be valid both for
 * the background id table and for hotCueState.levels. Each call appends the button to the layout's
 * list, so the list follows the order of bindButton calls, and a repeated call adds the button
 * twice.
 */
package app.ui.listener;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import app.ui2.HotCueButtonCallback;
import com.raldavia.WeDJ.gui.deck.ddj200.DeckDDJ200HotCueLayout1;
import com.raldavia.WeDJ.gui.deck.wego.DeckHotCueLayout;
import com.raldavia.WeDJ.gui.performance.view.PerfHotCueButton;
import compat.ColorResolver;
import drawable.TintDrawable;

public final class HotCueBinder implements HotCueButtonCallback {
    public final LinearLayout layout;
    public final int mode;
    private void bindAutoCueButton(PerfHotCueButton cueButton, String buttonLabel, int deckIndex) {
        cueButton.setText(buttonLabel);
        DeckDDJ200HotCueLayout1 cueLayout = (DeckDDJ200HotCueLayout1)this.layout;
        Drawable baseDrawable = ColorResolver.getDrawable(cueLayout.getContext(), DeckDDJ200HotCueLayout1.backgroundIds[deckIndex]);
        cueButton.setBackground(new TintDrawable(baseDrawable));
        // Entry 4 of the color table is the loop color, and a level equal to 4 marks the button
        // selected, so the same slot drives both.
        cueButton.setLoopColor(cueLayout.padColors[4]);
        cueButton.setTextColor(cueLayout.padColors[cueLayout.hotCueState.levels[deckIndex]]);
        cueButton.setSelected(cueLayout.hotCueState.levels[deckIndex] == 4);
        cueButton.setOnTouchListener(cueLayout);
        cueLayout.hotCueButtons.add(cueButton);
    }

    private void bindHotCueButton(PerfHotCueButton cueButton, String buttonLabel, int deckIndex) {
        cueButton.setText(buttonLabel);
        DeckHotCueLayout hotCueLayout = (DeckHotCueLayout)this.layout;
        Drawable baseDrawable = ColorResolver.getDrawable(hotCueLayout.getContext(), DeckHotCueLayout.hotCueBackgrounds[deckIndex]);
        cueButton.setBackground(new TintDrawable(baseDrawable));
        cueButton.setLoopColor(hotCueLayout.cueColors[4]);
        cueButton.setTextColor(hotCueLayout.cueColors[hotCueLayout.hotCueState.levels[deckIndex]]);
        cueButton.setSelected(hotCueLayout.hotCueState.levels[deckIndex] == 4);
        cueButton.setOnTouchListener(hotCueLayout);
        hotCueLayout.buttons.add(cueButton);
    }

    public HotCueBinder(LinearLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void bindButton(PerfHotCueButton button, String text, int index) {
        if (this.mode != 0) {
            this.bindHotCueButton(button, text, index);
        } else {
            this.bindAutoCueButton(button, text, index);
        }
    }
}
