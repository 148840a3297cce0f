package listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import billing.BillingConnection;

import com.raldavia.WeDJ.BillingEvent;
import com.raldavia.WeDJ.DjState;

import common.ProductQuery;

import holder.ActivityHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import query.QueryParams;

@RunWith(RobolectricTestRunner.class)
public class UnlockQueryTest {
    private final List<BillingEvent> results = new ArrayList<>();

    @Subscribe
    public void onBilling(BillingEvent event) {
        results.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void unlockQueryWithoutAStoreReportsFailureAndLeavesTheAppLimited() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActivityHolder holder = new ActivityHolder(activity);
        BillingConnection connection = (BillingConnection) holder.billingSlot.first;

        connection.queryProductDetails(new QueryParams(new ProductQuery()), new ProductDetailsListener(3, holder.billingSlot, activity));

        assertEquals(1, results.size());
        assertNotEquals(0, results.get(0).result);
        assertFalse(DjState.isLocked());
    }
}
