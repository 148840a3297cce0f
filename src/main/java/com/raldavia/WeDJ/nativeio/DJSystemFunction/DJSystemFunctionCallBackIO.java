/*
 * Listener contract for events from the DJ system: waveform zoom and position redraws, cue, hot
 * cue and loop changes, slider values, deck and pad button presses, and track loads. It also
 * covers recording time and state, MIDI messages, audio routing, firmware update progress and
 * status, and device detection and connection. Methods that take a board index take it as their
 * first argument, and the onZoom overloads pass per-board data as int arrays.
 */
package com.raldavia.WeDJ.nativeio.DJSystemFunction;

public interface DJSystemFunctionCallBackIO {

    void onZoom(int wave_level,int nCrossPos,
                int[] nLoop,int[] nHotCue,int[] nCuePoint,int[] nLoad,
                int[] isUseBlinkMark,int[] nBeat,int[] nPlayPos,int[] nSlicerPos,
                int isEnable);

    /**
     * Told apart from the first onZoom by its twenty parameters. It adds start and end positions
     * along with MIDI, play, slicer display, eliminated, sub-BPM and multiple arrays, and ends
     * with an int len.
     */
    void onZoom( int nBoard,
                 int[] nStartPos,
                 int[] nEndPos,
                 int[] nLoop,
                 int[] nHotCue,
                 int[] nCuePoint,
                 int[] nLoad,
                 int[] isUseBlinkMark,
                 int[] nBeat,
                 int wave_level,
                 int nCrossPos,
                 int[] isMIDIOn,
                 int[] isPlay,
                 int[] nPlayPos,
                 int[] nSlicerPos,
                 int[] bSlicerDisp,
                 int[] isEliminated,
                 int[] nSubBPM,
                 int[] nMultiple,
                 int len);

    void onZoomPos(int wave_level,
                 int[] nCuePoint,
                 int len);


    void updateCurrentCuePoint(
            int nBoardIdx,
            int nColorGroup,
            int nColorId,
            int nPlayPos
    );

    //SLIDERPOS
    void updateSliderPos( int nSliderID, float fValuePos );

    void notifySyncWaveRange(int nRange);

    void notifyUpdatePadFx(int nBoardIdx);

    void notifyUpdateBeatGrid(int nBoardIdx);

    void updateDeckButtonState(int nRedChID,int  nOnID,int  nEffectBtnState);

    void updateDeckButtonPressed(int nBoardIdx, int pressedBtnId, boolean isHold);

    void updatePadButtonPressed(int nBoardIdx, int nPadBtnID);

    void updateHotCue(int nBoardIdx, int nHotcueID, int nHotcueType, int nStartPos, int nEndPos);

    /**
     * Track index, genre, format and rank arrive as Java char, an unsigned 16-bit type, while the
     * track ID is a 64-bit long.
     */
    void loadedTrackChanged(int nBoardIdx, char cTrackIndex, char cLoadedGenre, long lLoadedTrackID, char cLoadedFormat, char cLoadedRank, String strTrackPath);

    void updateLoopPoint(int nBoardIdx, int nInPos, int nOutPos, int nLoopLength, boolean isLoopStart, int nLoopPointPos, int nLcdLoopWidth);

    void notifyUpdateRecordingTime(int nRecTime);

    void notifyChangeRecordingState(boolean isOnRec);

    /**
     * The final modifiers on these parameters are not part of the method signature, so
     * implementations may declare them with or without final.
     */
    void notifyMidiCC(final int nMIDI, final int nMIDIID, final int nMIDIValuePID);
    void notifyMidiNote(final int nMIDI, final boolean isMIDI, final int nMIDIID);

    void notifyChangeAudioRouting();


    void notifyFWUpdateProgress(float fFWProgress);

    void notifyFWUpdateStatus(int nFWStatus);

    void notifyFWVersion( int nFWVersion );
    void notifyDetectOtherDevice(String strSSID);
    void notifyEndAutoCrossFaderControl();
    void notifyChangeConnectedDevice( String productName, boolean isConnect );


}
