package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.function.BooleanSupplier;

import app.analytics3.AppUtils;
import app.js.engine.JsBridge;
import app.js.engine.webview.WebViewPlugin;
import app.net.BaseRequestBody;
import app.share.dialog.ActivityLauncherKt;
import app.vip.order.server.OrderServer;
import selvorix.LaunchState;

/** The order and refund page: the page's orders come from the order server and a refund it submits reaches it. */
@RunWith(RobolectricTestRunner.class)
public class OrderWebActivityTest {
    private static final String SUBMIT = "{\"params\":{\"orderId\":\"%s\",\"userName\":\"Li\",\"phone\":\"555\",\"reason\":2,\"productName\":\"VIP month\",\"suggest\":\"none\"}}";
    private OrderServer server;

    @Before
    public void setUp() throws Exception {
        app.link.route.deeplink.CrossAppHelper.appContext = null;
        app.link.route.deeplink.CrossAppHelper.init(RuntimeEnvironment.getApplication());
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
        server = new OrderServer().addOrder("order-1", "VIP month", "12", 1_700_000_000_000L, 1_702_000_000_000L);
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.close();
        Context c = AppUtils.getContext();
        CommonSharedPrefs.putInt("vip_status_sp", c, "key_vip_status", 0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private OrderWebActivity open() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityLauncherKt.start(from);
        return Robolectric.buildActivity(OrderWebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void thePageGetsTheOrdersAndARefundItSubmitsReachesTheServer() throws Exception {
        OrderWebActivity page = open();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(cn.selvorix.R.id.a5w));
        assertEquals(server.url() + "/vip/order/page", web.getLastLoadedUrl());
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPlugin.INTERFACE_NAME);

        bridge.exec("{}", "Alex", "init_success_task", "1");
        await(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("action_to_js_order_list"));
        assertTrue(web.getLastEvaluatedJavascript().contains("order-1"));
        // back inside the page goes back there: the listed orders stay for the refund
        web.setCanGoBack(true);
        page.onBackPressed();
        assertFalse(page.isFinishing());

        CommonSharedPrefs.putInt("vip_status_sp", AppUtils.getContext(), "key_vip_status", 1);
        bridge.exec(String.format(SUBMIT, "order-1"), "Alex", "js_submit", "2");
        await(() -> String.valueOf(web.getLastEvaluatedJavascript()).contains("action_to_js_refund_state"));
        assertEquals(OrderServer.REFUNDED, server.statusOf("order-1"));
        assertEquals("Li", server.refundRequests().get(0).getString("userName"));
        assertEquals(2, server.refundRequests().get(0).getInt("reason"));
        assertTrue(web.getLastEvaluatedJavascript().contains("true"));
        // the refunded order's VIP is gone
        assertEquals(0, CommonSharedPrefs.getInt("vip_status_sp", AppUtils.getContext(), "key_vip_status", -1));

        // the page lists the orders again and asks once more: the server refuses, the page is told it failed
        bridge.exec("{}", "Alex", "init_success_task", "3");
        await(() -> server.requests().stream().filter(r -> r.startsWith("/vip/order/list")).count() == 2
                && String.valueOf(web.getLastEvaluatedJavascript()).contains("action_to_js_order_list"));
        bridge.exec(String.format(SUBMIT, "order-1"), "Alex", "js_submit", "4");
        await(() -> server.refundRequests().size() == 2
                && String.valueOf(web.getLastEvaluatedJavascript()).contains("{\"refund\":false}"));
    }

    @Test
    public void aRefundOfAnOrderThePageNeverListedIsNotSent() throws Exception {
        OrderWebActivity page = open();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(cn.selvorix.R.id.a5w));
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPlugin.INTERFACE_NAME);
        bridge.exec(String.format(SUBMIT, "order-9"), "Alex", "js_submit", "1");
        ShadowLooper.idleMainLooper();
        assertTrue(server.refundRequests().isEmpty());
        assertEquals("当前网络不稳定", ShadowToast.getTextOfLatestToast());
    }
}
