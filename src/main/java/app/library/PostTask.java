/*
 * Runnable that, when run, posts a SeekRequest carrying the stored item, the stored value and a
 * zero third argument on the default EventBus.
 */
package app.library;

import app.events.SeekRequest;
import app.index.ItemModel;
import org.greenrobot.eventbus.EventBus;

public final class PostTask implements Runnable {
   public final ItemModel target;
   public final int value;

   public PostTask(ItemModel target, int value) {
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      EventBus.getDefault().post(new SeekRequest(this.target, this.value, 0));
   }
}
