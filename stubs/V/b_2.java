// Stand-in for androidx AsyncTaskLoader (obfuscated V.b_2): e() runs f() (loadInBackground) on a
// background thread and delivers its result with b(..) on the main thread; a() cancels, dropping it.
package V;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import loader.Loader;

public abstract class b_2 extends Loader {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "AsyncTaskLoader");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    private Object task;

    public b_2(Context context) {
        super(context);
    }

    /** loadInBackground. */
    public abstract Object f();

    @Override
    public void e() {
        a();
        final Object token = new Object();
        task = token;
        EXECUTOR.execute(() -> {
            final Object result = f();
            main.post(() -> {
                if (task == token) {
                    task = null;
                    h = false;
                    b(result);
                }
            });
        });
    }

    @Override
    public void a() {
        task = null;
    }
}
