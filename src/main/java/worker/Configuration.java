package worker;

import android.os.Handler;
import android.os.Looper;

import utils.HandlerHolder;

/**
 * The scheduler's configuration: the handler that delayed work is posted on.
 */
public final class Configuration {
    public final HandlerHolder handlerHolder = new HandlerHolder(new Handler(Looper.getMainLooper()));
}
