/*
 * Holds a copy-on-write set of observers and a volatile dispatcher field that can be read across
 * threads.
 */
package app.observe;

import androidx.activity.d_2;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ObserverHub {

   public final CopyOnWriteArraySet observers = new CopyOnWriteArraySet<>();
   public volatile d_2 dispatcher;

   public ObserverHub() {
   }
}
