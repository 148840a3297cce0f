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
        return 0;
    }

    @Implementation
    protected static int cueButtonUp(int deckId) {
        EngineState.cueButton(deckId, false);
        return 0;
    }

    @Implementation
    protected static boolean hasCurrentCue(int deckId) { return decks[deckId].hasCue; }

    @Implementation
    protected static int syncButtonDown(int deckId) {
        decks[deckId].sync = decks[deckId].loaded && !decks[deckId].sync;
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

    // Tempo

    @Implementation
    protected static int setTempoSliderPos(int deckId, float fPositionPrev) { return setSlider(SliderID.TEMPO_SLIDER_1 + deckId, fPositionPrev); }

    /** The range steps through its four settings (6, 10, 16 %, wide). */
    @Implementation
    protected static int tempoRangeButtonDown(int deckId) {
        decks[deckId].tempoRange = (decks[deckId].tempoRange + 1) % 4;
        return 0;
    }

    @Implementation
    protected static int setTempoRange(int deckId, int outRange) {
        decks[deckId].tempoRange = outRange;
        return 0;
    }

    @Implementation
    protected static int getTempoRangeValue(int deckId) { return decks[deckId].tempoRange; }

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
        return 0;
    }

    @Implementation
    protected static int autoLoopButtonDownWithPadIndex(int padGroup, int padId) {
        EngineState.autoLoop(padGroup);
        return 0;
    }

    @Implementation
    protected static int loopInButtonDown(int slotNo) {
        EngineState.loopIn(slotNo);
        return 0;
    }

    @Implementation
    protected static int loopOutButtonDown(int padGroup) {
        EngineState.loopOut(padGroup);
        return 0;
    }

    @Implementation
    protected static int reloopExitButtonDown(int slotNo) {
        EngineState.reloopExit(slotNo);
        return 0;
    }

    @Implementation
    protected static int loopHalfButtonDown(int buttonMode) {
        EngineState.resizeLoop(buttonMode, false);
        return 0;
    }

    @Implementation
    protected static int loopDoubleButtonDown(int buttonMode) {
        EngineState.resizeLoop(buttonMode, true);
        return 0;
    }

    @Implementation
    protected static boolean isInLoop(int deckId) { return decks[deckId].inLoop; }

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
