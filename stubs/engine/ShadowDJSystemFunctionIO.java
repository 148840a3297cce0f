// Stand-in for the native side of DJSystemFunctionIO (the DJ engine's deck, mixer, loop and FX functions):
// the calls go to EngineState, which keeps what they set and answers the reads. The native methods not
// written here return defaults (0, false, null) and do nothing.
package engine;

import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionDefs.SliderID;
import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static engine.EngineState.decks;
import static engine.EngineState.sliders;

/**
 * Robolectric runs each annotated method here in place of the matching native method of
 * DJSystemFunctionIO; each one reads or writes EngineState's shared static decks and sliders
 * arrays directly or hands off to an EngineState method. Methods that act return a fixed 0 or
 * true. Changes to lamps, loops, hot cues and the beat grid are posted through EngineState.report,
 * so the app sees them only once the main looper runs, and never before EngineState.start. Deck
 * and pad arguments index arrays without checks, so a deck outside the two that EngineState.reset
 * creates throws ArrayIndexOutOfBoundsException.
 */
@Implements(DJSystemFunctionIO.class)
public class ShadowDJSystemFunctionIO {

    // Tracks and transport

    /** deviceId carries the track's path or uri, the one String the engine gets to open the track. */
    @Implementation
    protected static int load(int deckId, char slotType, char audioSource, long slotId, char channel, char doAutoCue, String deviceId, int trackId) {
        EngineState.load(deckId, slotType, audioSource, slotId, doAutoCue != 0, deviceId);
        return 0;
    }

    @Implementation
    protected static void getLoadedAudioID(int deckId, char[] audioId, char[] targetType, long[] id, char[] state, char[] innerPath) {
        final EngineState.Deck deck = decks[deckId];
        audioId[0] = deck.slotType;
        targetType[0] = deck.audioSource;
        id[0] = deck.trackId;
        state[0] = deck.loaded ? (char) 1 : (char) 0;
        innerPath[0] = 0;
    }

    @Implementation
    protected static boolean isLoaded(int deckId) { return decks[deckId].loaded; }

    @Implementation
    protected static boolean isUnableToLoadByLoadLock(int padGroup) {
        return Boolean.TRUE.equals(EngineState.preferences.get("isOnDeckLoadLock")) && decks[padGroup].playState == EngineState.PLAYING;
    }

    @Implementation
    protected static int playButtonDown(int deckId) {
        EngineState.playButton(deckId);
        EngineState.reportLamps(deckId);
        return 0;
    }

    @Implementation
    protected static int getPlayState(int deckId) { return decks[deckId].playState; }

    @Implementation
    protected static int getPlayingTime(int deckId) { return decks[deckId].playingTime(); }

    @Implementation
    protected static int getTotalTime(int deckId) { return decks[deckId].totalTime; }

    @Implementation
    protected static boolean isPlayEnd(int deckId) {
        final EngineState.Deck deck = decks[deckId];
        return deck.totalTime > 0 && deck.playingTime() >= deck.totalTime;
    }

    /** Called as (deck, position in ms). */
    @Implementation
    protected static int setPlayintTime(int playTime, int playPosition) {
        EngineState.seek(playTime, playPosition);
        return 0;
    }

    @Implementation
    protected static int cueButtonDown(int deckId) {
        EngineState.cueButton(deckId, true);
        EngineState.reportLamps(deckId);
        return 0;
    }

    @Implementation
    protected static int cueButtonUp(int deckId) {
        EngineState.cueButton(deckId, false);
        EngineState.reportLamps(deckId);
        return 0;
    }

    @Implementation
    protected static boolean hasCurrentCue(int deckId) { return decks[deckId].hasCue; }

    @Implementation
    protected static int syncButtonDown(int deckId) {
        decks[deckId].sync = decks[deckId].loaded && !decks[deckId].sync;
        EngineState.reportLamps(deckId);
        return 0;
    }

    @Implementation
    protected static boolean isSyncModeOn(int deckId) { return decks[deckId].sync; }

    @Implementation
    protected static boolean isInSync() { return decks[0].sync || decks[1].sync; }

    @Implementation
    protected static int slipButtonDown(int padGroup) {
        decks[padGroup].slip = !decks[padGroup].slip;
        return 0;
    }

    @Implementation
    protected static boolean isSlipModeOn(int deckId) { return decks[deckId].slip; }

    @Implementation
    protected static int touchJog(int padGroup) {
        decks[padGroup].scratching = true;
        return 0;
    }

    @Implementation
    protected static int releaseJog(int padGroup) {
        decks[padGroup].scratching = false;
        return 0;
    }

    @Implementation
    protected static boolean isScratching(int deckId) { return decks[deckId].scratching; }

    @Implementation
    protected static int setJogSpeed(int deckId, float jogSpeed) {
        decks[deckId].jogSpeed = jogSpeed;
        return 0;
    }

    // Zoomed waves

    @Implementation
    protected static void doZoomWaveUpdate() { EngineState.zoom(); }

    @Implementation
    protected static int setZoomWaveWidth(int deckId, int width) {
        decks[deckId].zoomWidth = width;
        return 0;
    }

    @Implementation
    protected static int setZoomWaveRange(int deckId, int range) {
        decks[deckId].zoomRange = range;
        return 0;
    }

    // Auto mix

    /** Called as (fade mode, deck): the crossfade runs over to that deck's end (-1 deck 1, 1 deck 2). */
    @Implementation
    protected static int startAutoCrossFaderControl(int outValue, int outHotIndex) {
        EngineState.moveSlider(SliderID.CROSS_FADER, outHotIndex == 0 ? -1F : 1F);
        return 0;
    }

    // Slicer

    @Implementation
    protected static int slicerButtonDown(int padGroup) {
        decks[padGroup].slicer = decks[padGroup].loaded && !decks[padGroup].slicer;
        EngineState.reportLamps(padGroup);
        return 0;
    }

    /** Called as (deck, slot, touched). */
    @Implementation
    protected static int touchSlicerSlot(int slotNo, int trackId, boolean padFx) {
        decks[slotNo].slicerSlot = padFx ? trackId : -1;
        return 0;
    }

    // Beat grid

    @Implementation
    protected static boolean canEditGrid(int deckId) { return decks[deckId].loaded; }

    @Implementation
    protected static boolean canUndoEditedGrid(int deckId) { return decks[deckId].gridEdited; }

    @Implementation
    protected static int setGridOnCurrentPlayPosition(int num) {
        EngineState.editGrid(num, true);
        return 0;
    }

    @Implementation
    protected static int undoEditedGrid(int num) {
        EngineState.editGrid(num, false);
        return 0;
    }

    // Tempo

    @Implementation
    protected static int setTempoSliderPos(int deckId, float fPositionPrev) { return setSlider(SliderID.TEMPO_SLIDER_1 + deckId, fPositionPrev); }

    /** The range steps through its four settings in percent: 6, 10, 16 and wide (100). */
    @Implementation
    protected static int tempoRangeButtonDown(int deckId) {
        final int range = decks[deckId].tempoRange;
        decks[deckId].tempoRange = range == 6 ? 10 : range == 10 ? 16 : range == 16 ? 100 : 6;
        return 0;
    }

    /** The track's tempo moved by the tempo fader over the deck's range. */
    @Implementation
    protected static float getCurrentOutputBpm(int deckNo) {
        return decks[deckNo].bpm * (1F + sliders[SliderID.TEMPO_SLIDER_1 + deckNo] * decks[deckNo].tempoRange / 100F);
    }

    @Implementation
    protected static int setTempoRange(int deckId, int outRange) {
        decks[deckId].tempoRange = outRange;
        return 0;
    }

    @Implementation
    protected static int getTempoRangeValue(int deckId) { return decks[deckId].tempoRange; }

    /** Held, the bend nudges the deck's tempo up (+1) or down (-1); let go, it ends. */
    @Implementation
    protected static int pitchBendButtonDown(int deckId, boolean plus) {
        decks[deckId].pitchBend = plus ? 1 : -1;
        return 0;
    }

    @Implementation
    protected static int pitchBendButtonUp(int deckId, boolean plus) {
        decks[deckId].pitchBend = 0;
        return 0;
    }

    @Implementation
    protected static int masterTempoButtonDown(int deckId) {
        decks[deckId].masterTempo = !decks[deckId].masterTempo;
        return 0;
    }

    @Implementation
    protected static boolean isMasterTempoOn(int deckId) { return decks[deckId].masterTempo; }

    // Mixer

    @Implementation
    protected static int setCrossFaderPos(float fPosition) { return setSlider(SliderID.CROSS_FADER, fPosition); }

    @Implementation
    protected static int setTrimKnobPos(int deckId, float fPosition) { return setSlider(SliderID.TRIM_KNOB_CH1 + deckId, fPosition); }

    @Implementation
    protected static int setChFaderPos(int deckId, float fPosition) { return setSlider(SliderID.CHANNEL_FADER_CH1 + deckId, fPosition); }

    @Implementation
    protected static int setIsoHighFaderPos(int deckId, float fPosition) { return setSlider(SliderID.ISO_HIGH_FADER_CH1 + deckId, fPosition); }

    @Implementation
    protected static int setIsoMidFaderPos(int deckId, float fPosition) { return setSlider(SliderID.ISO_MID_FADER_CH1 + deckId, fPosition); }

    @Implementation
    protected static int setIsoLowFaderPos(int deckId, float fPosition) { return setSlider(SliderID.ISO_LOW_FADER_CH1 + deckId, fPosition); }

    @Implementation
    protected static int setMasterVolume(float newMainVolume) { return setSlider(SliderID.MASTER_VOLUME, newMainVolume); }

    @Implementation
    protected static float getMasterVolume() { return sliders[SliderID.MASTER_VOLUME]; }

    @Implementation
    protected static int setHPCueVolume(float newHpCueLevel) { return setSlider(SliderID.HPCUE_VOLUME, newHpCueLevel); }

    @Implementation
    protected static float getHPCueVolume() { return sliders[SliderID.HPCUE_VOLUME]; }

    @Implementation
    protected static int setMasterHPCueMixRatio(float newAudioMix) { return setSlider(SliderID.MASTER_HPCUE_MIX_RATIO, newAudioMix); }

    @Implementation
    protected static float getMasterHPCueMixRatio() { return sliders[SliderID.MASTER_HPCUE_MIX_RATIO]; }

    /** With no hardware controller attached, the app's own volume controls are the ones in charge. */
    @Implementation
    protected static boolean canControlMasterVolume() { return true; }

    @Implementation
    protected static boolean canControlHPCueVolume() { return true; }

    @Implementation
    protected static boolean canControlMasterHPCueMixRatio() { return true; }

    @Implementation
    protected static int setSamplerVolumePos(float fPositionPrev) {
        EngineState.samplerVolume = fPositionPrev;
        return 0;
    }

    /** Called as (deck, slot, path). */
    @Implementation
    protected static int loadSamplerFile(int nFileId, int deckId, String chunk) {
        decks[nFileId].samples[deckId] = chunk;
        return 0;
    }

    /** Called as (deck, pad): the pad's sample plays. */
    @Implementation
    protected static int samplerButtonDown(int padGroup, int hotVal) {
        decks[padGroup].lastSample = decks[padGroup].samples[hotVal];
        return 0;
    }

    /** A playing channel's level follows its channel fader (-1..1 over 0..1); a stopped one is silent. */
    @Implementation
    protected static void getCurrentChannelLevel(int channel, float[] left, float[] right) {
        final float level = decks[channel].playState == EngineState.PLAYING ? (sliders[SliderID.CHANNEL_FADER_CH1 + channel] + 1) / 2 : 0;
        left[0] = level;
        right[0] = level;
    }

    private static int setSlider(int slider, float position) {
        sliders[slider] = position;
        return 0;
    }

    // Output

    @Implementation
    protected static boolean setOutputDeviceInfo(String deviceID, int outDeviceNum) {
        EngineState.outputDeviceId = deviceID;
        EngineState.outputDeviceNum = outDeviceNum;
        return true;
    }

    @Implementation
    protected static void getOutputDeviceInfo(String[] outDeviceID, int[] outDeviceNum) {
        outDeviceID[0] = EngineState.outputDeviceId;
        outDeviceNum[0] = EngineState.outputDeviceNum;
    }

    @Implementation
    protected static boolean setOutputChannelRouting(int outputNum, int[] channelNum) {
        EngineState.routing.put(outputNum, channelNum.clone());
        return true;
    }

    @Implementation
    protected static void getOutputChannelRouting(int outputNum, int[] channelNum) {
        final int[] routing = EngineState.routing.get(outputNum);
        if (routing != null) {
            System.arraycopy(routing, 0, channelNum, 0, Math.min(routing.length, channelNum.length));
        }
    }

    // Loops

    @Implementation
    protected static void getAutoLoopLength(int deckId, char[] beatRepeat, char[] timeSigValid) {
        beatRepeat[0] = decks[deckId].beatRepeat;
        timeSigValid[0] = decks[deckId].timeSig;
    }

    @Implementation
    protected static int setAutoLoopLength(int deckId, char beatRepeat, char timeSigValid) {
        decks[deckId].beatRepeat = beatRepeat;
        decks[deckId].timeSig = timeSigValid;
        return 0;
    }

    @Implementation
    protected static int autoLoopButtonDown(int padGroup) {
        EngineState.autoLoop(padGroup);
        EngineState.reportLoop(padGroup);
        return 0;
    }

    @Implementation
    protected static int autoLoopButtonDownWithPadIndex(int padGroup, int padId) {
        EngineState.autoLoop(padGroup);
        EngineState.reportLoop(padGroup);
        return 0;
    }

    @Implementation
    protected static int loopInButtonDown(int slotNo) {
        EngineState.loopIn(slotNo);
        EngineState.reportLoop(slotNo);
        return 0;
    }

    @Implementation
    protected static int loopOutButtonDown(int padGroup) {
        EngineState.loopOut(padGroup);
        EngineState.reportLoop(padGroup);
        return 0;
    }

    @Implementation
    protected static int reloopExitButtonDown(int slotNo) {
        EngineState.reloopExit(slotNo);
        EngineState.reportLoop(slotNo);
        return 0;
    }

    @Implementation
    protected static int loopHalfButtonDown(int buttonMode) {
        EngineState.resizeLoop(buttonMode, false);
        EngineState.reportLoop(buttonMode);
        return 0;
    }

    @Implementation
    protected static int loopDoubleButtonDown(int buttonMode) {
        EngineState.resizeLoop(buttonMode, true);
        EngineState.reportLoop(buttonMode);
        return 0;
    }

    @Implementation
    protected static boolean isInLoop(int deckId) { return decks[deckId].inLoop; }

    // Hot cues

    /** Called as (deck, pad). */
    @Implementation
    protected static int hotcueButtonDown(int hotVal, int padGroup) {
        EngineState.hotCue(hotVal, padGroup);
        return 0;
    }

    /** Called as (deck, pad). */
    @Implementation
    protected static int deleteHotcue(int padGroup, int slotNo) {
        EngineState.deleteHotCue(padGroup, slotNo);
        return 0;
    }

    @Implementation
    protected static String getCurrentController() { return EngineState.controller; }

    @Implementation
    protected static int reqGetFWVersion() {
        EngineState.reportFirmwareVersion();
        return 0;
    }

    @Implementation
    protected static int startFWUpdate(String driver) {
        EngineState.updateFirmware(driver);
        return 0;
    }

    // Pads and effects

    @Implementation
    protected static void setPadMode(int deckId, int newPadMode) { decks[deckId].padMode = newPadMode; }

    @Implementation
    protected static int getPadMode(int deckId) { return decks[deckId].padMode; }

    /** Called as (deck, effect id). */
    @Implementation
    protected static int selectFx(int fxId, int midiEventType) {
        decks[fxId].fx = midiEventType;
        return 0;
    }

    /** Called as (deck, effect id). */
    @Implementation
    protected static int selectCfx(int fxId, int midiEventType) {
        decks[fxId].cfx = midiEventType;
        return 0;
    }

    /** Called as (channel, x, y, isFx1). */
    @Implementation
    protected static int setFxXYParameter(int nFxId, float nX, float nY, boolean isFx1) {
        decks[nFxId].fxX = nX;
        decks[nFxId].fxY = nY;
        decks[nFxId].comboFxOn = true;
        return 0;
    }

    @Implementation
    protected static int turnOffComboFX(int divide) {
        decks[divide].comboFxOn = false;
        return 0;
    }

    /** Called as (deck, pad, effect id, parameter). */
    @Implementation
    protected static int selectPadFx(int deckId, int padGroup, int padId, int padButton) {
        decks[deckId].padFx[padGroup][0] = padId;
        decks[deckId].padFx[padGroup][1] = padButton;
        return 0;
    }

    @Implementation
    protected static int padFxDown(int deckId, int padId) {
        decks[deckId].padFxOn[padId] = true;
        return 0;
    }

    @Implementation
    protected static int padFxUp(int deckId, int padId) {
        decks[deckId].padFxOn[padId] = false;
        return 0;
    }

    @Implementation
    protected static boolean isPadFxOn(int deckId, int padId) { return decks[deckId].padFxOn[padId]; }

    // Recording

    @Implementation
    protected static int startRecording() {
        EngineState.recording(true);
        return 0;
    }

    @Implementation
    protected static int stopRecording() {
        EngineState.recording(false);
        return 0;
    }
}
