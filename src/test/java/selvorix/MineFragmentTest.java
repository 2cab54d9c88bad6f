package selvorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.template.TemplateHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.camera.util.TimeThrottle;
import app.content.server.ContentServer;
import app.editor.lib.template.model.history.TemplateItem;
import app.feed.template.list.FeedPresenter;
import com.music.MusicPhotoPreviewActivity;
import app.free.present.mine.loader.ActivityOwner;
import app.link.route.deeplink.CrossAppHelper;
import app.promotion.PromotionManagerTest;
import cn.selvorix.MainActivity;
import cn.sybetro.account.login.PhoneLoginActivity;
import sugar.CutoutEditActivity;
import sugar.CutoutEditActivityTest;
import sugar.OrderWebActivity;
import sugar.RouterActivity;

/** The main screen's Mine tab: the mine page's header, its entries, its promotion banner and its feed. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private ContentServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        resetPromotions();
        TimeThrottle.lastThrottledTime = 0L;
        long now = System.currentTimeMillis() / 1000;
        server = new ContentServer(2).addTemplate("101", "Summer", "travel", "", "").addTemplate("102", "Birthday", "party", "", "")
                .addTemplate("103", "Beach", "travel", "", "")
                .addPromotion(9, 1, "VIP week", "xapplink://cn.selvorix/vip_buy", now - 60, now + 3600);
        FeedPresenter.Companion.setServerUrl(RuntimeEnvironment.getApplication(), server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        resetPromotions();
        TimeThrottle.lastThrottledTime = 0L;
    }

    // PromotionManager is process-wide: its lists, fetch flag and cached answer go between tests
    private static void resetPromotions() throws Exception {
        PromotionManagerTest.reset();
        RuntimeEnvironment.getApplication().deleteFile("promotion_cache_file.json");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    private MineFragment openMineTab() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        AdSdk.INSTANCE.init(RuntimeEnvironment.getApplication(), Collections.singletonList(0));
        // the account is read through the context the first start of the process kept: this test's app
        CrossAppHelper.appContext = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(600); // the tab bar drops clicks closer than half a second
        main.findViewById(com.filter.camera.lite.R.id.ll_tab_4).performClick();
        ShadowLooper.idleMainLooper();
        MineFragment page = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) page = (MineFragment) f;
        }
        assertTrue(page != null && page.isResumed());
        return page;
    }

    private Intent click(View view) {
        TimeThrottle.lastThrottledTime = 0L;
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** A signed-out user's header: sign in from the VIP card, the order page, the history; the promotion banner opens its link. */
    @Test
    public void theMineTabShowsTheHeaderAndItsEntriesOpenTheirScreens() throws Exception {
        MineFragment page = openMineTab();
        ActivityOwner header = page.getHeader();
        // the header is bound once the used templates are read (IO) or the promotions come, both off the main thread
        waitFor(() -> header.vipTitle.length() > 0);
        assertEquals(main.getString(cn.selvorix.R.string.a60), header.vipTitle.getText().toString());
        // the used templates cannot be read (the template database's schema is hidden): the empty state
        waitFor(() -> header.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, header.recyclerView.getVisibility());
        // the promotion of type 9 comes from the content server and shows as the banner
        waitFor(() -> header.vipBannerImage.getVisibility() == View.VISIBLE);

        Intent next = click(header.vipCard);
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        next = click(header.vipLink);
        assertEquals(OrderWebActivity.class.getName(), next.getComponent().getClassName());
        next = click(header.moreText);
        assertEquals(TemplateHistoryActivity.class.getName(), next.getComponent().getClassName());
        next = click(header.loginBtn);
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        header.vipBannerImage.performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), next.getComponent().getClassName()); // a deep link, through the route table
        assertEquals("xapplink://cn.selvorix/vip_buy", next.getDataString());
    }

    /** Under the header the template feed comes page by page from the content server; a card opens its template. */
    @Test
    public void theFeedUnderTheHeaderPagesAndACardOpensItsTemplate() throws Exception {
        MineFragment page = openMineTab();
        RecyclerView list = page.getView().findViewById(cn.selvorix.R.id.mine_list);
        // header + two cards + the footer
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // the footer came into view: the next page (one card) follows
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        list.layout(0, 0, 1080, 4000);
        TextView first = list.getChildAt(1).findViewById(cn.selvorix.R.id.tv_template_title);
        assertEquals("Summer", first.getText().toString());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("xapplink://cn.selvorix/template_detail?id=101", next.getDataString());
    }

    /**
     * The history entry shows only with more than two used templates; the list shows at most two. A work
     * opens in the cutout editor, where it shows again from its folder, an album work (id 100000 and up) in the
     * album preview.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWorksListShowsTwoAndOpensEachInItsEditor() throws Exception {
        ActivityOwner header = openMineTab().getHeader();
        header.bindData(Arrays.asList(work("1"), work("2")), false, 2);
        assertEquals(View.GONE, header.moreText.getVisibility());
        assertEquals(View.VISIBLE, header.recyclerView.getVisibility());
        header.bindData(Arrays.asList(work("1"), work("2"), work("3")), false, 3);
        assertEquals(View.VISIBLE, header.moreText.getVisibility());
        assertEquals(2, header.recyclerView.getAdapter().getItemCount());

        header.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        header.recyclerView.layout(0, 0, 1080, 2000);
        header.recyclerView.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("template_path").endsWith("template_1" + File.separator));
        // the work's folder holds it as the template exporter wrote it: a red subject in its place on a blue background
        File work = new File(next.getStringExtra("template_path"), "template.zip");
        work.getParentFile().mkdirs();
        Files.write(work.toPath(), CutoutEditActivityTest.template(Color.RED));
        CutoutEditActivity editor = Robolectric.buildActivity(CutoutEditActivity.class, next).setup().get();
        assertNull(shadowOf(editor).getNextStartedActivity());
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(cn.selvorix.R.id.cutout_edit_image)).getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(5, 5));
        assertEquals(Color.RED, shown.getPixel(35, 30));
        header.bindData(Arrays.asList(work("100001")), false, 1);
        header.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        header.recyclerView.layout(0, 0, 1080, 2000);
        header.recyclerView.getChildAt(0).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicPhotoPreviewActivity.class.getName(), next.getComponent().getClassName());
    }

    private static TemplateItem work(String id) {
        TemplateItem item = new TemplateItem();
        item.templateId = id;
        item.templateWidth = 3;
        item.templateHeight = 4;
        return item;
    }
}
