// Stand-in for the Google Play billing client. There is no store on this machine: the connection is
// ready once started, and every product query answers that nothing can be bought (unpaid).
package billing;

import android.content.Context;

import java.util.ArrayList;

import listeners.ProductDetailsListener;
import query.QueryParams;

public class BillingConnection {
    /** Response code of the billing service: billing is not available. */
    public static final int BILLING_UNAVAILABLE = 3;

    public final Context context;
    public boolean ready;

    public BillingConnection(Context context) {
        this.context = context;
    }

    public void startConnection() {
        this.ready = true;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void queryProductDetails(QueryParams params, ProductDetailsListener listener) {
        listener.onProductDetailsResponse(BILLING_UNAVAILABLE, new ArrayList());
    }

    public void endConnection() {
        this.ready = false;
    }
}
