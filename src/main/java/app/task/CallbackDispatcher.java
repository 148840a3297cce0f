/*
 * Delivers results to a ResultListener through a supplied Executor. dispatch wraps the id and
 * value in an InvokeTask, and the task calls listener.onResult when the executor runs it, so the
 * listener's thread depends on the executor. The constructor keeps the executor, listener and
 * cache file, and takes digest from ProfileInstallRunner only on API 33.
 */
package app.task;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class CallbackDispatcher {
    public final ResultListener listener;
    public final Executor executor;
    public final byte[] digest;
    public final File file;
    public CallbackEntry[] callbacks;
    public byte[] bytes;
    public boolean ready = false;

    public CallbackDispatcher(AssetManager am, Executor executorService, ResultListener resultListener, String str, File dataCacheFile) {

        this.executor = executorService;
        this.listener = resultListener;
        this.file = dataCacheFile;
        // On every SDK level except 33, digest is null, so readers must allow for null.
        if (Build.VERSION.SDK_INT != 33) {
            this.digest = null;
        } else {
            this.digest = ProfileInstallRunner.api33Data;
        }
    }

    public final void dispatch(int taskId, Serializable value) {

        InvokeTask invokeTask = new InvokeTask(this, taskId, value);
        this.executor.execute(invokeTask);
    }
}
