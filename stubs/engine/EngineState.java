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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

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
        public float jogSpeed;
        public int zoomWidth;
        public int zoomRange;
        public boolean gridEdited;
        public boolean slicer;
        public int slicerSlot = -1;
        public int tempoRange = 10;
        public float bpm;
        public int pitchBend;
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
        public boolean comboFxOn;
        public final boolean[] padFxOn = new boolean[6];
        public final int[][] padFx = new int[6][2];
        public final long[] hotCues = {-1, -1, -1, -1};
        public final String[] samples = new String[8];
        public String lastSample;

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
    public static String controller;
    /** The firmware version of the connected controller, which the engine reads from it: a setting of this stand-in. */
    public static int controllerFirmware;
    /** The answers the app gave to the engine's alerts, in order: "action <pointer>" or "dismissed <pointer>". */
    public static java.util.ArrayList<String> alertAnswers;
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
        alertAnswers = new java.util.ArrayList<>();
        controller = null;
        controllerFirmware = 1;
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
            // Once the app is up, the engine takes in every preference through the app's getters.
            report(null, EngineState::readPreferences);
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
        // The track's BPM as the app's database keeps it for the engine (analysed BPM times 100; 0 if none).
        deck.bpm = (Integer) callJava(DATABASE_IO, "getBPMInfo", path) / 100F;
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

    /** The deck's lamps as the engine reports them, by the app's button codes: 0 sync, 2 play, 6 slicer. */
    static void reportLamps(int deckId) {
        final int sync = decks[deckId].sync ? 1 : 0;
        final int play = decks[deckId].playState == PLAYING ? 1 : 0;
        final int slicer = decks[deckId].slicer ? 1 : 0;
        report(null, () -> new DJSystemFunctionIO().updateDeckButtonState(deckId, 0, sync));
        report(null, () -> new DJSystemFunctionIO().updateDeckButtonState(deckId, 2, play));
        report(null, () -> new DJSystemFunctionIO().updateDeckButtonState(deckId, 6, slicer));
    }

    /**
     * Each deck's zoomed wave at the data width the app set: no signal is read, so the wave is flat;
     * the last array carries the range shown (ms) at [3], by which the app scales wave scratching.
     */
    static void zoom() {
        for (int deckId = 0; deckId < 2; deckId++) {
            final int id = deckId;
            // Until the app has set a width (its wave view not yet measured), the widest screen's.
            final int[][] data = new int[8][decks[deckId].zoomWidth > 0 ? decks[deckId].zoomWidth : 4096];
            data[7][3] = decks[deckId].zoomRange;
            report(null, () -> new DJSystemFunctionIO().onZoom(id, data[0].length, data[0], data[1], data[2], data[3], data[4], data[5], data[6], data[7], 0));
        }
    }

    /** A grid edit (set here, or its undo) on a loaded deck is reported as a new beat grid. */
    static void editGrid(int deckId, boolean edited) {
        if (decks[deckId].loaded) {
            decks[deckId].gridEdited = edited;
            report(null, () -> new DJSystemFunctionIO().notifyUpdateBeatGrid(deckId));
        }
    }

    /** The engine moves a fader itself and reports where it is. */
    static void moveSlider(int slider, float position) {
        sliders[slider] = position;
        report(null, () -> new DJSystemFunctionIO().updateSliderPos(slider, position));
    }

    static void seek(int deckId, long time) {
        decks[deckId].seek(time);
    }

    /** A pad without a cue sets one at the play position, a pad with one jumps there; each change is reported. */
    static void hotCue(int deckId, int pad) {
        final Deck deck = decks[deckId];
        if (!deck.loaded) {
            return;
        }
        if (deck.hotCues[pad] >= 0) {
            deck.seek(deck.hotCues[pad]);
            return;
        }
        deck.hotCues[pad] = deck.playingTime();
        reportHotCue(deckId, pad);
    }

    static void deleteHotCue(int deckId, int pad) {
        decks[deckId].hotCues[pad] = -1;
        reportHotCue(deckId, pad);
    }

    /** Reported as: deck, pad, type (1 set, 0 none), start, end (none for a plain cue). */
    private static void reportHotCue(int deckId, int pad) {
        final long cue = decks[deckId].hotCues[pad];
        report(null, () -> new DJSystemFunctionIO().updateHotCue(deckId, pad, cue >= 0 ? 1 : 0, (int) Math.max(cue, 0), 0));
    }

    /** Reported as: deck, loop in, loop out, length in ms, looping, auto loop beats and divisor. */
    static void reportLoop(int deckId) {
        final Deck deck = decks[deckId];
        final int in = (int) deck.loopIn;
        final int out = (int) deck.loopOut;
        final boolean looping = deck.inLoop;
        final int beats = deck.beatRepeat;
        final int divisor = deck.timeSig;
        report(null, () -> new DJSystemFunctionIO().updateLoopPoint(deckId, in, out, Math.max(out - in, 0), looping, beats, divisor));
    }

    /** A firmware write reports its progress, then status 0 when the firmware file can be read, else 1. */
    static void updateFirmware(String path) {
        final int status = new java.io.File(path).canRead() ? 0 : 1;
        report(null, () -> new DJSystemFunctionIO().notifyFWUpdateProgress(0.5f));
        report(null, () -> new DJSystemFunctionIO().notifyFWUpdateProgress(1f));
        report(null, () -> new DJSystemFunctionIO().notifyFWUpdateStatus(status));
    }

    /** A controller plugged in or out, as the engine reports it by its product name. */
    public static void connectController(String name, boolean connected) {
        controller = connected ? name : null;
        report(null, () -> new DJSystemFunctionIO().notifyChangeConnectedDevice(name, connected));
    }

    /** Asked for the firmware version, the engine reports the connected controller's. */
    static void reportFirmwareVersion() {
        final int version = controllerFirmware;
        if (controller != null) {
            report(null, () -> new DJSystemFunctionIO().notifyFWVersion(version));
        }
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
        final boolean wasRecording = recording;
        recording = on;
        report(null, () -> new DJSystemFunctionIO().notifyChangeRecordingState(on));
        if (on) {
            reportRecordingTime(SystemClock.uptimeMillis());
        } else if (wasRecording) {
            saveRecording();
        }
    }

    /**
     * A stopped take is written to the app's recording folder, as one second of silence (no sound here: 8 kHz,
     * 16-bit mono WAV), and registered in the app's database as a recording (attribute 1; duration in s).
     */
    private static void saveRecording() {
        final File file = new File((String) callJava(DATABASE_IO, "getRecordingDirectoryPath"),
                new SimpleDateFormat("'REC' yyyyMMdd HHmmss'.wav'", Locale.US).format(new Date()));
        final ByteBuffer wav = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(16000);
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), wav.array());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        report(null, () -> callJava(DATABASE_IO, "addDatabaseContentData", file.getPath(), 0L, 5L, null, 0L, null, -1.0, -1.0, 0L, 1.0, 1L));
    }

    /** While recording, the time recorded is reported each second, in seconds. */
    private static void reportRecordingTime(long startedAt) {
        if (handler != null) {
            handler.postAtTime(() -> {
                if (recording) {
                    new DJSystemFunctionIO().notifyUpdateRecordingTime((int) ((SystemClock.uptimeMillis() - startedAt) / 1000));
                    reportRecordingTime(startedAt);
                }
            }, SystemClock.uptimeMillis() + 1000);
        }
    }

    /** Takes in a preference the app reports changed, read back through the app's getter. */
    static void readPreference(String getter) {
        preferences.put(getter, callJava(PREFERENCE_IO, getter));
    }

    /** Takes in every preference, each read through its PreferenceIO getter as the update calls do. */
    static void readPreferences() {
        try {
            for (Method getter : Class.forName(PREFERENCE_IO).getDeclaredMethods()) {
                if (Modifier.isPublic(getter.getModifiers()) && Modifier.isStatic(getter.getModifiers())
                        && getter.getParameterCount() == 0 && getter.getReturnType() != void.class) {
                    readPreference(getter.getName());
                }
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Analysis reports its progress and completion for the track, keyed by its uri; no signal is read. */
    static void analyze(String uri, long uriHash, short audioType) {
        // One report, so a cancel drops all of it or none. The result the engine writes for the track:
        // 128 BPM (stored times 100), key Abm, status analyzed, attribute 0 (a plain track, not a recording).
        report(ANALYSIS, () -> {
            AnalyzeIO.updateProgress(uriHash, audioType, uri, 100);
            callJava(DATABASE_IO, "addDatabaseContentData", uri, uriHash, (long) audioType, null, 12800L, "Abm", 0.0, 0.0, 1L, 0.0, 0L);
            callJava(DATABASE_IO, "updateDatabaseContentData", uri, null, 12800L, "Abm", 0.0, 0.0, 1L);
            AnalyzeIO.updateAnalyzeData(uriHash, audioType, uri, 12800, "Abm", 0f, 0f);
            AnalyzeIO.completeAnalyze(uriHash, audioType, uri);
        });
    }

    static void cancelAnalysis() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(ANALYSIS);
        }
    }
}
