package app.task;

import java.util.concurrent.Executor;

import app.executor.TaskExecutorHolder;

// mode 0 runs the task on the calling thread, any other mode hands it to the background executor
public final class DirectOrPoolExecutor implements Executor {
   /**
    * Any value other than 0 selects the background executor.
    */
   public final int mode;

   public DirectOrPoolExecutor(int mode) {

      this.mode = mode;
   }

   @Override
   public final void execute(Runnable runnable) {
      switch (this.mode) {
         case 0: {
            // Runs synchronously, so exceptions from the task reach the caller of execute.
            runnable.run();
            return;
         }
         default: {
            TaskExecutorHolder.getInstance().delegate.backgroundExecutor.execute(runnable);
            return;
         }
      }
   }
}
