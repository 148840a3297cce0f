// Stand-in for androidx.core.os.HandlerCompat.createAsync: a Handler on the given looper.
package app.task;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
