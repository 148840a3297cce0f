package beat;

/**
 * Posted when the engine has sent a track's beat information (AnalyzerCallbacks.updateBeatInfoData).
 */
public final class BeatInfoEvent {
}
