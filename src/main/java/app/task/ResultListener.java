/*
 * Callback that InvokeTask calls with its int code and payload object.
 */
package app.task;

public interface ResultListener {
   public void onResult(int meta, Object result);
}
