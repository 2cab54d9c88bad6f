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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.filter.camera.common.pref.CommonSharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.analytics3.AppUtils;
import app.config.loader.VipBuyLauncher;
import app.feature.ui.page.vip.VipPurchaseFragment;
import app.usercenter.model.VipManager;
import billing.BillingService;
import cn.minomex.userguide.NewGuideAnimationFragment;
import cn.selvorix.R;

/** The VIP purchase page: reached by its link, an unpaid order leaves VIP off, a paid one turns it on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipBuyActivityTest {
    private static final String GOODS = "[{\"equityId\":\"e1\",\"equityName\":\"VIP\",\"goods\":[{\"equityId\":\"e1\",\"goodsId\":\"vip_month\",\"goodsName\":\"Month\",\"price\":\"12\",\"oriPrice\":\"18\",\"disPrice\":\"6\",\"days\":30,\"flags\":[],\"images\":[]}]}]";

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
        BillingService.paidForTest = false;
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
    public void unpaidOrderLeavesVipOffAndOnlyAPaidOneTurnsItOn() {
        CommonSharedPrefs.putString("vip_goods_cache", AppUtils.getContext(), "key_goods_groups", GOODS);
        VipBuyActivity page = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        VipPurchaseFragment purchase = page.errorPageFragment;
        LinearLayout goods = purchase.getView().findViewById(R.id.vip_purchase_goods);
        assertEquals(1, goods.getChildCount());
        assertTrue(goods.getChildAt(0).isSelected());

        purchase.getView().findViewById(R.id.vip_purchase_buy).performClick();
        assertFalse(VipManager.INSTANCE.isVip());
        assertEquals(page.getString(R.string.vip_purchase_unpaid), ShadowToast.getTextOfLatestToast());

        BillingService.paidForTest = true;
        purchase.getView().findViewById(R.id.vip_purchase_buy).performClick();
        assertTrue(VipManager.INSTANCE.isVip());
        assertEquals(page.getString(R.string.vip_purchase_state_on),
                ((TextView) purchase.getView().findViewById(R.id.vip_purchase_state)).getText().toString());
    }

    @Test
    public void withNoGoodsCachedThereIsNothingToBuy() {
        VipBuyActivity page = Robolectric.buildActivity(VipBuyActivity.class).setup().get();
        page.errorPageFragment.getView().findViewById(R.id.vip_purchase_buy).performClick();
        assertEquals(page.getString(R.string.vip_purchase_no_goods), ShadowToast.getTextOfLatestToast());
        assertFalse(VipManager.INSTANCE.isVip());
    }
}
