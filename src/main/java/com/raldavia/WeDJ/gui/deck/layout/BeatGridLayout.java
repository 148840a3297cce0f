/*
 * Keeps a beat-grid overlay's zoom button and its undo and edit buttons in step with a zoom flag.
 * setZoomGrid stores the flag, asks DJSystemFunctionIO whether undo and edit are allowed for
 * deckId, recolours the zoom button and shows or hides the other two. deckIndex and gridIndex must
 * be set to valid indices before setZoomGrid runs while zoomGridButton exists, because both index
 * LayoutIds.overlayIds and ThemeColors.purplePair. cancelButtonTouches lets callers drop any press
 * still held on these buttons.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.raldavia.WeDJ.gui.deck.view.button.DeckButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import app.theme.LayoutIds;
import app.theme.ThemeColors;

public class BeatGridLayout extends FrameLayout {
    public int deckIndex;
    public int gridIndex;
    public int deckId;
    public DeckButton zoomGridButton;
    public DeckButton undoGridButton;
    public DeckButton editGridButton;
    public boolean zoomGrid;

    public BeatGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        deckIndex = -1;
        gridIndex = -1;
        deckId = -1;
        zoomGridButton = null;
        undoGridButton = null;
        editGridButton = null;
        zoomGrid = false;
    }

    // Sends a cancel event to every button of this layout.
    public final void cancelButtonTouches() {
        // One ACTION_CANCEL event is fed to each present button in turn and recycled only after
        // the last use, so obtain and recycle stay paired.
        MotionEvent evt = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, -1F, -1F, 0);
        if (zoomGridButton != null) {
            zoomGridButton.onTouchEvent(evt);
        }
        if (undoGridButton != null) {
            undoGridButton.onTouchEvent(evt);
        }
        if (editGridButton != null) {
            editGridButton.onTouchEvent(evt);
        }
        evt.recycle();
    }

    public void setZoomGrid(boolean flag) {
        zoomGrid = flag;
        // Enabled states are refreshed only when zoom turns on; turning it off just hides the two
        // buttons, leaving their last enabled state in place.
        if (flag) {
            if (undoGridButton != null) {
                undoGridButton.setEnabled(DJSystemFunctionIO.canUndoEditedGrid(deckId));
            }
            if (editGridButton != null) {
                editGridButton.setEnabled(DJSystemFunctionIO.canEditGrid(deckId));
            }
        }
        if (zoomGridButton != null) {
            int images[][][] = LayoutIds.overlayIds;
            // On, the zoom button gets the grid's purple text and overlay image 7; off, light gray
            // text and image 0.
            if (flag) {
                zoomGridButton.setTextColor(ThemeColors.purplePair[gridIndex]);
                zoomGridButton.setButtonBackgroundImage(images[deckIndex][gridIndex][7]);
            } else {
                zoomGridButton.setTextColor(ThemeColors.grayLight);
                zoomGridButton.setButtonBackgroundImage(images[deckIndex][gridIndex][0]);
            }
        }
        if (undoGridButton != null) {
            // Hidden buttons keep their layout space.
            undoGridButton.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
        if (editGridButton != null) {
            editGridButton.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
        // Alpha is set to 0.8 whether the flag is true or false.
        setAlpha(0.8f);
    }
}
