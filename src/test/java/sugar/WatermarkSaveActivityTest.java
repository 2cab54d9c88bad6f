package sugar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adnetwork.PlaceholderAdNetwork;
import app.ad.splash.UserAttribution;
import app.analytics3.AppUtils;
import app.config.cloud.AppConfig;
import app.content.server.ContentServer;
import app.cache.base.CloudSyncManager;
import selvorix.AppBootstrap;
import app.core.AppContextHolder;
import app.crop.core.result.CropResultHolder;
import app.feed.ShareLauncher;
import app.feed.material.card.MaterialCardView;
import app.feed.template.list.FeedPresenter;
import app.lib.base.common.entry.GalleryParams;
import app.paging.LoadState;
import app.ui.model.DownloadRecord;
import app.usercenter.model.VipManager;
import com.bramerel.edit.free.vip.VipBuyActivity;
import selvorix.AdPreloader;
import selvorix.AdSdk;
import selvorix.AdSlotIds;
import selvorix.LaunchState;

/**
 * The watermark save page (the saved page when the remote switch turns the other off): the saved
 * picture over the material feed, and taking its watermark off for a rewarded video or with VIP.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatermarkSaveActivityTest {
    private static final String REWARD = "PickU2_ResSave_Rewarded";
    private final AppConfig.CloudApi before = AppConfig.cloudApi;
    private Application app;
    private ContentServer server;
    /** The pages a test opened: destroyed after it, so that a material page still loading reports to none. */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new ContentServer(2).addTemplate("301", "Hearts", "love", "", "").addTemplate("302", "Stars", "sky", "", "")
                .addTemplate("303", "Clouds", "sky", "", "").setPrice("302", 6);
        FeedPresenter.setServerUrl(app, server.url());
        new AppBootstrap().init(app); // what the app starts once the terms are agreed (the ad config among it)
        // the remote switch that sends a saved picture here instead of the saved page; the other keys from the cloud files
        AppConfig.cloudApi = new AppConfig.CloudApi() {
            @Override
            public void registerFileListener(AppUtils.CloudFileListener fileListener, String... fileNames) {
            }

            @Override
            public String getString(String fileName, String key, String defValue) {
                return "saved_page_enabled".equals(key) ? "0" : CloudSyncManager.CLOUD_API.getString(fileName, key, defValue);
            }

            @Override
            public String getValue(String key, String defValue) {
                return getString("", key, defValue);
            }
        };
        VipManager.vipFlag = false;
        AdSdk.setVipState(true);
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
    }

    @After
    public void tearDown() {
        pages.forEach(ActivityController::destroy);
        AppConfig.cloudApi = before;
        server.close();
        VipManager.vipFlag = false;
        AdSdk.setVipState(true);
        AdPreloader.release(REWARD);
        AdPreloader.release(AdSlotIds.of(54));
        TemplateDetailActivityTest.nativeAdsOff();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private File picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The page as the editor's save opens it (ShareLauncher), laid out, its materials loaded. */
    private WatermarkSaveActivity open(File saved, File original) throws Exception {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLauncher.startPuzzleSimple(editor, saved.getPath(), original.getPath(), new DownloadRecord());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(WatermarkSaveActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<WatermarkSaveActivity> opened = Robolectric.buildActivity(WatermarkSaveActivity.class, next).setup();
        pages.add(opened);
        WatermarkSaveActivity page = opened.get();
        await(() -> page.adapter.getItems().size() > 1 || page.adapter.getLoadState() == LoadState.NET_ERROR);
        layout(page);
        return page;
    }

    private static void layout(Activity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    private static View header(WatermarkSaveActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_content);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void theEditorsSaveOpensThePictureOverTheMaterials() throws Exception {
        File picked = picture("picked.png", Color.RED);
        UserAttribution.INSTANCE.save(app, UserAttribution.UserAttr.UNNATURAL);
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        new GalleryParams("setting", "setting_page").onResult(settings, Collections.singletonList(picked.getPath()), 1, false);
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        await(() -> ((ImageView) editor.findViewById(cn.selvorix.R.id.snap_edit_image)).getDrawable() != null);
        editor.findViewById(cn.selvorix.R.id.snap_edit_save).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(WatermarkSaveActivity.class.getName(), opened.getComponent().getClassName());

        pages.add(Robolectric.buildActivity(WatermarkSaveActivity.class, opened).setup());
        WatermarkSaveActivity page = (WatermarkSaveActivity) pages.get(0).get();
        await(() -> page.adapter.getItems().size() == 3);
        layout(page);
        ImageView shown = header(page).findViewById(cn.selvorix.R.id.iv_saved_picture);
        assertNotNull(shown.getDrawable());
        RecyclerView list = page.findViewById(R.id.rv_content);
        // each material in its card: its topic, and the need-buy tip on the paid one only
        MaterialCardView first = (MaterialCardView) list.findViewHolderForAdapterPosition(1).itemView;
        MaterialCardView second = (MaterialCardView) list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Stars", second.material.title);
        assertEquals("#sky", second.classicKeyword.getText().toString());
        assertEquals(View.VISIBLE, second.needBuyTip.getVisibility());
        assertEquals(View.GONE, first.needBuyTip.getVisibility());
        // the footer asked for the next page, the last: the list ends there
        await(() -> page.adapter.getLoadState() == LoadState.NO_DATA);
        assertEquals(4, page.adapter.getItems().size());
        assertTrue(server.requests().contains("/material/feed?page=1"));
    }

    private static DialogFragment offer(WatermarkSaveActivity page) {
        ShadowLooper.idleMainLooper();
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("removeWaterMark");
    }

    @Test
    public void onlyTheVideosRewardTakesTheWatermarkOff() throws Exception {
        File saved = picture("saved.png", Color.RED);
        File original = picture("original.png", Color.BLUE);
        WatermarkSaveActivity page = open(saved, original);
        AdSdk.INSTANCE.init(app, Collections.singletonList(0));
        View remove = header(page).findViewById(cn.selvorix.R.id.tv_remove_watermark);
        assertEquals(View.VISIBLE, remove.getVisibility());

        remove.performClick();
        offer(page).getView().findViewById(R.id.ll_watch_video).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog window = ShadowDialog.getLatestDialog();
        ViewGroup frame = window.findViewById(android.R.id.content);
        // closed before its end: no reward, the picture keeps its watermark
        ((ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(java.util.Arrays.equals(Files.readAllBytes(original.toPath()), Files.readAllBytes(saved.toPath())));
        assertTrue(page.presenter.hasWatermark());

        // watched to its end: the original without the watermark becomes the saved picture
        layout(page);
        header(page).findViewById(cn.selvorix.R.id.tv_remove_watermark).performClick();
        offer(page).getView().findViewById(R.id.ll_watch_video).performClick();
        await(() -> ShadowDialog.getLatestDialog() != window && ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(PlaceholderAdNetwork.DISPLAY_MILLIS, TimeUnit.MILLISECONDS);
        await(() -> !page.presenter.hasWatermark());
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(page.getString(cn.selvorix.R.string.a91), ((TextView) page.findViewById(R.id.tv_toast)).getText().toString());
        layout(page);
        assertEquals(View.GONE, header(page).findViewById(cn.selvorix.R.id.tv_remove_watermark).getVisibility());
    }

    @Test
    public void leavingWithTheWatermarkOffersItsRemovalOnce() throws Exception {
        WatermarkSaveActivity page = open(picture("saved.png", Color.RED), picture("original.png", Color.BLUE));
        page.onBackPressed();
        DialogFragment offered = offer(page);
        assertNotNull(offered);
        assertFalse(page.isFinishing());
        offered.dismiss();
        ShadowLooper.idleMainLooper();

        // the subscribe entry opens the VIP page for its result
        page.showRemoveWatermarkDialog();
        offer(page).getView().findViewById(R.id.ll_subscribe).performClick();
        assertEquals(VipBuyActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aVipsPictureLosesItsWatermarkAndDoneGoesHome() throws Exception {
        VipManager.vipFlag = true;
        File saved = picture("saved.png", Color.RED);
        File original = picture("original.png", Color.BLUE);
        WatermarkSaveActivity page = open(saved, original);
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(saved.toPath()));
        // done (the title bar's menu): nothing left to offer, back to the main screen
        page.findViewById(cn.selvorix.R.id.title_bar_menu).performClick();
        assertNull(offer(page));
        assertEquals(cn.minomex.MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedMaterialPageIsAskedAgainFromTheFooter() throws Exception {
        server.failNext(1);
        WatermarkSaveActivity page = open(picture("saved.png", Color.RED), picture("original.png", Color.BLUE));
        assertEquals(LoadState.NET_ERROR, page.adapter.getLoadState());
        assertEquals(1, page.adapter.getItems().size());
        RecyclerView list = page.findViewById(R.id.rv_content);
        List<String> inserted = new ArrayList<>();
        page.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> page.adapter.getItems().size() == 3);
        assertEquals(List.of("1+2"), inserted); // the page's rows come in before the footer
    }

    @Test
    public void theFeedsNativeAdComesAfterFourMaterialsAndItsCloseTakesItOut() throws Exception {
        server.addTemplate("304", "Rain", "sky", "", "").addTemplate("305", "Sun", "sky", "", "");
        TemplateDetailActivityTest.nativeAdsOn("home_feed_native_ad_pid=30004\n");
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLauncher.startPuzzleSimple(editor, picture("saved.png", Color.RED).getPath(), picture("original.png", Color.BLUE).getPath(), new DownloadRecord());
        ActivityController<WatermarkSaveActivity> opened =
                Robolectric.buildActivity(WatermarkSaveActivity.class, shadowOf(editor).getNextStartedActivity()).setup();
        pages.add(opened);
        WatermarkSaveActivity page = opened.get();
        RecyclerView list = page.findViewById(R.id.rv_content);
        for (int i = 0; i < 250 && page.adapter.getItems().stream().noneMatch(f -> f.type == 768); i++) {
            layout(page);
            list.scrollToPosition(page.adapter.getItemCount() - 1); // the footer asks for the next page
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            if (i % 20 == 19) {
                opened.pause().resume(); // back to the front, the feed asks again
            }
        }
        // the header, four materials, then the ad row: the small ad card with the network's title
        assertEquals(768, page.adapter.getItems().get(5).type);
        list.scrollToPosition(5);
        layout(page);
        View row = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals("Ad", ((TextView) row.findViewById(cn.selvorix.R.id.card_title)).getText().toString());

        int before = page.adapter.getItems().size();
        row.findViewById(cn.selvorix.R.id.iv_delete).performClick();
        assertEquals(before - 1, page.adapter.getItems().size());
        assertTrue(page.adapter.getItems().stream().noneMatch(f -> f.type == 768));
    }
}
