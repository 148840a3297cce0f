/*
 * Builds the popup row of three display-mode buttons for one deck and channel. setupViews stores
 * the indices, gives the container a framed background, gives each button its overlay image and a
 * DeckModeTouchListener with mode 0, 1 or 2, then calls updateModeImages. updateModeImages marks
 * the button matching DjState.getDisplayMode as selected. modeChangedListener is the hook a host
 * sets (CenterLayout does) to react after a mode is chosen.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;

import app.theme.DeckUtils;
import app.theme.LayoutIds;
import app.theme.ThemeColors;

import app.deck.listener.DeckModeTouchListener;

import res.ThemeRefs;

public class DeckModeLayout extends LinearLayout {
    public int deckIndex;
    public int channelIndex;
    public DeckImageButton firstModeButton;
    public DeckImageButton secondModeButton;
    public DeckImageButton thirdModeButton;
    /**
     * May be null; CenterLayout assigns it directly rather than through
     * setOnDeckModeChangedListener.
     */
    public Runnable modeChangedListener;

    public DeckModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        deckIndex = -1;
        channelIndex = -1;
        firstModeButton = null;
        secondModeButton = null;
        thirdModeButton = null;
        modeChangedListener = null;
    }

    public final void setupViews(int deck, int channel) {
        deckIndex = deck;
        channelIndex = channel;
        int[] buttonIds = LayoutIds.buttonIds;
        int[][][] overlayIds = LayoutIds.overlayIds;
        View modeContainer = findViewById(buttonIds[9]);
        if (modeContainer != null) {
            // An 8 dp inset is converted to pixels for this screen.
            int padding = (int) DeckUtils.dpToPx(getContext(), 8);
            Resources res = getResources();
            Object theme = ThemeRefs.defaultRef;
            // Layer 0 is the channel's overlay image 0 and layer 1 a gray fill inset by the
            // padding on every side, so the image shows as a border around the gray.
            LayerDrawable background = new LayerDrawable(
                    new Drawable[]{
                            res.getDrawable(overlayIds[deckIndex][channelIndex][0], null),
                            new ColorDrawable(ThemeColors.gray)
                    });
            background.setLayerInset(1, padding, padding, padding, padding);
            StateListDrawable selector = new StateListDrawable();
            // Every state set maps to the same background, and since a view is either pressed or
            // not, one entry always matches and the look never changes with state.
            selector.addState(new int[]{-android.R.attr.state_enabled}, background);
            selector.addState(new int[]{-android.R.attr.state_window_focused}, background);
            selector.addState(new int[]{android.R.attr.state_pressed}, background);
            selector.addState(new int[]{-android.R.attr.state_pressed}, background);
            modeContainer.setBackground(selector);
            // Padding is cleared so content does not shift with the framed background.
            modeContainer.setPadding(0, 0, 0, 0);
        }
        // buttonIds 10, 11 and 12 hold the first, second and third buttons, with background images
        // 2, 1 and 3 and listener modes 0, 1 and 2.
        firstModeButton = (DeckImageButton) findViewById(buttonIds[10]);
        if (firstModeButton != null) {
            firstModeButton.setButtonBackgroundImage(overlayIds[deckIndex][channelIndex][2]);
            firstModeButton.setOnTouchListener(new DeckModeTouchListener(this, 0));
        }
        secondModeButton = (DeckImageButton) findViewById(buttonIds[11]);
        if (secondModeButton != null) {
            secondModeButton.setButtonBackgroundImage(overlayIds[deckIndex][channelIndex][1]);
            secondModeButton.setOnTouchListener(new DeckModeTouchListener(this, 1));
        }
        thirdModeButton = (DeckImageButton) findViewById(buttonIds[12]);
        if (thirdModeButton != null) {
            thirdModeButton.setButtonBackgroundImage(overlayIds[deckIndex][channelIndex][3]);
            thirdModeButton.setOnTouchListener(new DeckModeTouchListener(this, 2));
        }
        updateModeImages();
    }

    public final void updateModeImages() {
        // For each button, the selected image is used when the display mode matches its mode, e.g.
        // mode 1 gives 21 was not chosen: first 20, second 23, third 24.
        int i = DjState.getDisplayMode();
        int[][][] overlayIds = LayoutIds.overlayIds;
        if (firstModeButton != null) {
            firstModeButton.setButtonImage(overlayIds[deckIndex][channelIndex][i == 0 ? 21 : 20]);
        }
        if (secondModeButton != null) {
            secondModeButton.setButtonImage(overlayIds[deckIndex][channelIndex][i == 1 ? 23 : 22]);
        }
        if (thirdModeButton != null) {
            thirdModeButton.setButtonImage(overlayIds[deckIndex][channelIndex][i == 2 ? 25 : 24]);
        }
    }

    public void setOnDeckModeChangedListener(Runnable runnable) {
        modeChangedListener = runnable;
    }

    /**
     * This constructor leaves the fields at Java defaults, so deckIndex and channelIndex start at
     * 0 rather than -1 until setupViews runs.
     */
    public DeckModeLayout(Context context) {
        super(context);
    }
}
