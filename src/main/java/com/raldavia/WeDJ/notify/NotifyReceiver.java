/*
 * Receives notification button broadcasts and forwards them to the native deck controls. A play
 * action presses the play button of the deck named in DECK_ID unless its play state is 2. A pause
 * action presses the same button unless the state is 1, so one button press toggles either way.
 * Other actions do nothing.
 */
package com.raldavia.WeDJ.notify;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldavia.WeDJ.nativeio.DJSystemFunction.DJSystemFunctionIO;

public class NotifyReceiver extends BroadcastReceiver {

   @Override
   public final void onReceive(Context context, Intent intent) {
      try {
         String action = intent.getAction();
         if (action.equals("notify.action.PLAY_BUTTON")) {
            // When the DECK_ID extra is absent, the deck defaults to 0.
            int deckId = intent.getIntExtra("notify.extra.DECK_ID", 0);
            if (DJSystemFunctionIO.getPlayState(deckId) != 2) {
               DJSystemFunctionIO.playButtonDown(deckId);
            }
         } else if (action.equals("notify.action.PAUSE_BUTTON")) {
            int deckId = intent.getIntExtra("notify.extra.DECK_ID", 0);
            if (DJSystemFunctionIO.getPlayState(deckId) != 1) {
               DJSystemFunctionIO.playButtonDown(deckId);
            }
         }
      } catch (UnsatisfiedLinkError e) {
         // native library unavailable: drop the notification controls
         ((NotificationManager) context.getSystemService("notification")).cancelAll();
      }
   }
}
