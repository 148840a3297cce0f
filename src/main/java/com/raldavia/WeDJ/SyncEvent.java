/*
 * Event carrying a sync flag; DjState.postSyncOff posts it with false.
 */
package com.raldavia.WeDJ;

public final class SyncEvent {
    public final boolean enabled;

    public SyncEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
