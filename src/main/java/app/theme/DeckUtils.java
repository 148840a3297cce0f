package app.theme;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.google.android.material.datepicker.c_2;
import com.raldavia.WeDJ.DjState;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import org.greenrobot.eventbus.EventBus;

import deck.UpdatePreferenceButtonEvent;
import notification.TrackInfo;
import notification.UpdateNotificationEvent;

/**
 * Deck state shared by the deck views: the per-deck data records, the button states, fader
 * positions, colours, artwork and the size helpers. Decks are 0 and 1. The records, button states
 * and times are guarded by the DeckUtils class lock.
 */
public abstract class DeckUtils {
    public static final c_2[] deckData = {new c_2(), new c_2()};
    /**
     * Button state per deck, indexed by button code (2 play, 6 slicer, 31 track info, ...).
     */
    public static final int[][] buttonStates = new int[2][32];
    public static final boolean[] zoomGrids = new boolean[2];
    /**
     * Fader positions by code: 0 and 1 the tempo faders of decks 0 and 1, 2 the crossfader.
     */
    public static final float[] faderPositions = new float[3];
    public static final int[] playingTimes = new int[2];
    public static final int[] totalTimes = new int[2];
    public static final int[] playStates = new int[2];
    public static final int[] deckColors = {ThemeColors.pinkPair[0], ThemeColors.pinkPair[1]};
    public static final int[] waveOffsets = new int[2];
    /**
     * The jog artwork of each deck and its overlay; blank until a track brings its own.
     */
    public static final Bitmap[] artworks = {blank(), blank()};
    public static final Bitmap[] artworkOverlays = {blank(), blank()};
    public static Bitmap primaryIcon;
    public static Bitmap secondaryIcon;
    public static int counter;

    private static Bitmap blank() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp converted to pixels, but never less than minPx pixels.
     */
    public static float scaledDpToPx(Context context, int dp, float minPx) {
        return Math.max(dpToPx(context, dp), minPx);
    }

    /**
     * tabletDp in device mode 0, phoneDp otherwise, in pixels.
     */
    public static float pickDimension(Context context, int tabletDp, int phoneDp) {
        return dpToPx(context, DjState.isTempoZero() ? tabletDp : phoneDp);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Sends a deck button to the engine: 0 sync (the transport bar's SYNC), 1 cue (down and up), 2
     * play, 3 master tempo, 4 tempo range, 5 headphone cue, 6 slicer. 31 (track info) is only
     * recorded.
     */
    public static void setButtonState(int deck, int code, boolean pressed) {
        synchronized (DeckUtils.class) {
            buttonStates[deck][code] = pressed ? 1 : 0;
        }
        if (!pressed) {
            if (code == 1) {
                DJSystemFunctionIO.cueButtonUp(deck);
            }
            return;
        }
        switch (code) {
            case 0:
                DJSystemFunctionIO.syncButtonDown(deck);
                break;
            case 1:
                DJSystemFunctionIO.cueButtonDown(deck);
                break;
            case 2:
                DJSystemFunctionIO.playButtonDown(deck);
                break;
            case 3:
                DJSystemFunctionIO.masterTempoButtonDown(deck);
                break;
            case 4:
                DJSystemFunctionIO.tempoRangeButtonDown(deck);
                break;
            case 5:
                DJSystemFunctionIO.hpCueButtonDown(deck);
                break;
            case 6:
                DJSystemFunctionIO.slicerButtonDown(deck);
                break;
            default:
                break;
        }
    }

    public static synchronized int getDeckValue(int deck, int code) {
        return buttonStates[deck][code];
    }

    /**
     * Moves a fader (code 0/1 tempo of that deck, 2 crossfader) and tells the engine.
     */
    public static void setValue(int code, float value) {
        synchronized (DeckUtils.class) {
            faderPositions[code] = value;
        }
        if (code == 2) {
            DJSystemFunctionIO.setCrossFaderPos(value);
        } else {
            DJSystemFunctionIO.setTempoSliderPos(code, value);
        }
    }

    public static synchronized float getFaderPosition(int code) {
        return faderPositions[code];
    }

    /**
     * Turns the beat grid edit of one deck on or off; BeatGridChangedEvent tells the deck views.
     */
    public static void setZoomGrid(int deck, boolean on) {
        synchronized (DeckUtils.class) {
            if (zoomGrids[deck] == on) {
                return;
            }
            zoomGrids[deck] = on;
        }
        EventBus.getDefault().post(new BeatGridChangedEvent(deck));
    }

    /**
     * True when the deck holds the file at uri. typeCode is the audio type of the caller's item.
     */
    public static synchronized boolean isOnDeck(int deck, int typeCode, String uri) {
        return uri != null && uri.equals(deckData[deck].b);
    }

    /**
     * A deck is busy while a track is set on it that the engine has not loaded yet.
     */
    public static boolean isDeckBusy(int deck) {
        Object path;
        synchronized (DeckUtils.class) {
            path = deckData[deck].b;
        }
        return path != null && !DJSystemFunctionIO.isLoaded(deck);
    }

    public static synchronized int getDeckColor(int deck) {
        return deckColors[deck];
    }

    /**
     * A copy of hot cue i of the deck, so the caller's view keeps the values it was drawn with.
     */
    public static synchronized IndexedItem getMarker(int deck, int i) {
        IndexedItem cue = ((IndexedItem[]) deckData[deck].f_3)[i];
        SimpleItem copy = new SimpleItem();
        copy.primaryIndex = cue.primaryIndex;
        copy.secondaryIndex = cue.secondaryIndex;
        return copy;
    }

    /**
     * A copy of the deck's loop.
     */
    public static synchronized IndexedItem getDeckState(int deck) {
        StateItem loop = (StateItem) deckData[deck].d;
        StateItem copy = new StateItem();
        copy.primaryIndex = loop.primaryIndex;
        copy.secondaryIndex = loop.secondaryIndex;
        copy.flagged = loop.flagged;
        copy.firstValue = loop.firstValue;
        copy.secondValue = loop.secondValue;
        return copy;
    }

    public static synchronized void updatePlayingTime(int deck, int currentTime, int totalTime) {
        playingTimes[deck] = currentTime;
        totalTimes[deck] = totalTime;
    }

    private static final int[] notifiedStates = {-1, -1};
    private static final int[] notifiedSeconds = {-1, -1};
    private static final Object[] notifiedPaths = new Object[2];
    private static final String[][] notifiedTexts = new String[2][2];

    /**
     * Hands the deck's notification its track texts, play state and times in seconds whenever the track,
     * the play state or the second changes; without a title the notification goes away. The texts are
     * looked up once per track.
     */
    public static void updateNotification(Context context, int deck) {
        int playState;
        int second;
        int total;
        boolean newTrack;
        synchronized (DeckUtils.class) {
            playState = playStates[deck];
            second = playingTimes[deck] / 1000;
            total = totalTimes[deck] / 1000;
            newTrack = notifiedPaths[deck] != deckData[deck].b;
            if (context == null || notifiedStates[deck] == playState && notifiedSeconds[deck] == second && !newTrack) {
                return;
            }
            notifiedStates[deck] = playState;
            notifiedSeconds[deck] = second;
            notifiedPaths[deck] = deckData[deck].b;
        }
        String[] texts = notifiedTexts[deck];
        if (newTrack) {
            String[] title = {null};
            String[] artist = {null};
            getTrackTexts(context, deck, title, artist, new String[1]);
            texts[0] = title[0];
            texts[1] = artist[0];
        }
        EventBus.getDefault().post(new UpdateNotificationEvent(deck, new TrackInfo(texts[0], texts[1], playState, second, total)));
    }

    /**
     * Play state 2 is playing; it is also kept as button state 2, which the play buttons show.
     */
    public static synchronized void updatePlayState(int deck, int playState) {
        playStates[deck] = playState;
        buttonStates[deck][2] = playState == 2 ? 1 : 0;
    }

    /**
     * The engine renders zoomed waves only for the wave views (display modes 1 and 2).
     */
    public static void applyDisplayMode(int displayMode) {
        if (displayMode == 0) {
            DJSystemFunctionIO.stopZoomWaveUpdate();
        } else {
            DJSystemFunctionIO.startZoomWaveUpdate();
        }
    }

    /**
     * The settings popup closed: the activity shows the performance panel again.
     */
    public static void resetState() {
        EventBus.getDefault().post(new UpdatePreferenceButtonEvent());
    }

    /**
     * Fills title[0], artist[0] and album[0] from the media store entry of the file on the deck, or
     * leaves them null.
     */
    public static void getTrackTexts(Context context, int deck, String[] title, String[] artist, String[] album) {
        String path;
        synchronized (DeckUtils.class) {
            path = (String) deckData[deck].b;
        }
        if (path == null) {
            return;
        }
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM},
                MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                title[0] = cursor.getString(0);
                artist[0] = cursor.getString(1);
                album[0] = cursor.getString(2);
            }
        } finally {
            cursor.close();
        }
    }
}
