/*
 * Runnable that holds a code and payload for a CallbackDispatcher and, when run, passes both to
 * that dispatcher's listener on whichever thread executes it.
 */
package app.task;

public final class InvokeTask implements Runnable {
   public final CallbackDispatcher owner;
   public final int code;
   public final Object payload;

   public InvokeTask(CallbackDispatcher dispatcher, int code, Object payload) {
      this.owner = dispatcher;
      this.code = code;
      this.payload = payload;
   }

   @Override
   public final void run() {
      Object payload = this.payload;
      this.owner.listener.onResult(this.code, payload);
   }
}
