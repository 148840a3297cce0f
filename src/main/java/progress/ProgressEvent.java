package progress;

/**
 * Posted when the engine reports the progress of a track analysis (AnalyzerCallbacks.updateProgress).
 */
public final class ProgressEvent {
}
