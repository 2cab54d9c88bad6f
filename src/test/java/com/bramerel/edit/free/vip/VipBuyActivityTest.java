package com.bramerel.edit.free.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.chaos.plugin.iap.IAPPlugin;
import com.filter.camera.common.pref.CommonSharedPrefs;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.analytics3.AppUtils;
import app.camera.util.VipCache;
import app.config.loader.VipBuyLauncher;
import app.net.BaseRequestBody;
import app.vip.order.server.OrderServer;
import app.vip.ui.fragment.equity.AdHelperKt;
import app.webview.controller.ActionController;
import app.webview.core.WebAppContext;
import app.wxpay.pay.WxPayManager;
import app.usercenter.model.VipManager;
import cn.minomex.userguide.NewGuideAnimationFragment;
import selvorix.LaunchState;

/** The VIP purchase page: reached by its link, it hosts the equity page, whose goods the home fetched on its start; an unpaid order leaves VIP off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipBuyActivityTest {
    private static final String GOODS = "{\"equityId\":\"e1\",\"equityName\":\"VIP\",\"goods\":[{\"equityId\":\"e1\",\"goodsId\":\"vip_month\",\"goodsName\":\"Month\",\"price\":\"12\",\"oriPrice\":\"18\",\"disPrice\":\"6\",\"days\":30,\"flags\":[],\"images\":[]}]}";

    @Before
    @After
    public void reset() {
        app.link.route.deeplink.CrossAppHelper.appContext = null;
        app.link.route.deeplink.CrossAppHelper.init(RuntimeEnvironment.getApplication());
        Context c = AppUtils.getContext();
        CommonSharedPrefs.putLong("privilege_sp", c, "key_privilege_start_time", 0L);
        CommonSharedPrefs.putInt("vip_status_sp", c, "key_vip_status", 0);
        CommonSharedPrefs.putLong("vip_status_sp", c, "key_vip_end_time", 0L);
        CommonSharedPrefs.putString("vip_goods_cache", c, "key_goods_groups", "");
        VipManager.vipFlag = false;
    }

    @Test
    public void vipLinkOpensThePurchasePageWithItsGuide() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VipBuyLauncher.launch(from, "test");
        Intent next = shadowOf(from).getNextStartedActivity();
        ResolveInfo target = from.getPackageManager().resolveActivity(next, 0);
        assertEquals(sugar.RouterActivity.class.getName(), target.activityInfo.name);
        sugar.RouterActivity router = Robolectric.buildActivity(sugar.RouterActivity.class, next).setup().get();
        next = shadowOf(router).getNextStartedActivity();
        assertEquals(VipBuyActivity.class.getName(), next.getComponent().getClassName());

        VipBuyActivity page = Robolectric.buildActivity(VipBuyActivity.class, next).setup().get();
        assertNotNull(page.errorPageFragment);
        assertTrue(page.errorPageFragment.isAdded());
        NewGuideAnimationFragment guide = page.guideFragment;
        assertTrue(guide != null && guide.isAdded());
        // the guide's last "next" opens the purchase page in its place
        TextView guideNext = guide.getView().findViewById(com.filter.camera.lite.R.id.next);
        guideNext.performClick();
        guideNext.performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        assertFalse(guide.isAdded());
        assertTrue(page.errorPageFragment.isAdded());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(application = com.bramerel.edit.free.CameraApp.class)
    public void theEquityPageListsTheGoodsTheHomeFetchedAndAPurchaseTheStandInLeavesUnpaidFails() throws Exception {
        OrderServer server = new OrderServer().addGoodsGroup(new JSONObject(GOODS));
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
        try {
            // the home, opened by its link, fetches the goods on its start
            Application app = RuntimeEnvironment.getApplication();
            LaunchState.INSTANCE.markPrivacyAgreed(app);
            selvorix.DeepLinkRouter.open("xapplink://cn.selvorix/home", app, "home");
            sugar.RouterActivity router = Robolectric.buildActivity(sugar.RouterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            Activity from = Robolectric.buildActivity(cn.minomex.MainActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
            for (int i = 0; i < 500 && VipCache.instance.getGroups().isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue(server.requests().contains("/vip/goods/list"));

            VipBuyLauncher.launch(from, "test");
            router = Robolectric.buildActivity(sugar.RouterActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
            VipBuyActivity page = Robolectric.buildActivity(VipBuyActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
            AdHelperKt equity = page.errorPageFragment;
            assertTrue(equity.isAdded());

            // the page's calls to its IAP bridge, as the page makes them
            IAPPlugin iap = new IAPPlugin(page, new ActionController() {
            });
            WebAppContext bridge = new WebAppContext(new WebAppContext.WebViewHost(equity.webView, equity.plugin.getJsEngine()), "7");
            ShadowWebView web = shadowOf(equity.webView);
            iap.exec("godsList", new JSONObject(), bridge);
            String goods = answer(web, "\"7\"");
            assertTrue(goods, goods.contains("vip_month") && goods.contains("OK"));

            iap.exec("buyGoods", new JSONObject("{\"type\":1,\"productId\":\"vip_month\"}"), bridge.forCallback("8"));
            String bought = answer(web, "\"8\"");
            assertTrue(server.requests().contains("/vip/order/create"));
            assertTrue(bought, bought.contains("ERROR") && bought.contains("4000"));
            assertFalse(VipManager.INSTANCE.isVip());
            assertFalse(((sugar.LoadingFrameLayout) equity.getView().findViewById(com.filter.camera.lite.R.id.circle_progress_bar)).isShowing());
        } finally {
            WxPayManager.callback = null;
            System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
            server.close();
        }
    }

    /** The page's answer to the call of the given callback id. */
    private static String answer(ShadowWebView web, String callbackId) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            String script = web.getLastEvaluatedJavascript();
            if (script != null && script.contains(callbackId)) {
                return script;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer for " + callbackId);
    }
}
