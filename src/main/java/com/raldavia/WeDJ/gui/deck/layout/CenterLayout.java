/*
 * Runs the deck's centre bar: recording indicator and timer, record button, preference button, and
 * a play-mode button that opens a DeckModeLayout of three mode choices. setup must be called
 * first; it stores deck and channel, finds the views, registers their touches and puts the bar
 * into the not-recording state with the current mode image. The play-mode button toggles the mode
 * layout, and the mode layout's changed callback hides it and refreshes the images of both the
 * play-mode button and the mode buttons, all from DjState.getDisplayMode. setRecordingState and
 * setRecordingTime keep recording and recordingSeconds in step with the timer text.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import app.deck.listener.CenterTouchListener;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.WeDJActivity;
import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;

import java.util.Locale;

import popup.FlipState;

import app.theme.DeckUtils;
import app.theme.LayoutIds;

public class CenterLayout extends LinearLayout {
    public static final int DEFAULT_VALUE = 0x00;
    public int deckIndex;
    public int channelIndex;
    public ImageView recordingIcon;
    public TextView recordingTimeText;
    public DeckImageButton recordButton;
    public DeckImageButton preferenceButton;
    public DeckModeLayout modeLayout;
    public View separatorView;
    public DeckImageButton playModeButton;
    public FlipState waveformView;
    public boolean recording;
    /**
     * recordingSeconds holds the last shown time, or -1 when nothing is shown.
     */
    public int recordingSeconds;

    public CenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        deckIndex = -1;
        channelIndex = -1;
        recordingIcon = null;
        recordingTimeText = null;
        recordButton = null;
        preferenceButton = null;
        modeLayout = null;
        separatorView = null;
        playModeButton = null;
        waveformView = null;
        recording = false;
        recordingSeconds = -1;
    }

    /**
     * Finds the bar's views (buttonIds 1 to 7) and registers their touches: the record button
     * starts and stops recording, the play-mode button opens the mode buttons, and choosing a mode
     * closes them again.
     */
    public final void setup(int deck, int channel) {
        deckIndex = deck;
        channelIndex = channel;
        int[] ids = LayoutIds.buttonIds;
        recordingIcon = (ImageView) findViewById(ids[1]);
        recordingTimeText = (TextView) findViewById(ids[2]);
        recordButton = (DeckImageButton) findViewById(ids[3]);
        preferenceButton = (DeckImageButton) findViewById(ids[4]);
        modeLayout = (DeckModeLayout) findViewById(ids[5]);
        separatorView = findViewById(ids[6]);
        playModeButton = (DeckImageButton) findViewById(ids[7]);
        if (recordButton != null) {
            // The record button's touches go to CenterTouchListener with this layout and code 0.
            recordButton.setOnTouchListener(new CenterTouchListener(this, 0));
        }
        if (preferenceButton != null) {
            // Tapping the preference button opens the settings popup; the performance panel hides behind it.
            preferenceButton.setOnTouchListener((v, event) -> {
                Context host = getContext();
                // Walks the chain of wrapped contexts until it reaches a WeDJActivity or a context
                // that wraps nothing; if no activity is found the tap does nothing.
                while (host instanceof ContextWrapper && !(host instanceof WeDJActivity)) {
                    host = ((ContextWrapper) host).getBaseContext();
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && host instanceof WeDJActivity) {
                    ((WeDJActivity) host).deviceWindow.show();
                    DeckUtils.resetState();
                }
                // Returning false leaves the button's own touch handling running after this
                // listener.
                return false;
            });
        }
        if (modeLayout != null) {
            modeLayout.setupViews(deck, channel);
            // Replaces any earlier callback; choosing a mode closes the layout and updates both
            // images so the play-mode button matches the chosen mode button.
            modeLayout.modeChangedListener = () -> {
                modeLayout.setVisibility(GONE);
                updateModeButtonImage();
                modeLayout.updateModeImages();
            };
            modeLayout.setVisibility(GONE);
        }
        if (playModeButton != null) {
            playModeButton.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_UP && modeLayout != null) {
                    modeLayout.setVisibility(modeLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
                return false;
            });
        }
        // Starting not-recording also sets recordingSeconds to -1, so the next start always
        // redraws the timer.
        setRecordingState(false);
        updateModeButtonImage();
    }

    // Sends a cancel event to every button, including those of the mode layout.
    public final void cancelButtonTouches() {
        MotionEvent evt = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, -1F, -1F, 0);
        if (recordButton != null) {
            recordButton.onTouchEvent(evt);
        }
        if (preferenceButton != null) {
            preferenceButton.onTouchEvent(evt);
        }
        if (modeLayout != null) {
            // The mode buttons get their own cancel event, recycled before the shared one.
            MotionEvent modeEvt = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, -1F, -1F, 0);
            if (modeLayout.firstModeButton != null) {
                modeLayout.firstModeButton.onTouchEvent(modeEvt);
            }
            if (modeLayout.secondModeButton != null) {
                modeLayout.secondModeButton.onTouchEvent(modeEvt);
            }
            if (modeLayout.thirdModeButton != null) {
                modeLayout.thirdModeButton.onTouchEvent(modeEvt);
            }
            modeEvt.recycle();
        }
        if (playModeButton != null) {
            playModeButton.onTouchEvent(evt);
        }
        evt.recycle();
    }

    public final void updateModeButtonImage() {
        if (playModeButton == null) {
            return;
        }
        // Modes 0, 1 and 2 show overlay images 21, 23 and 25, the same images the selected mode
        // button shows; any other mode leaves the image unchanged.
        int i = DjState.getDisplayMode();
        int images[][][] = LayoutIds.overlayIds;
        if (i == 0) {
            playModeButton.setButtonImage(images[deckIndex][channelIndex][21]);
            return;
        }
        if (i == 1) {
            playModeButton.setButtonImage(images[deckIndex][channelIndex][23]);
            return;
        }
        if (i == 2) {
            playModeButton.setButtonImage(images[deckIndex][channelIndex][25]);
            return;
        } else {
            return;
        }
    }

    public void setPreferenceState(boolean flag) {
        if (preferenceButton != null) {
            // Image 29 marks the preference state on, 28 off.
            preferenceButton.setButtonImage(LayoutIds.overlayIds[deckIndex][channelIndex][flag ? 29 : 28]);
        }
    }

    public void setRecordingState(boolean flag) {
        recording = flag;
        if (recordingIcon != null) {
            // The icon is hidden while recording and shown otherwise, and the timer text does the
            // opposite.
            recordingIcon.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
        }
        if (recordingTimeText != null) {
            if (flag) {
                // Because stopping sets recordingSeconds to -1, starting always passes the change
                // test in setRecordingTime and shows 00:00; if the timer text is missing,
                // recordingSeconds is left unchanged.
                setRecordingTime(0);
            } else {
                recordingSeconds = -1;
            }
            recordingTimeText.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
        if (recordButton != null) {
            // Image 27 marks recording, 26 not recording.
            recordButton.setButtonImage(LayoutIds.overlayIds[deckIndex][channelIndex][flag ? 27 : 26]);
        }
    }

    public void setRecordingTime(int i) {
        // Unchanged seconds skip the redraw.
        if (recordingSeconds != i) {
            recordingSeconds = i;
            if (recordingTimeText != null) {
                android.widget.TextView textview = recordingTimeText;
                Locale locale = Locale.ENGLISH;
                Object args[] = new Object[2];
                // Splits seconds into minutes and remainder: 125 gives 2 and 125 - 120 = 5, shown
                // as 02:05; minutes above 99 print with more digits.
                int j = i / 60;
                args[0] = Integer.valueOf(j);
                args[1] = Integer.valueOf(i - j * 60);
                textview.setText(String.format(locale, "%02d:%02d", args));
            }
        }
    }
}
