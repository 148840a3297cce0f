package verify;

/**
 * Asks the activity to check the update server for a newer DDJ-WeGO4 firmware.
 */
public final class StartVerifyUpdateEvent {
}
