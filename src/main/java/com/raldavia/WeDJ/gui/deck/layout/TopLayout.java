/*
 * Holds the two track-info panels of the deck screen, one for each deck index 0 and 1, plus a
 * centre layout. bindTrack finds a panel by id, copies model and theme into it and looks up and
 * styles its child views. It also attaches touch, click and layout listeners, sets the paints of
 * the panel's waveform view, and finally loads the panel's info and buttons. model and theme are
 * read when bindTrack runs, so they need their values before it is called. The other methods send
 * per-deck updates to the matching panel, ignoring ids other than 0 or 1 and unbound slots, and
 * pass recording and preference updates to centerLayout when it is set.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.t0_2;
import com.raldavia.WeDJ.gui.deck.view.WholeView;
import com.raldavia.WeDJ.gui.deck.view.button.DeckButton;
import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import ui.ViewClickListener;

import app.util.Preconditions;

import touch.AutoMixTouchListener;

import app.theme.DeckUtils;
import app.theme.LayoutIds;
import app.theme.ThemeColors;

import app.deck.listener.TrackInfoTouchListener;
import app.deck.listener.TrackInfoLayoutListener;

public class TopLayout extends LinearLayout {
    public CenterLayout centerLayout;
    /**
     * Index 0 and 1 hold each deck's panel; a slot stays null until bindTrack finds its view.
     */
    public final TrackInfoLayout[] trackInfoLayouts;

    public int model;
    public int theme;

    public TopLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.model = -1;
        this.theme = -1;
        this.centerLayout = null;
        this.trackInfoLayouts = new TrackInfoLayout[]{null, null};
    }

    /**
     * The panel id is buttonIds[13 + id], so deck 0 uses index 13 and deck 1 index 14; the result
     * is stored even when null, which clears that slot. Child views are then searched inside the
     * panel, not in this layout, so both panels use the same child ids at indexes 15 to 31.
     */
    public final void bindTrack(int id) {
        if (id == 0 || id == 1) {
            int i = id + 13;
            int[] ids = LayoutIds.buttonIds;
            TrackInfoLayout layout = (TrackInfoLayout) this.findViewById(ids[i]);
            this.trackInfoLayouts[id] = layout;

            if (layout != null) {
                // layoutMode and layoutIndex take this layout's model and theme; layoutIndex later
                // decides controlView.
                layout.layoutMode = this.model;
                layout.layoutIndex = this.theme;
                layout.deckIndex = id;

                View bottomBorderView = layout.findViewById(ids[15]);
                if (bottomBorderView != null) {
                    t0_2.I(bottomBorderView, (int) DeckUtils.scaledDpToPx(layout.getContext(), 1, 1.0f), ThemeColors.gray, 0, false, false, false, true);
                }
                layout.emptyView = layout.findViewById(ids[16]);
                layout.loadedView = layout.findViewById(ids[17]);
                layout.infoView = layout.findViewById(ids[18]);
                if (layout.infoView != null) {
                    int borderWidth = (int) DeckUtils.scaledDpToPx(layout.getContext(), 1, 1.0f);
                    // The border is drawn on the side facing the other deck
                    t0_2.I(layout.infoView, borderWidth, ThemeColors.gray, 0, layout.deckIndex == 0, false, layout.deckIndex == 1, false);
                }

                layout.artworkImage = (ImageView) layout.findViewById(ids[19]);

                layout.playButton = (DeckImageButton) layout.findViewById(ids[20]);
                if (layout.playButton != null) {
                    layout.playButton.setOnTouchListener(new TrackInfoTouchListener(layout));
                }

                layout.deckButton = (DeckButton) layout.findViewById(ids[21]);
                if (layout.deckButton != null) {
                    layout.deckButton.setButtonBackgroundPressedSelector(0.0f);
                    layout.deckButton.setOnTouchListener(new AutoMixTouchListener(1, layout));
                }

                layout.detailImage = (ImageView) layout.findViewById(ids[22]);
                if (layout.detailImage != null) {
                    layout.detailImage.setImageBitmap(DeckUtils.primaryIcon);
                }

                layout.overviewImage = (ImageView) layout.findViewById(ids[23]);
                if (layout.overviewImage != null) {
                    layout.overviewImage.setImageBitmap(DeckUtils.secondaryIcon);
                }

                layout.subText = (TextView) layout.findViewById(ids[24]);
                if (layout.subText != null) {
                    layout.subText.setTextColor(ThemeColors.grayLight);
                }

                layout.deckColorImage = (ImageView) layout.findViewById(ids[25]);

                layout.titleText = (TextView) layout.findViewById(ids[26]);
                if (layout.titleText != null) {
                    layout.titleText.setTextColor(ThemeColors.white);
                    layout.titleText.setSingleLine(true);
                    // Title and artist get the same layout-change listener class, told apart by
                    // the second argument, 0 or 1.
                    layout.titleText.addOnLayoutChangeListener(new TrackInfoLayoutListener(layout, 0));
                }

                layout.artistText = (TextView) layout.findViewById(ids[27]);
                if (layout.artistText != null) {
                    layout.artistText.setTextColor(ThemeColors.grayLight);
                    layout.artistText.setSingleLine(true);
                    layout.artistText.addOnLayoutChangeListener(new TrackInfoLayoutListener(layout, 1));
                }

                layout.durationText = (TextView) layout.findViewById(ids[28]);
                if (layout.durationText != null) {
                    layout.durationText.setTextColor(ThemeColors.grayLight);
                }

                layout.actionText = (TextView) layout.findViewById(ids[29]);
                if (layout.actionText != null) {
                    layout.actionText.setTextColor(ThemeColors.white);
                    layout.actionText.setClickable(true);
                    layout.actionText.setOnClickListener(new ViewClickListener(11, layout));
                }

                layout.labelText = (TextView) layout.findViewById(ids[30]);
                if (layout.labelText != null) {
                    layout.labelText.setTextColor(ThemeColors.grayLight);
                }

                WholeView wholeView = (WholeView) layout.findViewById(ids[31]);
                layout.waveView = wholeView;
                if (wholeView != null) {
                    // markerSizes[i] is set to scaledDpToPx(i, 1.0) for each i from 1 upward, so
                    // the index names the size in units and entry 0 keeps its earlier value. Entry
                    // 18 later sets the text sizes and entry 1 the outline stroke, so the array
                    // needs at least 19 entries.
                    float[] sizes = wholeView.markerSizes;
                    wholeView.deckIndex = layout.deckIndex;
                    for (int size = 1; size < sizes.length; size++) {
                        sizes[size] = DeckUtils.scaledDpToPx(wholeView.getContext(), size, 1.0f);
                    }
                    wholeView.backgroundPaint.setColor(wholeView.backgroundColor);
                    wholeView.loopActivePaint.setColor(wholeView.activeHighlightColor);
                    wholeView.loopInactivePaint.setColor(wholeView.translucentWhiteColor);
                    wholeView.cuePaint.setColor(wholeView.accentColor);
                    wholeView.cueHighlightPaint.setColor(wholeView.blackColor);
                    Paint[] hotCuePaints = wholeView.beatNumberPaints;
                    // Four beat-number paints are styled, each with the matching entry of
                    // deckColors, so both arrays need at least four entries.
                    for (int n = 0; n < 4; n++) {
                        hotCuePaints[n].setColor(wholeView.deckColors[n]);
                        hotCuePaints[n].setTextSize(sizes[18]);
                        hotCuePaints[n].setStyle(Paint.Style.FILL);
                        hotCuePaints[n].setStrokeWidth(0.0f);
                    }
                    Paint cueTextPaint = wholeView.beatNumberActivePaint;
                    cueTextPaint.setColor(wholeView.orangeColor);
                    cueTextPaint.setTextSize(sizes[18]);
                    cueTextPaint.setStyle(Paint.Style.FILL);
                    cueTextPaint.setStrokeWidth(0.0f);
                    // FILL_AND_STROKE with a stroke of sizes[1] makes this paint's text thicker
                    // than the filled text paints of the same size.
                    Paint textOutlinePaint = wholeView.beatNumberShadowPaint;
                    textOutlinePaint.setColor(wholeView.shadowColor);
                    textOutlinePaint.setTextSize(sizes[18]);
                    textOutlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    textOutlinePaint.setStrokeWidth(sizes[1]);
                    wholeView.playPaintNormal.setColor(wholeView.whiteColor);
                    wholeView.playPaintPaused.setColor(wholeView.redColor);
                    wholeView.playPaintLooping.setColor(wholeView.alertColor);
                    wholeView.playPaintReverse.setColor(wholeView.yellowColor);
                    wholeView.playPaintScratching.setColor(wholeView.cautionColor);
                    wholeView.needlePaint.setColor(wholeView.dimWhiteColor);
                    wholeView.cursorOutlinePaint.setColor(wholeView.dimBlackColor);
                    wholeView.setClickable(true);
                    wholeView.setOnTouchListener(new AutoMixTouchListener(7, wholeView));
                }

                // With theme 0 the overview image becomes the control view; with any other theme
                // the sub text does.
                layout.controlView = layout.layoutIndex == 0 ? layout.overviewImage : layout.subText;
                layout.setBackgroundColor(ThemeColors.blackMid);
                // Runs last, after every child reference is assigned, and takes the deck's current
                // loaded state from DJSystemFunctionIO, so a panel bound while a track is already
                // loaded shows that track.
                layout.setInfo(DJSystemFunctionIO.isLoaded(layout.deckIndex));
                layout.updateButtons();
            }
        }
    }

    /**
     * Ids other than 0 or 1, and unbound slots, are ignored, as in the other per-deck methods.
     */
    public final void setInfo(int id, boolean loaded) {
        if (id == 0 || id == 1) {
            TrackInfoLayout trackInfoLayout = trackInfoLayouts[id];
            if (trackInfoLayout != null) {
                trackInfoLayout.setInfo(loaded);
            }
        }
    }

    /**
     * Refreshes both panels' buttons, skipping any unbound slot.
     */
    public final void updateButtons() {
        TrackInfoLayout[] trackInfoLayouts = this.trackInfoLayouts;
        TrackInfoLayout trackInfoLayout = trackInfoLayouts[0];
        if (trackInfoLayout != null) {
            trackInfoLayout.updateButtons();
        }
        TrackInfoLayout trackInfoLayout2 = trackInfoLayouts[1];
        if (trackInfoLayout2 != null) {
            trackInfoLayout2.updateButtons();
        }
    }

    public void setInfoColor(int id) {
        if (id == 0 || id == 1) {
            TrackInfoLayout trackInfoLayout = this.trackInfoLayouts[id];
            if (trackInfoLayout != null) {
                trackInfoLayout.updateColorFilter();
            }
        }
    }

    /**
     * Refreshes a panel's waveform colours from the global LayoutIds.selectedIndex and the deck's
     * entry in DeckUtils.deckColors. It restarts the view's refresh timer only when the mode
     * changes, or when the deck colour changes in mode 2. The Preconditions check sits in front of
     * the deckColors read, which needs the deck index to be in range. E.g. a new deck colour while
     * the mode stays 0 is stored but restarts nothing; the same change in mode 2 restarts the
     * timer.
     */
    public void setWholeColor(int id) {
        if (id == 0 || id == 1) {
            TrackInfoLayout trackInfoLayout = trackInfoLayouts[id];
            if (trackInfoLayout != null) {
                WholeView wholeView = trackInfoLayout.waveView;
                if (wholeView != null) {
                    int colorMode = LayoutIds.selectedIndex;
                    int deck = wholeView.deckIndex;
                    int[] deckColors = DeckUtils.deckColors;
                    Preconditions.check(Preconditions.isValidIndex(deck, deckColors.length));
                    int deckColor = deckColors[deck];
                    boolean changed = false;
                    if (wholeView.selectedIndex != colorMode) {
                        wholeView.selectedIndex = colorMode;
                        changed = true;
                    }
                    // The deck colour is cached in imageOffsetLeft. Because selectedIndex is
                    // updated first, a switch into mode 2 is already caught by the mode test.
                    if (wholeView.imageOffsetLeft != deckColor) {
                        wholeView.imageOffsetLeft = deckColor;
                        // The deck colour is only drawn in colour mode 2
                        if (wholeView.selectedIndex == 2) {
                            changed = true;
                        }
                    }
                    if (changed) {
                        wholeView.restartRefreshTimer();
                    }
                }
            }
        }
    }

    public void setWholeCue(int id) {
        if (id == 0 || id == 1) {
            TrackInfoLayout trackInfoLayout = this.trackInfoLayouts[id];
            if (trackInfoLayout != null) {
                trackInfoLayout.updateWaveView();
            }
        }
    }

    /**
     * Recording and preference updates go to centerLayout and are dropped while it is null.
     */
    public void setRecordingState(boolean state) {
        if (this.centerLayout != null) {
            this.centerLayout.setRecordingState(state);
        }
    }

    public void setRecordingTime(int time) {
        if (this.centerLayout != null) {
            this.centerLayout.setRecordingTime(time);
        }
    }

    public void setPreferenceState(boolean state) {
        if (this.centerLayout != null) {
            this.centerLayout.setPreferenceState(state);
        }
    }
}
