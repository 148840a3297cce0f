package download;

/**
 * Asks the activity to download the firmware found by the last check.
 */
public final class StartDownloadUpdateEvent {
}
