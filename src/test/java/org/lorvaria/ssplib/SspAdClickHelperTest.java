package org.lorvaria.ssplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.ssplib.download.DownloadNotification;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Where a click on one of the own ad library's ads leads (its video and media views hand their clicks here). */
@RunWith(RobolectricTestRunner.class)
public class SspAdClickHelperTest {
    private Application app;

    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        SspSdk.Companion.init(app, "cn.selvorix.fileprovider");
    }

    @Test
    public void aWebDeepLinkWithoutAnAppOpensTheLandingPageAndCountsTheClick() {
        SspAdOffer offer = new SspAdOffer("p-web", SspAdConstants.AD_TYPE.NATIVE_IMAGE);
        offer.adDeepLink = "https://ads.example/landing";
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SspAdClickHelper.INSTANCE.onClick(page, offer);

        Intent started = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewUtilActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("deeplink", offer.clickActions.get(0));
        assertEquals(1L, SspNewClickProp.getClickCount("p-web"));
    }

    @Test
    public void anAdForAnInstalledAppOpensTheApp() {
        SspAdOffer offer = new SspAdOffer("p-app", SspAdConstants.AD_TYPE.NATIVE_IMAGE);
        offer.adApplicationId = app.getPackageName();
        SspAdClickHelper.INSTANCE.onClick(app, offer);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName(), started.getComponent().getPackageName());
        assertTrue(offer.clickActions.get(0).startsWith("click::true:"));
    }

    @Test
    public void eachDownloadsNotificationOpensItsOwnDownload() {
        DownloadNotification first = new DownloadNotification(1L);
        new DownloadNotification(2L);
        Intent open = Shadows.shadowOf(first.builder.build().contentIntent).getSavedIntent();
        assertEquals(1L, open.getLongExtra("", 0L));
    }
}
