package com.bramerel.edit.free.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.net.BaseRequestBody;
import app.paging.LoadState;
import app.vip.order.list.VipOrderAdapter;
import app.vip.order.server.OrderServer;
import sugar.OrderWebActivity;

/** The VIP order history: the user's orders page by page from the order server, empty and failed loads, the refund entry. */
@RunWith(RobolectricTestRunner.class)
public class VipNotesActivityTest {
    private OrderServer server;

    @Before
    public void setUp() throws Exception {
        app.link.route.deeplink.CrossAppHelper.appContext = null;
        app.link.route.deeplink.CrossAppHelper.init(RuntimeEnvironment.getApplication());
        server = new OrderServer();
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.close();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void addOrders(int count) {
        for (int i = 1; i <= count; i++) {
            server.addOrder("order-" + i, "VIP month " + i, "12", 1_700_000_000_000L + i, 1_702_000_000_000L + i);
        }
    }

    private static VipOrderAdapter adapterOf(VipNotesActivity page) {
        return (VipOrderAdapter) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void showsTheOrdersPageByPageUntilTheLast() throws Exception {
        addOrders(12);
        VipNotesActivity page = Robolectric.buildActivity(VipNotesActivity.class).setup().visible().get();
        VipOrderAdapter adapter = adapterOf(page);
        await(() -> adapter.getItems().size() == 10);
        assertEquals("order-1", adapter.getItems().get(0).getOrderId());
        assertEquals(View.VISIBLE, page.findViewById(R.id.recyclerView).getVisibility());

        // the list's end comes into view: the next page is asked for and added below
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getItems().size() == 12);
        assertEquals("order-12", adapter.getItems().get(11).getOrderId());
        await(() -> adapter.getLoadState() == LoadState.NO_DATA);
        assertTrue(server.requests().contains("/vip/order/list?page=1&size=10"));
        assertTrue(server.requests().contains("/vip/order/list?page=2&size=10"));
    }

    @Test
    public void noOrdersShowsTheEmptyPage() throws Exception {
        VipNotesActivity page = Robolectric.buildActivity(VipNotesActivity.class).setup().get();
        await(() -> page.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llRefresh).getVisibility());
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsTheOrders() throws Exception {
        addOrders(2);
        server.failNext(1);
        VipNotesActivity page = Robolectric.buildActivity(VipNotesActivity.class).setup().get();
        await(() -> page.findViewById(R.id.llRefresh).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.recyclerView).getVisibility());

        page.findViewById(R.id.tvRefresh).performClick();
        await(() -> adapterOf(page).getItems().size() == 2);
        assertEquals(View.GONE, page.findViewById(R.id.llRefresh).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void theRefundEntryOpensTheOrderPage() throws Exception {
        VipNotesActivity page = Robolectric.buildActivity(VipNotesActivity.class).setup().get();
        // the page's own load ends here: left running, it would read the server setting of the next test and take its failure
        await(() -> page.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.apply_for_refund).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderWebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnRetryNotSkipped() throws Exception {
        addOrders(12);
        VipNotesActivity page = Robolectric.buildActivity(VipNotesActivity.class).setup().visible().get();
        VipOrderAdapter adapter = adapterOf(page);
        await(() -> adapter.getItems().size() == 10);
        server.failNext(1);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getLoadState() == LoadState.NET_ERROR);
        ShadowLooper.idleMainLooper();
        assertEquals(1, server.requests().stream().filter(r -> r.contains("page=2")).count());

        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
        footer.itemView.performClick();
        await(() -> adapter.getItems().size() == 12);
        assertEquals(2, server.requests().stream().filter(r -> r.contains("page=2")).count());
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("page=3")));
    }
}
