/*
 * Builds and wires the two-sided deck controls of one layout. For each side, 0 or 1, a setup
 * method finds a child view by an id from LayoutIds.buttonIds offset by the side, stores it in the
 * matching per-side array and configures it from deckIndex and displayMode. The setup methods that
 * pass those two fields on need them to hold valid indices first, because they end up indexing
 * LayoutIds.overlayIds. setupOverlayLayout attaches its click listener to the jog view of the same
 * side, so setupJogView must run first for that side. cancelTouches and the state setters later
 * use the stored references to cancel presses and to toggle overlays, tint, auto-mix and sync
 * pulses.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import drawable.TintDrawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.view.AutoMixButton;
import com.raldavia.WeDJ.gui.deck.view.JogView;
import com.raldavia.WeDJ.gui.deck.view.PerformanceButton;
import com.raldavia.WeDJ.gui.deck.view.PerformancePhoneButton;
import com.raldavia.WeDJ.gui.deck.view.SyncView;
import com.raldavia.WeDJ.gui.deck.view.WeGOButton;
import com.raldavia.WeDJ.gui.deck.view.button.DeckButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import touch.AutoMixTouchListener;

import app.theme.DeckUtils;
import app.theme.LayoutIds;
import app.theme.ThemeColors;

import app.deck.listener.JogToggleClickListener;
import app.deck.listener.MarginAdjustLayoutListener;
import app.deck.listener.TrackCuePressListener;

import compat.ColorResolver;

public class JogLayout extends RelativeLayout
{
    /**
     * Stays -1 until assigned. JogView copies it into its layout field and uses it as the first
     * index of LayoutIds.overlayIds, so a negative value there fails with an out-of-bounds index.
     * setupWeGOButton shows its buttons only when it is 1.
     */
    public int deckIndex = -1;
    /**
     * Second index of LayoutIds.overlayIds for the child views. The value 1 selects the tinted jog
     * button, the lighter secondary label and the overlay layouts.
     */
    public int displayMode = -1;

    /**
     * Each per-side array is indexed by the side argument of the setup methods and holds null
     * until that setup finds the view.
     */
    public final JogView[] jogViews = { null, null };
    public final SyncView[] syncViews = { null, null };
    public final PerformanceButton[] performanceButtons = { null, null };
    public AutoMixButton autoMixButton = null;
    public final DeckButton[] deckButtons = { null, null };
    public final TempoLayout[] tempoLayouts = { null, null };
    public final PitchBendLayout[] pitchBendLayouts = { null, null };
    public final WeGOButton[] weGoButtons = { null, null };
    public final LinearLayout[] overlayLayouts = { null, null };
    public final boolean[] overlaySelected = { false, false };

    /**
     * Last sync state read from the engine; setSyncState acts only when a new reading differs from
     * it.
     */
    public boolean inSync = false;

    public JogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setupJogView(int side)
    {
        if (side < 0 || side > 1)
            return;
        // Side 0 looks up buttonIds[33] and side 1 looks up buttonIds[34]. The sub-views below use
        // fixed slots 35 to 42 because they are searched inside this jog view.
        jogViews[side] = findViewById(LayoutIds.buttonIds[33+side]);
        if (jogViews[side] != null)
        {
            JogView view = jogViews[side];
            // This aliases the view's own bitmap array, and the loop below writes into that same
            // array, so bitmaps[3] read later is the freshly loaded fourth bitmap.
            Bitmap[] bitmaps = view.sourceBitmaps;
            // The jog view's layout gets this layout's deckIndex while its own deckIndex gets the
            // side, which isLoaded and the per-side drawable choice below are keyed by.
            view.layout = deckIndex;
            view.mode = displayMode;
            view.deckIndex = side;
            view.topImage = view.findViewById(LayoutIds.buttonIds[35]);
            view.middleImage = view.findViewById(LayoutIds.buttonIds[36]);
            view.artworkImage = view.findViewById(LayoutIds.buttonIds[37]);
            view.touchOverlay = view.findViewById(LayoutIds.buttonIds[38]);
            view.loadView = view.findViewById(LayoutIds.buttonIds[39]);
            view.jogButton = view.findViewById(LayoutIds.buttonIds[40]);
            view.labelPrimary = view.findViewById(LayoutIds.buttonIds[41]);
            view.labelSecondary = view.findViewById(LayoutIds.buttonIds[42]);
            if (view.jogButton != null)
            {
                // In mode 1 the jog button gets a tinted drawable chosen by side; any other mode
                // uses the theme resource in overlay slot 52.
                if (view.mode == 1)
                {
                    int drawableId = (view.deckIndex == 1) ? 2131230895 : 2131230893;
                    view.jogButton.setBackground(new TintDrawable(ColorResolver.getDrawable(view.getContext(), drawableId)));
                }
                else
                    view.jogButton.setBackgroundResource(LayoutIds.overlayIds[view.layout][view.mode][52]);
            }
            if (view.labelPrimary != null)
                view.labelPrimary.setTextColor(ThemeColors.white);
            if (view.labelSecondary != null)
            {
                if (view.mode == 1)
                    view.labelSecondary.setTextColor(Color.argb(255, 200, 200, 200));
                else
                    view.labelSecondary.setTextColor(ThemeColors.grayLight);
            }
            // Overlay slots 48 to 51 fill sourceBitmaps[0] to [3], so that array needs at least
            // four entries.
            for (int i = 0; i < 4; i++)
                view.sourceBitmaps[i] = DeckUtils.loadBitmap(view.getContext(), LayoutIds.overlayIds[view.layout][view.mode][i+48]);
            view.applyTint();
            view.setJogArtworkBitmap(false);
            if (view.jogButton != null)
                view.jogButton.setVisibility(DJSystemFunctionIO.isLoaded(view.deckIndex) ? View.VISIBLE : View.INVISIBLE);
            // Half of a 100 dp span: if dpToPx returns 200 px, the inner radius is 100 and
            // innerRadiusSquared is 10000.
            double innerRadius = DeckUtils.dpToPx(view.getContext(), 100) / 2.0;
            view.innerRadiusSquared = innerRadius * innerRadius;
            double halfWidth = bitmaps[3].getWidth() / 2.0;
            // Averages half the height and half the width of the fourth bitmap. For example, a 400
            // x 300 bitmap gives (150 + 200) / 2 = 175, stored squared as 30625.
            double outerRadius = (bitmaps[3].getHeight() / 2.0 + halfWidth) / 2.0;
            view.outerRadiusSquared = outerRadius * outerRadius;
            view.invalidate();
            view.setClickable(true);
            view.setOnTouchListener(new AutoMixTouchListener(4, view));
        }
    }

    public final void setupPerformanceButton(int side)
    {
        if (side < 0 || side > 1)
            return;
        performanceButtons[side] = findViewById(LayoutIds.buttonIds[50+side]);
        if (performanceButtons[side] != null)
        {
            // Phone buttons get their own touch listener and take their images from whether deck
            // values 0 and 1 are set. Any other performance button is set up from this layout's
            // indices with 0 as its third argument.
            if (performanceButtons[side] instanceof PerformancePhoneButton)
            {
                PerformancePhoneButton button = (PerformancePhoneButton)performanceButtons[side];
                button.layoutMode = side;
                button.setOnTouchListener(new AutoMixTouchListener(5, button));
                button.updateButtonImages(DjState.isDeckValueSet(0), DjState.isDeckValueSet(1));
            }
            else
                performanceButtons[side].setup(deckIndex, displayMode, 0);
        }
    }

    public final void setupPitchBendLayout(int side)
    {
        if (side < 0 || side > 1)
            return;
        pitchBendLayouts[side] = findViewById(LayoutIds.buttonIds[66+side]);
        if (pitchBendLayouts[side] != null)
        {
            // The side becomes the pitch bend layout's pitchIndex, which it passes to the engine's
            // pitch bend calls.
            pitchBendLayouts[side].setupButtons(deckIndex, displayMode, side);
            PitchBendTouchLayout touchLayout = findViewById(LayoutIds.buttonIds[70+side]);
            // The touch layout is optional; without it the pitch bend layout keeps a null touch
            // layout and no margin listener is registered.
            if (touchLayout != null)
            {
                touchLayout.setupIndicators(deckIndex, displayMode);
                pitchBendLayouts[side].setTouchLayout(touchLayout);
                // The margin adjustment is triggered from the touch layout's global layout
                // callbacks, once its position and size are known.
                touchLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MarginAdjustLayoutListener(this, touchLayout, 0));
            }
        }
    }

    public final void setupDeckButton(int side)
    {
        if (side < 0 || side > 1)
            return;
        deckButtons[side] = findViewById(LayoutIds.buttonIds[52+side]);
        if (deckButtons[side] != null)
            deckButtons[side].setOnTouchListener(new TrackCuePressListener(side));
    }

    public final void setupTempoLayout(int side)
    {
        if (side < 0 || side > 1)
            return;
        tempoLayouts[side] = findViewById(LayoutIds.buttonIds[60+side]);
        if (tempoLayouts[side] != null)
            tempoLayouts[side].bind(deckIndex, displayMode, 0, side);
    }

    public final void setupOverlayLayout(int side)
    {
        if (side < 0 || side > 1)
            return;
        // Overlays exist only in display mode 1; in other modes overlayLayouts stays null and
        // setOverlaySelected does nothing.
        if (displayMode == 1)
        {
            overlayLayouts[side] = findViewById(LayoutIds.buttonIds[110+side]);
            if (overlayLayouts[side] != null)
            {
                overlayLayouts[side].setVisibility(View.INVISIBLE);
                // This needs jogViews[side] from setupJogView; if it is still null, the overlay is
                // found but no toggle listener is attached.
                if (jogViews[side] != null)
                    jogViews[side].setJogOnClickListener(new JogToggleClickListener(this, side));
            }
        }
    }

    public final void setupWeGOButton(int side)
    {
        if (side < 0 || side > 1)
            return;
        weGoButtons[side] = findViewById(LayoutIds.buttonIds[116+side]);
        if (weGoButtons[side] != null)
        {
            // The WeGO button's side, row and column take the layout index, the display mode and
            // the side. Column also picks the deck whose playing state sets the initial button
            // state.
            weGoButtons[side].side = deckIndex;
            weGoButtons[side].row = displayMode;
            weGoButtons[side].column = side;
            weGoButtons[side].setOnTouchListener(new AutoMixTouchListener(6, weGoButtons[side]));
            weGoButtons[side].setWeGOState(DjState.isDeckPlaying(weGoButtons[side].column));
            weGoButtons[side].setVisibility((deckIndex == 1) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // Sends a cancel event to every control so that no press stays active.
    public final void cancelTouches()
    {
        // One cancel event at time 0 and position (-1, -1) is reused for each direct child control
        // and recycled only after the last one, so no receiver may keep it. The pitch bend layouts
        // build their own events in their cancelTouches.
        MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, -1, -1, 0);
        if (jogViews[0] != null)
            jogViews[0].onTouchEvent(ev);
        if (jogViews[1] != null)
            jogViews[1].onTouchEvent(ev);
        if (performanceButtons[0] != null)
            performanceButtons[0].onTouchEvent(ev);
        if (performanceButtons[1] != null)
            performanceButtons[1].onTouchEvent(ev);
        if (autoMixButton != null)
            autoMixButton.onTouchEvent(ev);
        if (deckButtons[0] != null)
            deckButtons[0].onTouchEvent(ev);
        if (deckButtons[1] != null)
            deckButtons[1].onTouchEvent(ev);
        if (tempoLayouts[0] != null)
            tempoLayouts[0].cancelTouches();
        if (tempoLayouts[1] != null)
            tempoLayouts[1].cancelTouches();
        if (pitchBendLayouts[0] != null)
            pitchBendLayouts[0].cancelTouches();
        if (pitchBendLayouts[1] != null)
            pitchBendLayouts[1].cancelTouches();
        if (weGoButtons[0] != null)
            weGoButtons[0].onTouchEvent(ev);
        if (weGoButtons[1] != null)
            weGoButtons[1].onTouchEvent(ev);
        ev.recycle();
    }

    public final void setOverlaySelected(int side, boolean selected)
    {
        if (side < 0 || side > 1)
            return;
        // Ignored outside display mode 1. The flag is stored even when the overlay view is
        // missing, but visibility, the jog highlight and deck state change only when the overlay
        // exists.
        if (displayMode == 1)
        {
            overlaySelected[side] = selected;
            if (overlayLayouts[side] != null)
            {
                overlayLayouts[side].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                if (jogViews[side] != null)
                    jogViews[side].setJogSelected(selected);
                // Selecting resets that side's deck value to 0 and, in mode one, also its deck
                // flag; deselecting leaves DjState unchanged.
                if (overlaySelected[side])
                {
                    DjState.setDeckValue(side, 0);
                    if (DjState.isModeOne())
                        DjState.setDeckFlag(side, 0);
                }
            }
        }
    }

    public void setAutoMixState(boolean enabled)
    {
        if (autoMixButton != null)
            autoMixButton.setAutoMixState(enabled);
    }

    public void setJogColor(int side)
    {
        if (side < 0 || side > 1)
            return;
        if (jogViews[side] != null)
            jogViews[side].applyTint();
    }

    public void setSyncState(boolean enabled)
    {
        // The engine's sync state, not the argument, decides whether anything happens; enabled
        // only gates the pulse when sync turns on. For example, with inSync false, the engine
        // reporting true and enabled false, inSync becomes true with no pulse. A later call with
        // enabled true then does nothing until sync goes off and on again.
        boolean sync = DJSystemFunctionIO.isInSync();
        if (inSync != sync)
        {
            inSync = sync;
            if (!inSync)
            {
                if (syncViews[0] != null)
                    syncViews[0].reset();
                if (syncViews[1] != null)
                    syncViews[1].reset();
            }
            else if (enabled && DjState.isDisplayZero())
            {
                // Gray at alpha 127 of 255, about half opacity; both sides get identical pulse
                // parameters.
                int color = Color.argb(127, 200, 200, 200);
                float width = DeckUtils.dpToPx(getContext(), 10);
                float left = DeckUtils.dpToPx(getContext(), 158);
                float right = DeckUtils.dpToPx(getContext(), 250);
                if (syncViews[0] != null)
                    syncViews[0].startPulse(width, left, right, color);
                if (syncViews[1] != null)
                    syncViews[1].startPulse(width, left, right, color);
            }
        }
    }
}
