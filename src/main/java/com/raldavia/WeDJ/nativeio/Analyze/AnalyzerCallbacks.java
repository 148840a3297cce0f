/*
 * Listener contract for the events that AnalyzeIO relays. Every method receives the track ID,
 * analysis type and root directory path first, followed by that event's payload, and AnalyzeIO
 * passes each argument through unchanged.
 */
package com.raldavia.WeDJ.nativeio.Analyze;

public interface AnalyzerCallbacks {

    void updateAnalyzeData(long trackID, short analyzeType, String analyzeRootDirPath,
                           short[] minData, short[] maxData, int[] segmentInfo, long filledMinMaxNum);

    /**
     * Overload of the min/max update above, chosen by argument types; it carries an instrument
     * segment count, a color label, and a start and end time in seconds.
     */
    void updateAnalyzeData(long trackID, short analyzeType, String analyzeRootDirPath,
                           int totalInstrumentSegment, String instrumentColorLabel, float startPosInSec, float endPosInSec);

    void updateWholeWaveData(long trackID, short analyzeType, String analyzeRootDirPath,
                             byte[] minL,byte[] maxL,
                             byte[] minL_mid,byte[] maxL_mid,
                             byte[] minL_high,byte[] maxL_high,
                             int totalNum, int segmentNum);

    void updateBeatInfoData(long trackID, short analyzeType, String analyzeRootDirPath,
                            short[] beatTypeData, short[] barNoData, int[] beatPositionData, long beatTypeDataNum,
                            int beatGridShift);

    void completeAnalyze(long trackID, short analyzeType, String analyzeRootDirPath);
    void failAnalyze(long trackID, short analyzeType, String analyzeRootDirPath);
    void updateProgress(long trackID, short analyzeType, String analyzeRootDirPath, int percent);

}
