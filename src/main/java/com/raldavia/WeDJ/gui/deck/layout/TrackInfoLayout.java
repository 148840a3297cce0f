/*
 * Shows one deck's track in a themed layout: title texts, artwork, a tinted deck colour overlay, a
 * play button and a whole-track waveform view, or an empty placeholder that blinks while nothing
 * is loaded. The public view fields are filled in from outside and cleared by reset, and each
 * update method skips a view that is still null. setInfo is the main entry: it reads texts and
 * artwork through DeckUtils, looks up analysis data by file path through DatabaseIO, hands copies
 * of it to the wave view, then switches the empty and loaded views and refreshes the colour tint.
 * The blink flag and the control view's animation change under this object's monitor.
 */
package com.raldavia.WeDJ.gui.deck.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.t0_2;
import com.google.android.material.datepicker.c_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.gui.deck.view.WholeView;
import com.raldavia.WeDJ.gui.deck.view.button.DeckButton;
import com.raldavia.WeDJ.gui.deck.view.button.DeckImageButton;
import com.raldavia.WeDJ.nativeio.Database.AnalyzeInfo;
import com.raldavia.WeDJ.nativeio.Database.DatabaseIO;

import app.theme.DeckUtils;
import app.theme.LayoutIds;
import app.theme.SimpleItem;
import app.theme.StateItem;

import app.util.Preconditions;

import java.util.Timer;

public class TrackInfoLayout extends LinearLayout {
    /**
     * First two indices into LayoutIds.overlayIds; they stay -1 until the owner sets them, so the
     * methods that index with them need them set first.
     */
    public int layoutMode = -1;
    public int layoutIndex = -1;
    /**
     * Deck shown by this layout; setInfo checks it against a bound of 2, and updateColorFilter
     * adds it to 35 to pick the overlay image slot.
     */
    public int deckIndex = -1;
    public View emptyView = null;
    public View loadedView = null;
    public View infoView = null;
    public View controlView = null;
    public ImageView deckColorImage = null;
    public DeckImageButton playButton = null;
    public DeckButton deckButton = null;
    public ImageView detailImage = null;
    public ImageView overviewImage = null;
    public ImageView artworkImage = null;
    public TextView titleText = null;
    public TextView artistText = null;
    public TextView labelText = null;
    public TextView actionText = null;
    public TextView durationText = null;
    public TextView subText = null;
    public WholeView waveView = null;
    /**
     * Colour last drawn into deckColorImage; 0 means no tint yet, so the next updateColorFilter
     * redraws whenever the deck colour differs.
     */
    public int currentColor = 0;
    public int previousValue = Integer.MIN_VALUE;
    public boolean active = false;
    /**
     * True while the control view runs the looping fade; read and written under this object's
     * monitor so setInfo never starts a second fade on top of a running one.
     */
    public boolean blinking = false;
    /**
     * Starting an empty AnimationSet replaces the looping fade on controlView, which ends the
     * blink; synchronized on this, so it cannot interleave with the blink start in setInfo.
     */
    public final synchronized void stopBlinking() {
        if(controlView != null){
            AnimationSet animation = new AnimationSet(true);
            controlView.startAnimation(animation);
        }
        this.blinking = false;
    }

    // Delivers ACTION_CANCEL to the touchable children so no pressed state stays behind.
    public final void cancelTouches(){
        MotionEvent me = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, -1, -1, 0);
        if(playButton != null){
            playButton.onTouchEvent(me);
        }
        if(deckButton != null){
            deckButton.onTouchEvent(me);
        }
        if(this.actionText != null){
            this.actionText.onTouchEvent(me);
        }
        if(waveView != null){
            // The wave view gets its own cancel event, obtained and recycled here, instead of the
            // shared one.
            MotionEvent waveEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, -1, -1, 0);
            this.waveView.onTouchEvent(waveEvent);
            waveEvent.recycle();
        }
        // Recycled only after every child has handled it.
        me.recycle();
    }

    public final void reset(){
        // Touches are cancelled and the blink stopped first, while the button, text and control
        // view references are still set; once the fields are nulled these calls would reach
        // nothing.
        cancelTouches();
        stopBlinking();
        emptyView = null;
        loadedView = null;
        infoView = null;
        if(deckColorImage != null){
            deckColorImage.setImageBitmap(null);
            deckColorImage = null;
            // Zeroed along with the image so a later updateColorFilter redraws the tint on a new
            // image even if the deck colour has not changed.
            currentColor = 0;
        }
        playButton = null;
        deckButton = null;
        if(detailImage != null){
            detailImage.setImageBitmap(null);
            detailImage = null;
        }
        if(overviewImage != null){
            overviewImage.setImageBitmap(null);
            overviewImage = null;
        }
        if(artworkImage != null){
            artworkImage.setImageBitmap(null);
            artworkImage = null;
        }
        titleText = null;
        artistText = null;
        labelText = null;
        actionText = null;
        durationText = null;
        if (waveView != null) {
            // The refresh timer is cancelled and purged before the view is reset and dropped, so
            // no scheduled refresh keeps running against it.
            Timer timer = waveView.refreshTimer;
            if(timer != null){
                timer.cancel();
                timer.purge();
                waveView.refreshTimer = null;
            }
            waveView.resetView();
            waveView = null;
        }
    }

    public final void updateColorFilter(){
        // Tints only when the deck colour changed and an image exists; currentColor is updated
        // only inside that branch, so without an image the change stays pending.
        int color = DeckUtils.getDeckColor(deckIndex);
        if(currentColor != color){
            if(deckColorImage != null){
                currentColor = color;
                // The source slot is deckIndex + 35, so deck 0 reads slot 35 and deck 1 reads slot
                // 36 of this layout's row.
                Bitmap src = DeckUtils.loadBitmap(getContext(), LayoutIds.overlayIds[layoutMode][layoutIndex][deckIndex + 35]);
                Bitmap bitmap_new = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap_new);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // SRC_IN keeps the source alpha and gives every visible pixel the deck colour, so
                // the overlay shape is filled flat in that colour.
                ColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                paint.setColorFilter(colorFilter);
                canvas.drawBitmap(src, 0, 0, paint);
                deckColorImage.setImageBitmap(bitmap_new);
                // The source is recycled after drawing, since only the new ARGB_8888 copy is
                // shown.
                if(!src.isRecycled()){
                    src.recycle();
                }
            }
        }
    }

    public final void updateButtons(){
        int[][][] layoutIds = LayoutIds.overlayIds;
        if(this.playButton != null){
            // Deck value 31 nonzero selects image slots 34 and 32, zero selects 33 and 31, so the
            // button swaps both its icon and its background.
            if(DeckUtils.getDeckValue(deckIndex, 31) != 0){
                this.playButton.setButtonImage(layoutIds[this.layoutMode][this.layoutIndex][34]);
                this.playButton.setButtonBackgroundImage(layoutIds[this.layoutMode][this.layoutIndex][32]);
            } else {
                this.playButton.setButtonImage(layoutIds[this.layoutMode][this.layoutIndex][33]);
                this.playButton.setButtonBackgroundImage(layoutIds[this.layoutMode][this.layoutIndex][31]);
            }
            // Shown when portrait is enabled; otherwise only when DjState.deviceMode is 1, read
            // under the DjState class lock.
            boolean visible = LayoutIds.portraitEnabled;
            if(!visible){
                synchronized (DjState.class){
                    visible = DjState.deviceMode == 1;
                }
            }
            this.playButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateWaveView(){
        if(waveView != null){
            // Loop state, cue info and four beat markers are all read for the wave view's own deck
            // index, then invalidate schedules a redraw with them.
            waveView.loopInfo = (StateItem) DeckUtils.getDeckState(waveView.deckIndex);
            int index = waveView.deckIndex;
            Preconditions.check(Preconditions.isValidIndex(index, 2));
            c_2 track = DeckUtils.deckData[index];
            // With no deck data entry the cue info is null.
            waveView.cueInfo = track != null ? (SimpleItem) track.e : null;
            for(int i=0;i<4;i++){
                waveView.beatMarkers[i] = DeckUtils.getMarker(waveView.deckIndex, i);
            }
            waveView.invalidate();
        }
    }

    public final void setWaveData(byte[] lwy, byte[] lwz, byte[] highWave, byte[] midWave, byte[] lowWave, byte[] allWave, int nLength, int nMag){
        if(waveView != null){
            WholeView waveformView = waveView;
            waveformView.selectedIndex = LayoutIds.selectedIndex;
            int index = waveformView.deckIndex;
            int[] waveOffsets = DeckUtils.waveOffsets;
            Preconditions.check(Preconditions.isValidIndex(index, waveOffsets.length));
            waveformView.imageOffsetLeft = waveOffsets[index];
            // Each array is cloned so the view keeps its own copy; a null argument stays null,
            // which is how setInfo clears the waveform.
            waveformView.waveformOverview = (lwy == null ? null : lwy.clone());
            waveformView.waveformDetail = (lwz == null ? null : lwz.clone());
            waveformView.waveformColor = (highWave == null ? null : highWave.clone());
            waveformView.beatGridData = ((midWave == null ? null : midWave.clone()));
            waveformView.phraseData = (lowWave == null ? null : lowWave.clone());
            waveformView.cueData = ((allWave == null ? null : allWave.clone()));
            waveformView.waveformWidth = nLength;
            waveformView.waveformHeight = nMag;
            // Restarted only after the new data and sizes are in place.
            waveformView.restartRefreshTimer();
        }
    }

    public void setInfo(boolean exists){
        if(exists){
            stopBlinking();
            // One-element arrays act as out-parameters filled by getTrackTexts; a value left null
            // is shown as empty text.
            String[] title = { null };
            String[] artist = { null };
            String[] labelName = { null };
            DeckUtils.getTrackTexts(getContext(), deckIndex, title, artist, labelName);
            if(this.titleText != null){
                this.titleText.setText(title[0] == null ? "" : title[0]);
                t0_2.J(this.titleText);
            }
            if(this.artistText != null){
                this.artistText.setText(artist[0] == null ? "" : artist[0]);
                t0_2.J(this.artistText);
            }
            if(this.labelText != null){
                this.labelText.setText(labelName[0] == null ? "" : labelName[0]);
            }
            if(this.artworkImage != null){
                Preconditions.check(Preconditions.isValidIndex(this.deckIndex, 2));
                this.artworkImage.setImageBitmap(DeckUtils.artworks[this.deckIndex]);
            }
            byte[][] lwy = {null};
            byte[][] lwz = {null};
            byte[][] highWave = {null};
            byte[][] midWave = {null};
            byte[][] lowWave = {null};
            byte[][] allWave = {null};
            int[] nLength = {0};
            int[] nMag = {0};
            int index = this.deckIndex;
            Preconditions.check(Preconditions.isValidIndex(index, 2));
            Preconditions.check(Preconditions.isValidIndex(index, 2));
            c_2 track = DeckUtils.deckData[index];
            String filePath = track == null ? null : (String) track.b;
            // Analysis is looked up only for a non-empty file path; with no path or no analysis
            // every waveform array stays null and both sizes 0, the same values the unloaded
            // branch passes.
            if (filePath != null && filePath.length() > 0){
                AnalyzeInfo analyzeInfo = DatabaseIO.getAnalyzeInfo(filePath);
                if(analyzeInfo != null){
                    lwy[0] = analyzeInfo.getAllMax();
                    lwz[0] = analyzeInfo.getAllMin();
                    highWave[0] = analyzeInfo.getColorMax();
                    midWave[0] = analyzeInfo.getLowMax();
                    lowWave[0] = analyzeInfo.getMidMax();
                    allWave[0] = analyzeInfo.getmHighMax();
                    // Loaded analysis always uses a fixed size of 1200 by 1200.
                    nLength[0] = 1200;
                    nMag[0] = 1200;
                }
            }
            setWaveData(lwy[0], lwz[0], highWave[0], midWave[0], lowWave[0], allWave[0], nLength[0], nMag[0]);
            updateWaveView();

        } else {
            if(titleText != null){
                titleText.setText("");
            }
            if(artistText != null){
                artistText.setText("");
            }
            if(labelText != null){
                labelText.setText("");
            }
            if(artworkImage != null){
                artworkImage.setImageBitmap(null);
            }
            setWaveData(null, null, null, null, null, null, 0, 0);
            updateWaveView();
            // Same monitor as stopBlinking; the flag check means repeated calls while empty keep
            // the running fade instead of restarting it.
            synchronized (this){
                if(!TrackInfoLayout.this.blinking){
                    TrackInfoLayout.this.blinking = true;
                    if(TrackInfoLayout.this.controlView != null){
                        // Fades from invisible to opaque over 1000 ms and back, forever, so one
                        // full blink lasts 2 seconds until stopBlinking replaces it.
                        Animation animation = new AlphaAnimation(0.0f, 1.0f);
                        animation.setDuration(1000L);
                        animation.setRepeatCount(AlphaAnimation.INFINITE);
                        animation.setRepeatMode(AlphaAnimation.REVERSE);
                        TrackInfoLayout.this.controlView.startAnimation(animation);
                    }
                }
            }
        }
        // The empty view is set to the opposite of the loaded and info views, so only one side
        // shows.
        if(emptyView != null){
            emptyView.setVisibility(exists ? View.GONE : View.VISIBLE);
        }
        if(loadedView != null){
            loadedView.setVisibility(exists ? View.VISIBLE : View.GONE);
        }
        if(infoView != null){
            infoView.setVisibility(exists ? View.VISIBLE : View.GONE);
        }
        if(durationText != null){
            // Duration stays gone unless the deck is flagged; then it follows the info view's
            // visibility, or is visible when there is no info view.
            int visibility = View.GONE;
            if(DjState.isDeckFlagged(deckIndex)){
                visibility = infoView != null ? infoView.getVisibility() : View.VISIBLE;
            }
            durationText.setVisibility(visibility);
        }
        // Runs on both branches so the tint follows any deck colour change.
        updateColorFilter();
    }

    public TrackInfoLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }
}
