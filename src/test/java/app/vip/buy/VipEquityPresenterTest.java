package app.vip.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.bramerel.edit.free.vip.view.VipEquityView;
import com.chaos.plugin.iap.model.IAPResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.net.BaseRequestBody;
import app.usercenter.model.VipManager;
import app.vip.order.server.OrderServer;
import app.vip.view.VipNotesView;
import app.wxpay.pay.WxPayManager;

/** The VIP equity purchase: the order from the order server goes to the payer, and no payer's answer makes the user VIP. */
@RunWith(RobolectricTestRunner.class)
public class VipEquityPresenterTest {
    private OrderServer server;
    private VipEquityPresenter presenter;
    private final List<IAPResult> results = new ArrayList<>();
    private final List<String> screen = new ArrayList<>();

    /** The equity screen as the presenter sees it: what it was told to show. */
    private final class Screen implements VipEquityView, VipNotesView {
        private final Activity activity;

        Screen(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public void showPurchaseSuccess() {
            screen.add("success");
        }

        @Override
        public void showPurchaseError() {
            screen.add("error");
        }

        @Override
        public void dismissLoading() {
            screen.add("loaded");
        }
    }

    @Before
    public void setUp() throws Exception {
        app.link.route.deeplink.CrossAppHelper.appContext = null;
        app.link.route.deeplink.CrossAppHelper.init(RuntimeEnvironment.getApplication());
        PayTask.resultStatus = "4000";
        server = new OrderServer();
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
        presenter = new VipEquityPresenter();
        presenter.attachView(new Screen(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @After
    public void tearDown() {
        presenter.release();
        WxPayManager.callback = null;
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.close();
    }

    private void buy(int payType) throws InterruptedException {
        Activity activity = (Activity) presenter.getView().getContext();
        presenter.purchase(activity, payType, "vip_month", results::add);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, results.size());
    }

    @Test
    public void aWeChatOrderFailsWhereWeChatIsNotInstalled() throws Exception {
        buy(43);
        assertTrue(server.requests().contains("/vip/order/create"));
        assertFalse(results.get(0).success);
        assertEquals(List.of("loaded"), screen);
        assertFalse(VipManager.INSTANCE.isVip());
    }

    @Test
    public void anAlipayOrderTheStandInLeavesUnpaidFailsWithItsStatus() throws Exception {
        buy(1);
        assertFalse(results.get(0).success);
        assertEquals("4000", results.get(0).message);
        assertEquals(List.of("loaded", "error"), screen);
        assertFalse(VipManager.INSTANCE.isVip());
    }
}
