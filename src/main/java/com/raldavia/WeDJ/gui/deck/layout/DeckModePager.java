/*
 * Holds the deck pages and forwards control updates to the jog layout and the two deck layouts it
 * references. Both touch handlers return false, so the pager never takes or handles touches itself
 * and changes page only when code sets the current item. pageToDeck maps a page number to a
 * display mode, and the query methods answer only when that mode is on in DjState and the matching
 * deck layout is set; otherwise they return false or 0. The setters push the same value to every
 * layout present, keeping them in step.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.raldavia.WeDJ.DjState;

import app.deck.listener.DeckBaseLayout;

import app.deck.control.WaveformViewBase;

public class DeckModePager extends ViewPager {
    public static final int DEFAULT_PAGE = 0;
    public final Handler mainHandler;
    public int leftIndex;
    public int rightIndex;
    public JogLayout jogLayout;
    public DeckBaseLayout firstDeckLayout;
    public DeckBaseLayout secondDeckLayout;

    public DeckModePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainHandler = new Handler(Looper.getMainLooper());
        leftIndex = -1;
        rightIndex = -1;
        jogLayout = null;
        firstDeckLayout = null;
        secondDeckLayout = null;
    }

    // Page 0 shows mode 1, page 1 shows mode 0, page 2 shows mode 2.
    public static int pageToDeck(int page) {
        // Page 0 gives 1, page 2 gives 2, and every other page, including 1 and negatives, gives
        // 0.
        if (page == 0) {
            return 1;
        } else if (page != 2) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public final boolean isSlotEnabled(int slot) {
        // Despite its name, page holds the mode from pageToDeck, e.g. current item 0 gives 1 and
        // checks the first deck layout.
        int page = pageToDeck(getCurrentItem());
        if (page == 1 && DjState.isModeOne() && firstDeckLayout != null) {
            // Slots other than 0 and 1 fall through to false.
            if (slot == 0 || slot == 1) {
                return firstDeckLayout.slicerOn[slot];
            }
        } else if (page == 2 && DjState.isDisplayTwo() && secondDeckLayout != null) {
            if (slot == 0 || slot == 1) {
                return secondDeckLayout.slicerOn[slot];
            }
        }
        return false;
    }

    public void setAutoMixState(boolean state) {
        if (jogLayout != null) {
            jogLayout.setAutoMixState(state);
        }
    }

    public void setJogColor(int color) {
        if (jogLayout != null) {
            jogLayout.setJogColor(color);
        }
    }

    public final void setTempoFaderPosAll(int channel, float pos) {
        // Channels other than 0 and 1 are ignored in every layout.
        if (jogLayout != null && (channel == 0 || channel == 1)) {
            TempoLayout tempoLayout = jogLayout.tempoLayouts[channel];
            if (tempoLayout != null) {
                tempoLayout.setTempoFaderPos(pos);
            }
        }
        if (firstDeckLayout != null && (channel == 0 || channel == 1)) {
            TempoLayout tempoLayout = firstDeckLayout.tempoLayouts[channel];
            if (tempoLayout != null) {
                tempoLayout.setTempoFaderPos(pos);
            }
        }
        if (secondDeckLayout != null && (channel == 0 || channel == 1)) {
            TempoLayout tempoLayout = secondDeckLayout.tempoLayouts[channel];
            if (tempoLayout != null) {
                tempoLayout.setTempoFaderPos(pos);
            }
        }
    }

    public final void setZoomGridState(int slot, boolean state) {
        if (firstDeckLayout != null && (slot == 0 || slot == 1)) {
            WaveformViewBase wav = firstDeckLayout.waveView;
            if (wav != null) {
                // The slot's waveform flag is set to the zoom state before the beat grid overlay
                // is switched, in both deck layouts.
                wav.dirtyFlags[slot] = state;
            }
            BeatGridLayout zoomGrid = firstDeckLayout.beatGridLayouts[slot];
            if (zoomGrid != null) {
                zoomGrid.setZoomGrid(state);
            }
        }
        if (secondDeckLayout != null && (slot == 0 || slot == 1)) {
            WaveformViewBase wav = secondDeckLayout.waveView;
            if (wav != null) {
                wav.dirtyFlags[slot] = state;
            }
            BeatGridLayout zoomGrid = secondDeckLayout.beatGridLayouts[slot];
            if (zoomGrid != null) {
                zoomGrid.setZoomGrid(state);
            }
        }
    }

    public void setZoomGridEditable(int channel) {
        if (firstDeckLayout != null) {
            firstDeckLayout.setZoomGridEditable(channel);
        }
        if (secondDeckLayout != null) {
            secondDeckLayout.setZoomGridEditable(channel);
        }
    }

    public void setZoomColor(int color) {
        if (firstDeckLayout != null) {
            firstDeckLayout.setZoomColor(color);
        }
        if (secondDeckLayout != null) {
            secondDeckLayout.setZoomColor(color);
        }
    }

    public void setZoomCue(int cue) {
        if (firstDeckLayout != null) {
            firstDeckLayout.setZoomCue(cue);
        }
        if (secondDeckLayout != null) {
            secondDeckLayout.setZoomCue(cue);
        }
    }

    public final boolean isTempoPositive(int channel) {
        int page = pageToDeck(getCurrentItem());
        // With page 1 and mode one on, a channel's jog scale of 0 or more gives true; a channel
        // other than 0 or 1 reads as 0 and also gives true.
        if (page == 1 && DjState.isModeOne() && firstDeckLayout != null) {
            int v = 0;
            if (channel == 0 || channel == 1) {
                v = firstDeckLayout.jogScales[channel];
            }
            return v >= 0;
        } else if (page == 2 && DjState.isDisplayTwo() && secondDeckLayout != null) {
            int v = 0;
            if (channel == 0 || channel == 1) {
                v = secondDeckLayout.jogScales[channel];
            }
            return v >= 0;
        }
        // Any other page, or a mode that is off, gives false.
        return false;
    }

    public final int getDataWidthForPage(int page) {
        // The argument is compared as given, not passed through pageToDeck: 1 asks the first deck
        // layout, 2 the second, and anything else returns 0.
        if (page == 1 && DjState.isModeOne() && firstDeckLayout != null) {
            return firstDeckLayout.getDataWidth();
        } else if (page == 2 && DjState.isDisplayTwo() && secondDeckLayout != null) {
            return secondDeckLayout.getDataWidth();
        }
        return 0;
    }

    public final int getWaveWidthForPage(int page) {
        // Same selection as getDataWidthForPage, returning wave width instead of data width.
        if (page == 1 && DjState.isModeOne() && firstDeckLayout != null) {
            return firstDeckLayout.getWaveWidth();
        } else if (page == 2 && DjState.isDisplayTwo() && secondDeckLayout != null) {
            return secondDeckLayout.getWaveWidth();
        }
        return 0;
    }
}
