/*
 * Writes each message to the Android debug log under the tag "Connection".
 */
package app.connection;

import android.util.Log;

public final class ConnectionLogger {
    public final void log(String message) {
        Log.d("Connection", message);
    }
}
