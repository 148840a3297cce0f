/*
 * Decides whether a piece of work may run by checking it against a fixed set of constraint
 * trackers. The constructor builds the trackers from ServiceHub, and replaceTrackedWork detaches
 * them, hands them the new work set and re-attaches this object as their listener. isEligible then
 * consults each tracker's current value and tracked ids, and reset empties those id lists. Every
 * method works under the one lock object.
 */
package app.constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

import app.hub.ConditionTracker;
import app.hub.ServiceHub;
import app.hub.SignalTracker;
import app.hub.StateTracker;
import app.hub.StatusTracker;
import app.model.TaskExecutor;

import worker.Logger;

import trackers.ChargeTracker;
import trackers.ConstraintTracker;
import trackers.ConstraintsCallback;
import trackers.SensorTracker;
import trackers.Track;

public final class WorkConstraintsTracker implements ConstraintsCallback {
   public static final int DEFAULT_STATE = 0;
   public final WorkConstraintsCallback callback;
   public final Object lock;
   /**
    * Seven trackers, in the fixed order built by the constructor; every loop below visits them in
    * this order.
    */
   public final ConstraintTracker[] trackers;


   static {
      Logger.setTag("WorkConstraintsTracker");
   }

   public WorkConstraintsTracker(Context context, TaskExecutor prefKeys, WorkConstraintsCallback callback) {
      Context applicationContext = context.getApplicationContext();
      this.callback = callback;
      // ServiceHub.getInstance is called again for each tracker with the application context, and
      // five of the seven trackers share its items object.
      this.trackers = new ConstraintTracker[]{new SensorTracker((StateTracker)ServiceHub.getInstance(applicationContext, prefKeys).callback, 0),
            new SensorTracker((StatusTracker)ServiceHub.getInstance(applicationContext, prefKeys).handler, 1),
            new SensorTracker((SignalTracker)ServiceHub.getInstance(applicationContext, prefKeys).menuCache, 4),
            new SensorTracker((ConditionTracker)ServiceHub.getInstance(applicationContext, prefKeys).items, 2),
            new SensorTracker((ConditionTracker)ServiceHub.getInstance(applicationContext, prefKeys).items, 3), new ChargeTracker((ConditionTracker)ServiceHub.getInstance(applicationContext, prefKeys).items),
            new Track((ConditionTracker)ServiceHub.getInstance(applicationContext, prefKeys).items)};
      this.lock = new Object();
   }

   // Returns false once a tracker with a current value is constrained and tracks the given id.
   public final boolean isEligible(String workSpecId) {
      // A tracker whose value is still null is skipped, so it never blocks work; with no blocking
      // tracker the answer is true.
      synchronized(this.lock) {
         for (ConstraintTracker tracker : this.trackers) {
            Object value = tracker.value;
            if(value != null && tracker.isConstrained(value) && tracker.workSpecIds.contains(workSpecId)) {
               Logger.get().debug();
               return false;
            }
         }
         return true;
      }
   }

   /**
    * Three passes in a row, all under the lock: clear each listener, call replace on every
    * tracker, then set each listener back to this object.
    */
   public final void replaceTrackedWork(Collection workSpecs) {
      synchronized(this.lock) {
         ConstraintTracker[] detachTrackers = this.trackers;
         for (ConstraintTracker tracker : detachTrackers) {
            // Only trackers that still have a listener are cleared, and each clearing is followed
            // by update(null, value) with the tracker's current value.
            if(tracker.listener != null) {
               tracker.listener = null;
               tracker.update(null, tracker.value);
            }
         }
         ConstraintTracker[] replaceTrackers = this.trackers;
         for (ConstraintTracker tracker : replaceTrackers) {
            tracker.replace(workSpecs);
         }
         ConstraintTracker[] attachTrackers = this.trackers;
         for (ConstraintTracker tracker : attachTrackers) {
            // Re-attachment happens only after every tracker has received the new work set; each
            // change is followed by update(this, value).
            if(tracker.listener != this) {
               tracker.listener = this;
               tracker.update(this, tracker.value);
            }
         }
      }
   }

   public final void reset() {
      synchronized(this.lock) {
         for (ConstraintTracker tracker : this.trackers) {
            ArrayList workSpecIds = tracker.workSpecIds;
            // Trackers with an empty id list are left alone, so only trackers that actually lose
            // ids notify.
            if(!workSpecIds.isEmpty()) {
               workSpecIds.clear();
               tracker.notifier.notifyChanged(tracker);
            }
         }
      }
   }
}
