package cn.minomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.about.ImageStore;
import app.about.ServiceRegistry;
import app.about.ViewIds;
import app.ad.splash.UserAttribution;
import app.ads.nativefeed.PopupController;
import app.ads.splash3.NewcomerGuideDialog;
import app.camera.ui.guide.GuideManager;
import app.deeplink2.DeepLinkNavigator;
import app.link.route.deeplink.ConfigManager;
import app.link.route.deeplink.activity.DeepLinkRouter;
import selvorix.LaunchState;
import sugar.MainTabActivity;
import sugar.RouterActivity;
import sugar.WebViewActivity;

/** The home link, routed as the app routes it, to the second home: the about pages or the campaign's tabs. */
@RunWith(RobolectricTestRunner.class)
public class SecondHomeTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        DeepLinkNavigator.Companion.init(DeepLinkRouter.INSTANCE.createHandler());
        ConfigManager.helper = null;
    }

    @After
    public void tearDown() {
        ConfigManager.helper = null;
        DeepLinkNavigator.setNavObject(null);
        ServiceRegistry.INSTANCE.getServices().remove(ImageStore.class);
        GuideManager.guideHolder = null;
    }

    private MainActivity openHome() {
        selvorix.DeepLinkRouter.open("xapplink://cn.selvorix/home", app, "home");
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent home = shadowOf(router).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    @Test
    public void aNaturalUserIsHandedOnToTheAboutPages() {
        UserAttribution.INSTANCE.save(app, UserAttribution.UserAttr.NATURAL);
        MainActivity home = openHome();
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(home.isFinishing());

        // the about pages' host registers the image store: its tools ask the ad layer (no position of theirs is set up)
        MainTabActivity page = Robolectric.buildActivity(MainTabActivity.class, about).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(ViewIds.crop).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        page.getBinding().btn3.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(ViewIds.privacy_btn).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(app.getString(cn.selvorix.R.string.bv), web.getStringExtra("url"));
    }

    @Test
    public void aCampaignUserGetsTheHomeDiscoveryAndMineTabs() {
        UserAttribution.INSTANCE.save(app, UserAttribution.UserAttr.UNNATURAL);
        MainActivity home = openHome();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        ViewPager pager = home.findViewById(com.filter.camera.lite.R.id.main_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        home.findViewById(com.filter.camera.lite.R.id.ll_tab_4).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void backOnceWarnsAndTwiceLeavesWhenNoInterstitialIsReady() {
        UserAttribution.INSTANCE.save(app, UserAttribution.UserAttr.UNNATURAL);
        MainActivity home = openHome();
        home.onBackPressed();
        assertEquals(app.getString(cn.selvorix.R.string.cn), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theHomesGuidePopUpShowsOnceAndClosingItTellsACampaignUser() {
        UserAttribution.INSTANCE.save(app, UserAttribution.UserAttr.UNNATURAL);
        MainActivity home = openHome();
        PopupController popup = new PopupController();
        assertTrue(popup.isEnabled());
        View tab = home.findViewById(com.filter.camera.lite.R.id.ll_tab_4);
        popup.show(tab);
        assertTrue(popup.isShowing());
        assertFalse(popup.isEnabled());
        assertTrue(popup.dismiss());
        assertFalse(popup.isShowing());
        assertFalse(popup.dismiss());
        assertEquals(app.getString(cn.selvorix.R.string.ed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGuidesTipTellsACampaignUserTheCutoutIsClosedAndItsCloseTakesItOff() {
        UserAttribution.INSTANCE.save(app, UserAttribution.UserAttr.UNNATURAL);
        MainActivity home = openHome();
        View tab = home.findViewById(com.filter.camera.lite.R.id.ll_tab_4);
        PopupController popup = new PopupController();
        popup.show(tab);
        shadowOf(Looper.getMainLooper()).idle();
        Rect rect = GuideManager.getViewRect(tab);
        int[] origin = new int[2];
        popup.container.getLocationInWindow(origin);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            popup.container.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rect.centerX() - origin[0], rect.centerY() - origin[1], 0));
        }
        assertEquals(app.getString(cn.selvorix.R.string.ed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(popup.isShowing());
        popup.container.findViewById(cn.selvorix.R.id.yp).performClick();
        assertFalse(popup.isShowing());
        assertNull(GuideManager.guideHolder);
    }

    /** A campaign newcomer's first start: the launcher's main screen sets up the guide, then the home link. */
    private NewcomerGuideDialog openHomeAsANewcomer() {
        UserAttribution.INSTANCE.save(app, UserAttribution.UserAttr.UNNATURAL);
        ConfigManager.INSTANCE.init(app);
        openHome();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NewcomerGuideDialog && dialog.isShowing());
        return (NewcomerGuideDialog) dialog;
    }

    @Test
    public void aCampaignNewcomerIsOfferedTheBenefitsAndTryingThemGoesOnToTheGuidesPage() {
        NewcomerGuideDialog dialog = openHomeAsANewcomer();
        dialog.findViewById(com.filter.camera.lite.R.id.btn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xapplink://cn.selvorix/grow_old", next.getDataString());
        assertEquals(Boolean.FALSE, ConfigManager.INSTANCE.isEnabled());
    }

    @Test
    public void theCountDownsEndGoesOnLikeTryingThem() {
        NewcomerGuideDialog dialog = openHomeAsANewcomer();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertFalse(dialog.isShowing());
        assertEquals("xapplink://cn.selvorix/grow_old", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void givingUpTheBenefitsEndsTheGuideWithoutItsPage() {
        NewcomerGuideDialog dialog = openHomeAsANewcomer();
        dialog.findViewById(com.filter.camera.lite.R.id.giveUp).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Boolean.FALSE, ConfigManager.INSTANCE.isEnabled());
    }
}
