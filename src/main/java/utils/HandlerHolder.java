/*
 * Wraps one Handler, set at construction, so it can be passed around.
 */
package utils;

import android.os.Handler;

public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
