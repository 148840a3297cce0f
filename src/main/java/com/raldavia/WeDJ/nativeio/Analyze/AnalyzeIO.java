/*
 * Static relay that hands track-analysis results to one Java listener. Each update, complete, fail
 * and progress method reads the registered AnalyzerCallbacks from a weak reference and passes its
 * arguments through unchanged. When no listener is set, or it has been collected, the method
 * returns quietly instead. setCallback installs the listener, and the caller must keep its own
 * strong reference to it because this class holds only a weak one. A root directory path sits in a
 * separate static field with a getter and setter; the relay methods take their path as a parameter
 * instead of reading it.
 */
package com.raldavia.WeDJ.nativeio.Analyze;

import java.lang.ref.WeakReference;

public class AnalyzeIO {


    /**
     * Written only by setAnalyzeRootDirPath and read only by getAnalyzeRootDirPath; it stays null
     * until set, and each relay method uses its own analyzeRootDirPath argument rather than this
     * field.
     */
    private static String s_analyzeRootDirPath;

    /**
     * Null until the first setCallback, and a single slot, so a later registration replaces the
     * earlier one; because the reference is weak, a collected listener makes every event drop with
     * no error.
     */
    private static WeakReference<AnalyzerCallbacks> s_callbackReference;

    public static native void setVM();
    public static native void resetVM();

    public static void updateAnalyzeData(long trackID, short analyzeType, String analyzeRootDirPath,
                                  short[] minData, short[] maxData, int[] segmentInfo, long filledMinMaxNum) {
        AnalyzerCallbacks callback;
        // The referent is read once into a local so that the null test and the call use the same
        // object; calling get() twice could return null on the second read if the collector
        // cleared the reference in between. The same pattern guards every relay method below.
        if (s_callbackReference == null || (callback = s_callbackReference.get()) == null) {
            return;
        }
        callback.updateAnalyzeData(trackID, analyzeType, analyzeRootDirPath, minData, maxData, segmentInfo, filledMinMaxNum);
    }

    /**
     * Overload of the relay above, told apart by its parameter types; it forwards to the matching
     * AnalyzerCallbacks overload.
     */
    public static void updateAnalyzeData(long trackID, short analyzeType, String analyzeRootDirPath,
                                  int totalInstrumentSegment, String instrumentColorLabel, float startPosInSec, float endPosInSec)
    {
        AnalyzerCallbacks callback;
        if (s_callbackReference == null || (callback = s_callbackReference.get()) == null) {
            return;
        }
        callback.updateAnalyzeData(trackID, analyzeType, analyzeRootDirPath,
                totalInstrumentSegment, instrumentColorLabel, startPosInSec, endPosInSec);
    }

    /**
     * Forwards to updateWholeWaveData on the listener, whose name differs by a capital W.
     */
    public static void updateWholewaveData(long trackID, short analyzeType, String analyzeRootDirPath,
                                    byte[] minL, byte[] maxL,
                                    byte[] minL_mid, byte[] maxL_mid,
                                    byte[] minL_high, byte[] maxL_high,
                                    int totalNum, int segmentNum)
    {
        AnalyzerCallbacks callback;
        if (s_callbackReference == null || (callback = s_callbackReference.get()) == null) {
            return;
        }
        callback.updateWholeWaveData(trackID, analyzeType, analyzeRootDirPath,
                minL, maxL, minL_mid, maxL_mid, minL_high, maxL_high, totalNum, segmentNum);
    }

    public static void updateBeatInfoData(long trackID, short analyzeType, String analyzeRootDirPath,
                                   short[] beatTypeData,
                                   short[] barNoData,
                                   int[] beatPositionData,
                                   long beatTypeDataNum,
                                   int beatGridShift) {
        AnalyzerCallbacks callback;
        if (s_callbackReference == null || (callback = s_callbackReference.get()) == null) {
            return;
        }

        callback.updateBeatInfoData(trackID, analyzeType, analyzeRootDirPath,
                beatTypeData, barNoData, beatPositionData, beatTypeDataNum, beatGridShift);
    }

    public static void completeAnalyze(long trackID, short analyzeType, String analyzeRootDirPath) {
        AnalyzerCallbacks callback;
        if (s_callbackReference == null || (callback = s_callbackReference.get()) == null) {
            return;
        }
        callback.completeAnalyze(trackID, analyzeType, analyzeRootDirPath);
    }

    public static void failAnalyze(long trackID, short analyzeType, String analyzeRootDirPath) {
        AnalyzerCallbacks callback;
        if (s_callbackReference == null || (callback = s_callbackReference.get()) == null) {
            return;
        }
        callback.failAnalyze(trackID, analyzeType, analyzeRootDirPath);
    }

    public static void updateProgress(long trackID, short analyzeType, String analyzeRootDirPath, int percent) {
        AnalyzerCallbacks callback;
        if (s_callbackReference == null || (callback = s_callbackReference.get()) == null) {
            return;
        }
        callback.updateProgress(trackID, analyzeType, analyzeRootDirPath, percent);
    }

    /**
     * Passing null creates a reference whose get() returns null, which turns every relay into a
     * no-op.
     */
    public static void setCallback(AnalyzerCallbacks callback) {
        s_callbackReference = new WeakReference<AnalyzerCallbacks>(callback);
    }

    public static String getAnalyzeRootDirPath() {
        return s_analyzeRootDirPath;
    }

    public static void setAnalyzeRootDirPath(String path) {
        s_analyzeRootDirPath = path;
    }

}
