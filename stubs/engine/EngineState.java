// Stand-in for the native DJ engine behind com.raldavia.WeDJ.nativeio (a whole audio engine that is not
// rebuilt here). It keeps what the app sets, answers the app's reads from that, and once started reports back
// on the main looper through the app's own callbacks and Java statics, as the engine does through JNI.
// No sound, no signal analysis. The shadows in this package route the native methods here.
package engine;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.raldavia.WeDJ.nativeio.Analyze.AnalyzeIO;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionDefs.SliderID;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;

public final class EngineState {

    /** Play states as the app reads them: 0 nothing loaded, 1 paused, 2 playing. */
    public static final int PAUSED = 1;
    public static final int PLAYING = 2;

    static final String DATABASE_IO = "com.raldavia.WeDJ.nativeio.Database.DatabaseIO";
    static final String PREFERENCE_IO = "com.raldavia.WeDJ.nativeio.Preference.PreferenceIO";
    private static final Object ANALYSIS = new Object();

    public static final class Deck {
        public String path;
        public char slotType;
        public char audioSource;
        public long trackId;
        public boolean loaded;
        public boolean played;
        public int playState;
        long position;
        long startedAt;
        public int totalTime;
        public long cue;
        public boolean hasCue;
        boolean cuePreview;
        public boolean sync;
        public boolean masterTempo;
        public boolean slip;
        public boolean scratching;
        public int tempoRange;
        public int padMode;
        public long loopIn = -1;
        public long loopOut = -1;
        public boolean inLoop;
        public char beatRepeat = 4;
        public char timeSig = 1;
        public int fx;
        public int cfx;
        public float fxX;
        public float fxY;
        public final boolean[] padFxOn = new boolean[6];
        public final int[][] padFx = new int[6][2];

        /** The play position in ms: it runs on with the clock while playing, up to the track's end. */
        public int playingTime() {
            long time = this.playState == PLAYING ? this.position + SystemClock.uptimeMillis() - this.startedAt : this.position;
            if (this.inLoop && this.loopOut > this.loopIn && time > this.loopOut) {
                time = this.loopIn + (time - this.loopIn) % (this.loopOut - this.loopIn);
            }
            return (int) (this.totalTime > 0 ? Math.min(time, this.totalTime) : time);
        }

        void seek(long time) {
            this.position = time;
            this.startedAt = SystemClock.uptimeMillis();
        }
    }

    public static Deck[] decks;
    public static float[] sliders;
    public static float samplerVolume;
    public static String outputDeviceId;
    public static int outputDeviceNum;
    public static HashMap<Integer, int[]> routing;
    public static HashSet<String> playedTracks;
    public static HashMap<String, Object> preferences;
    public static boolean recording;
    private static Object application;
    private static Handler handler;

    static {
        reset();
    }

    private EngineState() {}

    /** Back to a fresh engine that has not been started; for tests and for the start of a new app. */
    public static void reset() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        application = null;
        decks = new Deck[]{new Deck(), new Deck()};
        sliders = new float[SliderID.SLIDER_ID_NUM];
        samplerVolume = 0;
        outputDeviceId = null;
        outputDeviceNum = 0;
        routing = new HashMap<>();
        playedTracks = new HashSet<>();
        preferences = new HashMap<>();
        recording = false;
    }

    /**
     * Starts the engine for this application; it lives as long as the application does, so a second
     * activity of the same application finds it running with its state. Its reports go to the listener
     * given to DJSystemFunctionIO.setCallback, which must be set before the first one (the activity sets
     * it in onCreate; a test that starts the engine sets one too).
     */
    public static void start(Object applicationContext) {
        if (application != applicationContext) {
            reset();
            application = applicationContext;
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /** Reports are made only by a started engine, on the main looper; a token lets them be withdrawn. */
    static void report(Object token, Runnable runnable) {
        if (handler != null) {
            handler.postAtTime(runnable, token, SystemClock.uptimeMillis());
        }
    }

    /** Calls a Java static of the app by name, as the engine does through JNI. */
    static Object callJava(String className, String name, Object... args) {
        try {
            for (Method method : Class.forName(className).getMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    return method.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(className + "." + name);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A new track on the deck starts paused at 0 with no loop; auto cue puts the cue there. */
    static void load(int deckId, char slotType, char audioSource, long slotId, boolean autoCue, String path) {
        final Deck deck = decks[deckId];
        deck.path = path;
        deck.slotType = slotType;
        deck.audioSource = audioSource;
        deck.trackId = slotId;
        deck.loaded = true;
        deck.played = false;
        deck.playState = PAUSED;
        deck.seek(0);
        deck.cue = 0;
        deck.hasCue = autoCue;
        deck.cuePreview = false;
        deck.loopIn = -1;
        deck.loopOut = -1;
        deck.inLoop = false;
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(path);
            final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            deck.totalTime = duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            // A source the machine cannot read has no known length.
            deck.totalTime = 0;
        }
        // Reported as: deck, slot type, audio source, track id, state 1 (loaded), error 0, path.
        report(null, () -> new DJSystemFunctionIO().loadedTrackChanged(deckId, slotType, audioSource, slotId, (char) 1, (char) 0, path));
    }

    static void playButton(int deckId) {
        final Deck deck = decks[deckId];
        if (!deck.loaded) {
            return;
        }
        if (deck.playState == PLAYING) {
            deck.seek(deck.playingTime());
            deck.playState = PAUSED;
            return;
        }
        deck.seek(deck.position);
        deck.playState = PLAYING;
        if (!deck.played) {
            // The first start of a loaded track puts it in the play history.
            final String path = deck.path;
            final long trackId = deck.trackId;
            final short audioType = (short) deck.audioSource;
            deck.played = true;
            playedTracks.add(path);
            report(null, () -> callJava(DATABASE_IO, "addTrackToHistory", path, trackId, audioType));
        }
    }

    /** Cue as on a CDJ: playing returns to the cue and pauses; paused off the cue sets it; held on it previews. */
    static void cueButton(int deckId, boolean down) {
        final Deck deck = decks[deckId];
        if (!deck.loaded) {
            return;
        }
        if (!down) {
            if (deck.cuePreview) {
                deck.cuePreview = false;
                deck.seek(deck.cue);
                deck.playState = PAUSED;
            }
        } else if (deck.playState == PLAYING) {
            deck.seek(deck.cue);
            deck.playState = PAUSED;
        } else if (deck.hasCue && deck.position == deck.cue) {
            deck.cuePreview = true;
            playButton(deckId);
        } else {
            deck.cue = deck.position;
            deck.hasCue = true;
        }
    }

    static void seek(int deckId, long time) {
        decks[deckId].seek(time);
    }

    static void loopIn(int deckId) {
        final Deck deck = decks[deckId];
        deck.loopIn = deck.playingTime();
        deck.loopOut = -1;
        deck.inLoop = false;
    }

    static void loopOut(int deckId) {
        final Deck deck = decks[deckId];
        if (deck.loopIn >= 0) {
            deck.loopOut = deck.playingTime();
            deck.inLoop = true;
        }
    }

    static void reloopExit(int deckId) {
        final Deck deck = decks[deckId];
        if (deck.inLoop) {
            deck.inLoop = false;
        } else if (deck.loopOut >= 0) {
            deck.inLoop = true;
            deck.seek(deck.loopIn);
        }
    }

    /** An auto loop starts at the play position with the deck's beat length, or ends the running loop. */
    static void autoLoop(int deckId) {
        final Deck deck = decks[deckId];
        deck.inLoop = deck.loaded && !deck.inLoop;
        if (deck.inLoop) {
            deck.loopIn = deck.playingTime();
        }
    }

    /** Halving shrinks the beat count first, then grows the divisor; doubling does the reverse, up to 32. */
    static void resizeLoop(int deckId, boolean doubled) {
        final Deck deck = decks[deckId];
        if (doubled) {
            if (deck.timeSig > 1) {
                deck.timeSig /= 2;
            } else if (deck.beatRepeat < 32) {
                deck.beatRepeat *= 2;
            }
        } else if (deck.beatRepeat > 1) {
            deck.beatRepeat /= 2;
        } else if (deck.timeSig < 32) {
            deck.timeSig *= 2;
        }
    }

    static void recording(boolean on) {
        recording = on;
        report(null, () -> new DJSystemFunctionIO().notifyChangeRecordingState(on));
    }

    /** Takes in a preference the app reports changed, read back through the app's getter. */
    static void readPreference(String getter) {
        preferences.put(getter, callJava(PREFERENCE_IO, getter));
    }

    /** Analysis reports its progress and completion for the track, keyed by its uri; no signal is read. */
    static void analyze(String uri, long uriHash, short audioType) {
        report(ANALYSIS, () -> AnalyzeIO.updateProgress(uriHash, audioType, uri, 100));
        report(ANALYSIS, () -> AnalyzeIO.completeAnalyze(uriHash, audioType, uri));
    }

    static void cancelAnalysis() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(ANALYSIS);
        }
    }
}
