/*
 * Wraps a received Intent so BLEScanReceiver can post it on EventBus.
 */
package com.raldavia.WeDJ;

import android.content.Intent;

public final class IntentEvent {
    public final Intent intent;

    public IntentEvent(Intent intent) {
        this.intent = intent;
    }
}
