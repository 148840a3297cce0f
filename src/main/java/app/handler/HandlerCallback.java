package app.handler;

import android.os.Handler;
import android.os.Message;

import app.hub.ServiceHub;

import popup.PopupRecord;

/**
 * Handler callback of a popup queue (kind 0), an adapter observer (kind 1) or an ItemAdapter
 * (kind 2). Kind 0 takes the queue's timeout (message 0): the timed-out popup is dismissed with
 * event 2. The others take no messages of their own: each one is left to the handler.
 */
public final class HandlerCallback implements Handler.Callback {
    public final int kind;
    public final Object target;

    public HandlerCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (kind == 0 && msg.what == 0) {
            ServiceHub hub = (ServiceHub) target;
            synchronized (hub.callback) {
                hub.notifyDismiss((PopupRecord) msg.obj, 2);
            }
            return true;
        }
        return false;
    }
}
