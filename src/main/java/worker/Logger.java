/*
 * Serves one shared logger whose methods write fixed messages to the Android log under the tag
 * "WM"; tagWithPrefix and setTag only return "WM-" plus the name and store nothing.
 */
package worker;

import android.util.Log;

/**
 * The scheduler's logger: one shared instance, messages under the tag "WM-<name>".
 */
public final class Logger {
    public static final Logger instance = new Logger();

    public static Logger get() {
        return instance;
    }

    public static String tagWithPrefix(String name) {
        return "WM-" + name;
    }

    public static String setTag(String name) {
        return tagWithPrefix(name);
    }

    /**
     * Only the first throwable is attached, and a call with none logs with no throwable.
     */
    public final void debug(Throwable... throwables) {
        Log.d("WM", "debug", throwables.length > 0 ? throwables[0] : null);
    }

    public final void verbose() {
        Log.v("WM", "verbose");
    }

    public final void error() {
        Log.e("WM", "error");
    }
}
