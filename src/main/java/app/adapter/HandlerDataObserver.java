package app.adapter;

import android.os.Handler;

/**
 * An adapter observer that carries a main-thread handler.
 */
public final class HandlerDataObserver extends AdapterDataObserver {
    public Handler handler;
}
