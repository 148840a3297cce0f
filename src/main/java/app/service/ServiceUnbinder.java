/*
 * Unbinds a service connection from a context without letting a failed unbind escape to the
 * caller.
 */
package app.service;

import app.common.BindingConnection;

import android.content.Context;

import java.util.NoSuchElementException;

public final class ServiceUnbinder {

   public static final Object lock = new Object();
   public static volatile ServiceUnbinder instance;

   public ServiceUnbinder() {
   }

   public final void unbindSafely(Context context, BindingConnection connection) {
      try {
         // unbindService throws IllegalArgumentException for a connection that is not bound; that
         // exception and the other two listed are ignored.
         context.unbindService(connection);
      } catch (NoSuchElementException | IllegalArgumentException | IllegalStateException e) {
      }

   }
}
