package listeners;

import android.app.Activity;

import com.raldavia.WeDJ.BillingEvent;

import holder.NotificationSlot;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the answer to the unlock query (kind 3) and reports its response code to the settings
 * popup as a BillingEvent.
 */
public final class ProductDetailsListener {
    public final int kind;
    public final NotificationSlot slot;
    public final Activity activity;

    public ProductDetailsListener(int kind, NotificationSlot slot, Activity activity) {
        this.kind = kind;
        this.slot = slot;
        this.activity = activity;
    }

    public final void onProductDetailsResponse(int responseCode, List details) {
        EventBus.getDefault().post(new BillingEvent(responseCode));
    }
}
