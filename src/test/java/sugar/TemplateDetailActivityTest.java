package sugar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adnetwork.PlaceholderAdNetwork;
import app.nativead.ui.AdConfigManager;
import app.nativead.ui.ResourceCache;
import app.sync.FileUtils;
import app.usercenter.model.AdSwitch2;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lorvaria.mediation.klevin.adapter.KlevinNativeAd;
import com.lorvaria.mediation.klevin.init.KlevinSdk;
import ads.fullscreen.AdSdk;
import static org.brilaria.mediation.jd.JDNativeAdTest.collectedAdapter;
import static org.brilaria.mediation.jd.JDNativeAdTest.startMediation;
import app.camera.util.TimeThrottle;
import app.content.server.ContentServer;
import app.core.ui.feed.data.manager.TempCardManager;
import app.download.task.DownloadServiceBinding;
import app.feed.template.list.FeedPresenter;
import app.ui.model.DownloadRecord;
import selvorix.AppBootstrap;

/** A feed card's template_detail link opens the detail page, which downloads the template and hands it to the editor. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDetailActivityTest {
    private static final byte[] ZIP = "template zip".getBytes(StandardCharsets.UTF_8);
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        TimeThrottle.lastThrottledTime = 0L; // an earlier test's click must not swallow "Use"
        server = new ContentServer(10);
        server.addTemplate("101", "Summer", "travel", "", server.url() + "/files/101.zip")
                .addTemplate("102", "Beach", "travel", "", server.url() + "/files/102.zip")
                .addFile("101.zip", ZIP).addFile("102.zip", ZIP).setPrice("102", 6);
        Application app = RuntimeEnvironment.getApplication();
        FeedPresenter.setServerUrl(app, server.url());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // past the first start's intro, consent and option pages
        app.getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        new AppBootstrap().init(app);
        // the ad networks start with the app (the splash starts them); the stand-in fills each request
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        selvorix.AdSdk.INSTANCE.init(app, Collections.singletonList(0));
        DownloadServiceBinding.bind(app);
    }


    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static TemplateDetailActivity open(String link) throws InterruptedException {
        // the link goes through the route table (RouterActivity), which opens the detail page with it
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(RouterActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view).setup().get();
        Intent toPage = shadowOf(router).getNextStartedActivity();
        assertEquals(TemplateDetailActivity.class.getName(), toPage.getComponent().getClassName());
        TemplateDetailActivity page = Robolectric.buildActivity(TemplateDetailActivity.class, toPage).setup().get();
        RecyclerView pager = page.findViewById(com.filter.camera.lite.R.id.rv_template);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        return page;
    }

    @Test
    public void aFeedCardsLinkShowsTheCollectionAndUseDownloadsTheTemplateForTheEditor() throws Exception {
        TemplateDetailActivity page = open(TempCardManager.detailLink("101", "Summer"));
        assertEquals("Summer", ((TextView) page.findViewById(com.filter.camera.lite.R.id.tv_title)).getText().toString());
        assertTrue(server.requests().contains("/template/detail?id=101"));

        page.findViewById(com.filter.camera.lite.R.id.ll_next).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent editor = shadowOf(page).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), editor.getComponent().getClassName());
        DownloadRecord record = (DownloadRecord) editor.getSerializableExtra("extra_statistic");
        assertEquals("101", record.id);
        assertEquals("template_detail", record.type);
        assertArrayEquals(ZIP, Files.readAllBytes(new File(record.path).toPath()));
    }

    @Test
    public void aPaidTemplateAsksForTheUnlockVideoInsteadOfDownloading() throws Exception {
        TemplateDetailActivity page = open("xapplink://cn.selvorix/template_detail?extra_id=101&selected=102&extra_title=Summer");
        page.findViewById(com.filter.camera.lite.R.id.ll_next).performClick();
        ShadowLooper.idleMainLooper();
        // the unlock video plays full screen in place of the loading view
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LoadingFrameLayout loading = page.findViewById(com.filter.camera.lite.R.id.circle_progress_bar);
        assertFalse(loading.isShowing());
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(server.requests().stream().noneMatch(r -> r.startsWith("/files/")));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        server.close();
        nativeAdsOff();
    }

    /** Undoes {@link #nativeAdsOn}'s statics and the start's ad source. */
    public static void nativeAdsOff() {
        KlevinSdk.klevinAppKey = null;
        KlevinSdk.isKlevinInit.set(false);
        ResourceCache.cache.clear();
        AdSdk.initialized = false;
        AdConfigManager.getInstance().setAdSource(null); // the start's ad source (AppBootstrap) would outlive the test
    }

    private static void writeCloudFile(String name, String line) throws Exception {
        File file = FileUtils.getFile(RuntimeEnvironment.getApplication(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), line.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A collection of five templates, the cloud's ad switch on and the detail page's native ad id (a number, as
     * Klevin, the network the app starts, wants it), Klevin's app key; then the feed card's link opens the page.
     */
    private void listAdsOn() throws Exception {
        server.addTemplate("103", "Hills", "travel", "", "").addTemplate("104", "Lake", "travel", "", "")
                .addTemplate("105", "Road", "travel", "", "");
        nativeAdsOn("template_detail_native_ad_pid=30004\n");
    }

    /**
     * The cloud's ad switch on, a list's native ad id in the cloud ad config ([adIdLine]: a number, as Klevin, the
     * network the app starts, wants it), Klevin's app key, and the mediation as the app starts it.
     */
    public static void nativeAdsOn(String adIdLine) throws Exception {
        writeCloudFile(AdSwitch2.CONFIG_FILE, "juhe_total_controll_switch=1\n");
        writeCloudFile("hulk_ads_config.prop", adIdLine);
        KlevinSdk.klevinAppKey = "klevin-app";
        KlevinSdk.isKlevinInit.set(false);
        // the mediation as the app starts it (its manifest provider names the networks), Klevin with its key
        AdSdk.initialized = false;
        startMediation();
        collectedAdapter(KlevinNativeAd.class).init(RuntimeEnvironment.getApplication());
    }

    private static TemplateDetailActivity openFeedCardLink() throws Exception {
        Intent toPage = shadowOf(Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(TempCardManager.detailLink("101", "Summer")))).setup().get()).getNextStartedActivity();
        TemplateDetailActivity page = Robolectric.buildActivity(TemplateDetailActivity.class, toPage).setup().get();
        RecyclerView pager = page.findViewById(com.filter.camera.lite.R.id.rv_template);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() >= 5);
        return page;
    }

    /** The card in the pager's fifth place (after four templates): scrolled to, an ad slot is filled once its ad has come. */
    private static AdCardView adCardInTheList(TemplateDetailActivity page) throws InterruptedException {
        RecyclerView pager = page.findViewById(com.filter.camera.lite.R.id.rv_template);
        AdCardView card = null;
        for (int i = 0; i < 50 && (card == null || card.nativeAd.getNativeAd() == null); i++) {
            pager.scrollToPosition(4);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            pager.scrollBy(1, 0);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            card = pager.findViewHolderForAdapterPosition(4).itemView.findViewById(cn.selvorix.R.id.ad_card_view);
            Thread.sleep(20);
        }
        return card;
    }

    @Test
    public void theDetailPagesNativeAdComesThroughItsPlacementIntoTheList() throws Exception {
        listAdsOn();
        TemplateDetailActivity page = openFeedCardLink();
        AdCardView card = adCardInTheList(page);
        assertEquals(6, ((RecyclerView) page.findViewById(com.filter.camera.lite.R.id.rv_template)).getAdapter().getItemCount());
        assertEquals(KlevinNativeAd.class.getName(), card.nativeAd.getUnitId());
        assertEquals("Ad", card.mTitle.getText().toString());
    }

    @Test
    public void aFailedLoadLeavesTheSlotEmptyAndAVipGetsNoSlot() throws Exception {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.ERROR;
        listAdsOn();
        assertNull(adCardInTheList(openFeedCardLink()).nativeAd.getNativeAd());

        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        Application app = RuntimeEnvironment.getApplication();
        CommonSharedPrefs.putLong("vip_status_sp", app, "key_vip_end_time", System.currentTimeMillis() + 86400000L);
        CommonSharedPrefs.putInt("vip_status_sp", app, "key_vip_status", 1);
        TemplateDetailActivity page = openFeedCardLink();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(5, ((RecyclerView) page.findViewById(com.filter.camera.lite.R.id.rv_template)).getAdapter().getItemCount());
    }
}
