/*
 * Bridges Java and a native library. Each event method from DJSystemFunctionCallBackIO is relayed
 * to a single listener kept in a static weak reference, and a long list of static native methods
 * exposes commands and queries whose bodies live outside Java. setCallback stores the listener.
 * Every relay method then reads the reference once, returns silently if the listener is gone, and
 * otherwise passes all its arguments through unchanged. The listener is static state shared by
 * every instance, so registering a new one redirects events for all instances. setCallback has to
 * run before any relay method, because the reference starts out null and the relays dereference it
 * without a check.
 */
package com.raldavia.WeDJ.nativeio.DJSystemFunction;

import java.lang.ref.WeakReference;

public class DJSystemFunctionIO implements DJSystemFunctionCallBackIO {

    /**
     * Holds the listener weakly, so registering it does not keep it reachable. Once nothing else
     * references it, the garbage collector may clear it and later events are dropped. The field
     * stays null until setCallback first runs.
     */
    private static WeakReference<DJSystemFunctionCallBackIO> s_callBackReference = null;

    /**
     * Replaces any earlier listener with a fresh weak reference instead of updating the old one.
     * Passing null is accepted and acts like a collected listener: get() returns null, so every
     * relay returns early and events are ignored.
     */
    public static void setCallback(DJSystemFunctionCallBackIO callback){
        s_callBackReference = new WeakReference<DJSystemFunctionCallBackIO>(callback);
    }

    @Override
    public void onZoom(int deckNum, int[] zoomdt, int[] zoomdtLow, int[] zoomdtMid, int[] zoomdtHi, int[] rms, int[] rmsLow, int[] rmsMid, int[] rmsHi, int samplesPerPixel, int waveformWidth,
                       int[] beatPos, int[] beatType, int[] cuePos, int[] cueType, int[] loopPos, int[] loopType, int[] markerPos, int[] marketType, int waveError) {
        // Reads the referent once into a local so the listener stays strongly reachable for the
        // rest of the call. A second get() could return null if a collection happened in between.
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        // The arrays are handed over as the same references, not copies, so the listener sees
        // exactly what the caller filled in. Any change the listener makes to them is visible to
        // the caller afterwards.
        callback.onZoom(deckNum, zoomdt, zoomdtLow, zoomdtMid, zoomdtHi, rms, rmsLow, rmsMid, rmsHi, samplesPerPixel, waveformWidth, beatPos, beatType, cuePos, cueType, loopPos, loopType, markerPos, marketType, waveError);
    }

    /**
     * This overload always passes false for the isFx1 flag of the native four-argument version and
     * returns that version's int result unchanged.
     */
    public int setFxXYParameter(int unitNum, float xVal, float yVal){
        return setFxXYParameter(unitNum, xVal, yVal, false);
    }

    /**
     * This shorter onZoom overload takes waveformWidth as its second argument and has no
     * samplesPerPixel or beat, cue, loop and marker arrays. It forwards to the matching short
     * overload on the listener, not to the longer one.
     */
    @Override
    public void onZoom(int deckNum, int waveformWidth, int[] zoomdt, int[] zoomdtLow, int[] zoomdtMid, int[] zoomdtHi, int[] rms, int[] rmsLow, int[] rmsMid, int[] rmsHi, int waveError) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.onZoom(deckNum, waveformWidth, zoomdt, zoomdtLow, zoomdtMid, zoomdtHi, rms, rmsLow, rmsMid, rmsHi, waveError);
    }

    @Override
    public void updateSliderPos(int slider, float pos) {
        // Every relay from here down repeats the same single read and null check, so a collected
        // listener makes each of them a no-op rather than an error.
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.updateSliderPos(slider, pos);
    }

    @Override
    public void updateHotCue(int tcount, int posSamples, int type, int num, int exist) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.updateHotCue(tcount, posSamples, type, num, exist);
    }

    @Override
    public void onZoomPos(int num, int[] data, int dataNum) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.onZoomPos(num, data, dataNum);
    }

    @Override
    public void updatePadButtonPressed(int num, int padId) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.updatePadButtonPressed(num, padId);
    }

    @Override
    public void updateDeckButtonState(int deckId, int effectId, int state) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.updateDeckButtonState(deckId, effectId, state);
    }

    @Override
    public void updateLoopPoint(int slot, int mode, int startPos, int endPos, boolean isLooping, int in, int out) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.updateLoopPoint(slot, mode, startPos, endPos, isLooping, in, out);
    }

    /**
     * The char parameters and the long id go through with no conversion or range check. If the
     * caller passes null for targetpath, the listener receives null.
     */
    @Override
    public void loadedTrackChanged(int num, char status, char result, long id, char state, char error, String targetpath) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
       callback.loadedTrackChanged(num, status, result, id, state, error, targetpath);
    }

    @Override
    public void updateCurrentCuePoint(int num, int mode, int start, int end) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.updateCurrentCuePoint(num, mode, start, end);
    }

    @Override
    public void notifyUpdateBeatGrid(int num) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyUpdateBeatGrid(num);
    }

    @Override
    public void notifyChangeAudioRouting() {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyChangeAudioRouting();
    }

    /**
     * The final modifiers only prevent reassignment inside this method and do not change what the
     * listener receives.
     */
    @Override
    public void notifyChangeConnectedDevice(final String device, final boolean connected) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyChangeConnectedDevice(device, connected);
    }

    @Override
    public void notifyDetectOtherDevice(final String device) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyDetectOtherDevice(device);
    }

    /**
     * The firmware-related relays below pass their int and float values straight through, so any
     * range a percentage or status code is meant to have is not enforced here.
     */
    @Override
    public void notifyFWVersion(int firmwareVersion) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyFWVersion(firmwareVersion);
    }

    @Override
    public void notifyFWUpdateProgress(float progressPercentage) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyFWUpdateProgress(progressPercentage);
    }

    @Override
    public void notifyFWUpdateStatus(int updateStatus) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyFWUpdateStatus(updateStatus);
    }

    @Override
    public void notifyUpdatePadFx(int num) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyUpdatePadFx(num);
    }

    @Override
    public void updateDeckButtonPressed(int num, int deckId, boolean pressed) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.updateDeckButtonPressed(num, deckId, pressed);
    }

    @Override
    public void notifyChangeRecordingState(boolean isRecording) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyChangeRecordingState(isRecording);
    }

    @Override
    public void notifyUpdateRecordingTime(int buffer) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyUpdateRecordingTime(buffer);
    }

    @Override
    public void notifyEndAutoCrossFaderControl() {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyEndAutoCrossFaderControl();
    }

    /**
     * MIDI note and control-change values are forwarded as plain ints with no clamping, so the
     * listener must handle any value the caller supplies.
     */
    @Override
    public void notifyMidiNote(int note, boolean isNoteOn, int velocity) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyMidiNote(note, isNoteOn, velocity);
    }

    @Override
    public void notifyMidiCC(int type, int index, int value) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifyMidiCC(type, index, value);
    }

    @Override
    public void notifySyncWaveRange(int range) {
        final DJSystemFunctionCallBackIO callback = s_callBackReference.get();
        if (callback == null)
            return;
        callback.notifySyncWaveRange(range);
    }

    /**
     * From here on, every member is a static native method with no Java body, bound through JNI.
     * Calling one before its native library has been loaded throws UnsatisfiedLinkError. This
     * first getter is void and takes arrays, so those arrays are the only arguments it can write
     * results into.
     */
    public static native void getAutoLoopLength(int deckId, char[] beatRepeat, char[] timeSigValid);
    public static native int setAutoLoopLength(int deckId, char beatRepeat, char timeSigValid);
    public static native int setAutoLoopAssign(int deckId, int padId, char beatRepeat, char timeSigValid);
    public static native void getBeatGrid(final int deckNo);
    public static native int getBeatTotalCount(final int deckNo);
    public static native int getBeatCount(final int deckNo, final int nChunk, int[] nChunkSgn);
    public static native float getCurrentOutputBpm(final int deckNo);
    /**
     * Every argument except deckId is an array. Because Java passes array references and not
     * copies, any result this void method produces can reach the caller only through those arrays.
     */
    public static native void getLoadedAudioID(int deckId, char[] audioId, char[] targetType, long[] id, char[] state, char[] innerPath);
    public static native int getPlayingTime(int deckId);
    public static native int getTotalTime(int deckId);
    public static native int getBackGroundPlayingTime(int deckId);
    public static native int getPlayState(int deckId);
    /**
     * Follows the same array pattern: the left and right levels can come back only through the two
     * float arrays, because the method returns nothing.
     */
    public static native void getCurrentChannelLevel(int channel, float[] left, float[] right);
    public static native String getSystemString(int nStringType);
    /**
     * This getter and getOutputChannelRouting fill caller-supplied arrays, while their matching
     * setters take plain values or an array and report the outcome as a boolean.
     */
    public static native void getOutputDeviceInfo(String[] outDeviceID, int[] outDeviceNum);
    public static native boolean setOutputDeviceInfo(String deviceID, int outDeviceNum);
    public static native void getOutputChannelRouting(int outputNum, int[] channelNum);
    public static native boolean setOutputChannelRouting(int outputNum, int[] channelNum);
    public static native int getTempoRangeValue(int deckId);
    public static native int getPadMode(int deckId);
    public static native float getMasterHPCueMixRatio();
    public static native float getHPCueVolume();
    public static native float getMasterVolume();
    /**
     * Most commands in this block return an int, which this class passes back to the caller
     * without checking or translating it.
     */
    public static native int selectFx(int fxId, int midiEventType);
    public static native int selectCfx(int fxId, int midiEventType);
    public static native int selectPadFx(int deckId, int padGroup, int padId, int padButton);
    public static native int selectPadFxGroup(int deckId, int padGroup, int padId, int packOrEntryButton, int buttonMode);
    public static native String getCurrentController();
    public static native int reqGetFWVersion();
    public static native int pitchBendButtonDown(int deckId, boolean plusOrMinus);
    public static native int pitchBendButtonUp(int deckId, boolean plusOrMinus);
    public static native int masterTempoButtonDown(int deckId);
    public static native int tempoRangeButtonDown(int deckId);
    public static native int syncButtonDown(int deckId);
    public static native int playButtonDown(int deckId);
    public static native int cueButtonDown(int deckId);
    public static native int cueButtonUp(int deckId);
    public static native int hpCueButtonDown(int padGroup);
    public static native int hotcueButtonDown(int hotVal, int padGroup);
    public static native int startFWUpdate(String driver);
    public static native int samplerButtonDown(int padGroup, int hotVal);
    public static native int slipButtonDown(int padGroup);
    public static native int slicerButtonDown(int padGroup);
    public static native int touchJog(int padGroup);
    public static native int releaseJog(int padGroup);
    public static native int autoLoopButtonDown(int padGroup);
    public static native int autoLoopButtonDownWithPadIndex(int padGroup, int padId);
    public static native int reloopExitButtonDown(int slotNo);
    public static native int loopInButtonDown(int slotNo);
    public static native int loopOutButtonDown(int padGroup);
    public static native int loopDoubleButtonDown(int buttonMode);
    public static native int loopHalfButtonDown(int buttonMode);
    public static native int hotcueButtonUp(int inValue, int inHotIndex);
    public static native int startAutoCrossFaderControl(int outValue, int outHotIndex);
    public static native int padFxDown(int deckId, int padId);
    public static native int padFxUp(int deckId, int padId);
    public static native int setCrossFaderPos(float fPosition);
    public static native int setTrimKnobPos(int deckId, float fPosition);
    public static native int setChFaderPos(int deckId, float fPosition);
    public static native int setIsoHighFaderPos(int deckId, float fPosition);
    public static native int setIsoMidFaderPos(int deckId, float fPosition);
    public static native int setIsoLowFaderPos(int deckId, float fPosition);
    public static native int setTempoSliderPos(int deckId, float fPositionPrev);
    public static native int setSamplerVolumePos(float fPositionPrev);
    /**
     * This is the four-argument form behind the three-argument overload above. The Java side
     * passes isFx1 through untouched.
     */
    public static native int setFxXYParameter(int nFxId, float nX, float nY, boolean isFx1);
    public static native int loadSamplerFile(int nFileId, int deckId, String chunk);
    /**
     * load takes its slot, source, channel and auto-cue options as single chars and the slot id as
     * a long. Callers must narrow or widen their values to exactly these types before the call.
     */
    public static native int load(final int deckId, char slotType, char audioSource, long slotId, char channel, char doAutoCue, final String deviceId, final int trackId);
    public static native int turnOffComboFX(int divide);
    public static native int setZoomWaveRange(int deckId, int range);
    public static native int setZoomWaveWidth(int deckId, int outLength);
    public static native int setZoomWaveSlicerWidth(int deckId, int outLength);
    public static native int setSlicerSolotNum(int deckNo, int trackId);
    public static native int setTempoRange(int deckId, int outRange);
    public static native int setMasterVolume(float newMainVolume);
    public static native int setHPCueVolume(float newHpCueLevel);
    public static native int setMasterHPCueMixRatio(float newAudioMix);
    /**
     * setPadMode is one of the few setters here that returns nothing, so a caller gets no result
     * value to check.
     */
    public static native void setPadMode(int deckId, int newPadMode);
    public static native int setZoomWaveColorType(int setType);
    public static native int setJogSpeed(int deckId, float jogSpeed);
    public static native int setPlayintTime(int playTime, int playPosition);

    /**
     * The is, has and can queries return a plain boolean with no error code, unlike most of the
     * int-returning commands above.
     */
    public static native boolean isSyncModeOn(int deckId);
    public static native boolean isSlipModeOn(int deckId);
    public static native boolean isBackGroundPlaying(int deckId);
    public static native boolean isInSync();
    public static native boolean isMasterTempoOn(int deckId);
    public static native boolean isInLoop(int deckId);
    public static native boolean isPlayEnd(int deckId);
    public static native boolean isLoaded(int deckId);
    public static native boolean isScratching(int deckId);
    public static native boolean isPadFxOn(int deckId, int padId);
    public static native boolean hasCurrentCue(int deckId);
    public static native boolean canControlMasterVolume();
    public static native boolean canControlHPCueVolume();
    public static native boolean canControlMasterHPCueMixRatio();
    public static native boolean isUnableToLoadByLoadLock(int padGroup);
    public static native boolean canEditGrid(int deckId);
    public static native boolean canUndoEditedGrid(int deckId);
    /**
     * These two take no arguments and return nothing, so any effect they have is on state outside
     * this class.
     */
    public static native void resetVM();
    public static native void setVM();

    /**
     * The Java side keeps no state between these three zoom-wave calls, so nothing here checks
     * that they arrive in start, do, stop order.
     */
    public static native void startZoomWaveUpdate();
    public static native void doZoomWaveUpdate();
    public static native void stopZoomWaveUpdate();

    /**
     * The hotcue deletion and grid-editing commands return int results, which this class passes
     * back unchanged.
     */
    public static native int deleteHotcue(int padGroup, int slotNo);
    public static native int setGridOnCurrentPlayPosition(int num);
    public static native int undoEditedGrid(int num);

    /**
     * Recording start and stop take no arguments and report only through their int return value.
     * This class keeps no record of whether a recording is running.
     */
    public static native int startRecording();
    public static native int stopRecording();

    /**
     * Takes a slot number and track id plus a padFx flag, which is passed across JNI as a boolean
     * with no Java-side handling.
     */
    public static native int touchSlicerSlot(int slotNo, int trackId, boolean padFx);

}
