package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.content.server.ContentServer;
import app.feed.template.list.FeedPresenter;
import app.promotion.PromotionManagerTest;

/** The unload page (CacheCleanActivity2): its promotions grid from the content server, and its clean-up hand-over. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(10);
        FeedPresenter.setServerUrl(RuntimeEnvironment.getApplication(), server.url());
        long now = System.currentTimeMillis() / 1000;
        server.addPromotion(11, 7, "Collage", "xapplink://cn.selvorix/collage", now - 60, now + 3600);
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        PromotionManagerTest.reset();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        PromotionManagerTest.reset();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static CacheCleanActivity2 open() {
        ActivityController<CacheCleanActivity2> controller = Robolectric.buildActivity(CacheCleanActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), CacheCleanActivity2.class));
        return controller.setup().get();
    }

    @Test
    public void retryLoadsThePromotionsIntoTheGridAndATapOpensOne() throws Exception {
        CacheCleanActivity2 page = open();
        // no promotions yet: the page offers a retry
        View retry = page.findViewById(com.filter.camera.lite.R.id.tvRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(com.filter.camera.lite.R.id.tvNoNetwork).getVisibility());

        retry.performClick();
        WrapHeightViewPager pager = page.findViewById(com.filter.camera.lite.R.id.vpPlay);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(1, ((IndicatorView) page.findViewById(com.filter.camera.lite.R.id.indicatorPlay)).getMIndicatorOptions().getCount());

        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        pager.layout(0, 0, 720, 1280);
        RecyclerView grid = (RecyclerView) ((ViewGroup) pager).getChildAt(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("xapplink://cn.selvorix/collage", shadowOf(page).getNextStartedActivity().getDataString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void cleanUpHandsTheCleanupShortcutToTheHome() {
        CacheCleanActivity2 page = open();
        page.findViewById(com.filter.camera.lite.R.id.tvCleanCache).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(cn.minomex.MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shortCleanup", next.getStringExtra("shortcutTag"));
        assertTrue(page.isFinishing());
    }
}
