/*
 * A single static Handler on the main looper handles popup messages: what 0 makes obj visible,
 * what 1 detaches it from its ViewGroup parent, and other codes return false.
 */
package popup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows (message 0) and dismisses (message 1) queued popups on the main thread.
 */
public final class PopupHost {
    public static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Each message's obj is cast to View before what is checked, so a non-View obj fails
            // for any code.
            View view = (View) message.obj;
            if (message.what == 0) {
                view.setVisibility(View.VISIBLE);
                return true;
            }
            if (message.what == 1) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return true;
            }
            return false;
        }
    });
}
