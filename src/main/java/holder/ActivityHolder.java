package holder;

import android.app.Activity;

import billing.BillingConnection;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly and its billing connection (first in billingSlot), started at once.
 */
public final class ActivityHolder {
    public final WeakReference activityRef;
    public final NotificationSlot billingSlot;

    public ActivityHolder(Activity activity) {
        this.activityRef = new WeakReference(activity);
        BillingConnection connection = new BillingConnection(activity.getApplicationContext());
        connection.startConnection();
        this.billingSlot = new NotificationSlot(connection, null, null);
    }
}
