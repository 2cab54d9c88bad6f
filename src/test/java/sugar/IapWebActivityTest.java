package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.filter.camera.common.pref.CommonSharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.analytics3.AppUtils;
import app.js.engine.JsBridge;
import app.js.engine.webview.WebViewPlugin;
import app.lib.base.common.nav.WebNavigator;
import app.usercenter.model.VipManager;
import app.jsbridge.handler.callback.CountingInputStream;
import app.share.dialog.ShareDialogFragment;
import billing.BillingService;
import cn.selvorix.R;
import com.bramerel.edit.js.PickuPlugin;

/** The in-app web page: opened with its url, its IAP bridge lists the cached goods, and an unpaid order leaves VIP off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IapWebActivityTest {
    private static final String GOODS = "[{\"equityId\":\"e1\",\"equityName\":\"VIP\",\"goods\":[{\"equityId\":\"e1\",\"goodsId\":\"vip_year\",\"goodsName\":\"Year\",\"price\":\"98\",\"oriPrice\":\"128\",\"disPrice\":\"30\",\"days\":365,\"flags\":[],\"images\":[]}]}]";

    @Before
    @After
    public void reset() {
        app.link.route.deeplink.CrossAppHelper.appContext = null;
        app.link.route.deeplink.CrossAppHelper.init(RuntimeEnvironment.getApplication());
        Context c = AppUtils.getContext();
        CommonSharedPrefs.putLong("privilege_sp", c, "key_privilege_start_time", 0L);
        CommonSharedPrefs.putInt("vip_status_sp", c, "key_vip_status", 0);
        CommonSharedPrefs.putLong("vip_status_sp", c, "key_vip_end_time", 0L);
        CommonSharedPrefs.putString("vip_goods_cache", c, "key_goods_groups", GOODS);
        VipManager.vipFlag = false;
        BillingService.paidForTest = false;
    }

    private ActivityController<IapWebActivity> open(String title, String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebNavigator.openUrl(from, title, url);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(IapWebActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(IapWebActivity.class, next).setup();
    }

    @Test
    public void opensTheUrlWithItsTitleAndTheBridgeListsTheCachedGoods() throws Exception {
        IapWebActivity page = open("Offers", "https://pages.example.invalid/vip").get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals("https://pages.example.invalid/vip", web.getLastLoadedUrl());
        assertEquals("Offers", ((TextView) page.findViewById(R.id.atg)).getText().toString());

        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPlugin.INTERFACE_NAME);
        bridge.exec("{}", "IAP", "godsList", "7");
        ShadowLooper.idleMainLooper();
        String answer = web.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"7\"") && answer.contains("vip_year") && answer.contains("OK"));

        page.findViewById(R.id.atf).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnpaidOrderFromThePageLeavesVipOff() {
        ActivityController<IapWebActivity> page = open("Offers", "https://pages.example.invalid/vip");
        assertFalse(CountingInputStream.INSTANCE.getAppConfig().addCalendarEvent("vip_year", "web", "token", "order-1", "{}"));
        assertFalse(VipManager.INSTANCE.isVip());

        BillingService.paidForTest = true;
        assertTrue(CountingInputStream.INSTANCE.getAppConfig().addCalendarEvent("vip_year", "web", "token", "order-2", "{}"));
        assertTrue(VipManager.INSTANCE.isVip());

        page.pause().stop().destroy();
        assertNull(CountingInputStream.INSTANCE.getAppConfig());
    }

    @Test
    public void thePagesShareCallOpensTheShareDialogWithWhatThePageGave() throws Exception {
        IapWebActivity page = open("Offers", "https://pages.example.invalid/vip").get();
        // No line of the app registers PickuPlugin with a page: the test adds it to the page's bridge.
        page.webViewPlugin.addPlugin("Picku", PickuPlugin.class);
        page.webViewPlugin.start();
        ShadowWebView web = shadowOf(page.webView);
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPlugin.INTERFACE_NAME);

        bridge.exec("{\"share_url\":\"https://pages.example.invalid/invite\"}", "Picku", "share", "8");
        ShadowLooper.idleMainLooper();
        String answer = web.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"8\"") && answer.contains("\"success\":false"));
        assertNull(page.getSupportFragmentManager().findFragmentByTag("transmit"));

        bridge.exec("{\"share_content\":\"Join me\",\"share_url\":\"https://pages.example.invalid/invite\",\"share_title\":\"VIP\",\"share_des\":\"A year\"}", "Picku", "share", "9");
        ShadowLooper.idleMainLooper();
        ShareDialogFragment dialog = (ShareDialogFragment) page.getSupportFragmentManager().findFragmentByTag("transmit");
        assertEquals("Join me", dialog.shareText);
        assertEquals("https://pages.example.invalid/invite", dialog.shareUrl);
        assertEquals("VIP", dialog.shareTitle);
        assertEquals("A year", dialog.shareDesc);
        assertTrue(dialog.isAdded());
    }
}
