package app.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics3.AppUtils;
import app.camera.util.MediaFileUtils;
import app.cache.DefaultAppInfo;
import app.content.server.ContentServer;
import app.feed.config.FeedList;
import app.feed.template.list.FeedPresenter;
import app.ui.base.Banner2;

@RunWith(RobolectricTestRunner.class)
public class PromotionManagerTest {
    private ContentServer server;
    private Context context;
    private int completed;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new ContentServer(10);
        FeedPresenter.Companion.setServerUrl(context, server.url());
        long now = System.currentTimeMillis() / 1000;
        server.addPromotion(0, 1, "Spring", "xapplink://cn.selvorix/template_detail?id=1", now - 60, now + 3600)
                .addPromotion(0, 2, "Over", "xapplink://cn.selvorix/template_detail?id=2", now - 7200, now - 3600)
                .addPromotion(0, 3, "Album", "xapplink://cn.selvorix/music_album", now - 60, now + 3600)
                .addPromotion(0, 4, "Old", "xapplink://cn.selvorix/grow_old", now - 60, now + 3600)
                .addPromotion(8, 5, "Tag", "xapplink://cn.selvorix/collage", now - 60, now + 3600);
        reset();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        reset();
        setDebug(false);
    }

    // the app info's debug switch (set by the app's start, read by AppUtils.isDebugMode)
    private static void setDebug(boolean debug) throws Exception {
        Field field = DefaultAppInfo.class.getDeclaredField("debug");
        field.setAccessible(true);
        field.setBoolean(DefaultAppInfo.getInstance(), debug);
    }

    // PromotionManager is a process-wide object: its lists, types and fetch flag are cleared between tests
    public static void reset() throws Exception {
        Field map = PromotionManager.class.getDeclaredField("promotionMap");
        map.setAccessible(true);
        ((SparseArray<?>) map.get(PromotionManager.INSTANCE)).clear();
        Field fetching = PromotionManager.class.getDeclaredField("isFetching");
        fetching.setAccessible(true);
        fetching.setBoolean(PromotionManager.INSTANCE, false);
        Field types = PromotionManager.class.getDeclaredField("promotionTypes");
        types.setAccessible(true);
        ((List<?>) types.get(PromotionManager.INSTANCE)).clear();
    }

    private static List<Integer> ids(List<Banner2> banners) {
        List<Integer> ids = new ArrayList<>();
        for (Banner2 b : banners) ids.add(b.getBannerActivityId());
        return ids;
    }

    private void load() {
        PromotionManager.INSTANCE.loadPromotionList(context, Arrays.asList(0, 8), () -> completed++);
    }

    /** The promotion lists come from the content server, are kept per type and cached; the feed list takes the home ones. */
    @Test
    public void loadsThePublishedPromotionsOfEachTypeAndTheFeedListTakesTheHomeOnes() {
        assertFalse(AppUtils.isDebugMode());
        load();
        assertEquals(1, completed);
        assertEquals(Arrays.asList(1), ids(PromotionManager.INSTANCE.getPromotions(0)));
        assertEquals(Arrays.asList(5), ids(PromotionManager.INSTANCE.getPromotions(8)));
        assertEquals(Arrays.asList(1), ids(new FeedList(12).items));
        assertTrue(context.getFileStreamPath("promotion_cache_file.json").exists());
        assertEquals(1, server.requests().size());
    }

    /** In a debug build the grow_old and function_play entries stay; the music album never shows. */
    @Test
    public void aDebugBuildKeepsThePlayEntriesButNeverTheMusicAlbum() throws Exception {
        setDebug(true);
        load();
        assertEquals(Arrays.asList(1, 4), ids(PromotionManager.INSTANCE.getPromotions(0)));
    }

    /** A later load reads the cached answer instead of asking the server again. */
    @Test
    public void aLaterLoadUsesTheCachedList() throws Exception {
        load();
        reset();
        long now = System.currentTimeMillis() / 1000;
        server.addPromotion(0, 6, "New", "xapplink://cn.selvorix/collage", now - 60, now + 3600);
        load();
        assertEquals(2, completed);
        assertFalse(ids(PromotionManager.INSTANCE.getPromotions(0)).contains(6));
        assertEquals(1, server.requests().size());

        // once the cache time (60 minutes) has passed since the fetch, a load asks the server again
        SharedPreferences store = context.getSharedPreferences("promotion_store", Context.MODE_PRIVATE);
        long fetched = store.getLong("0_8cache_key_all", 0);
        assertTrue(fetched > 0);
        store.edit().putLong("0_8cache_key_all", fetched - 2 * 3600_000L).commit();
        load();
        assertEquals(2, server.requests().size());
        assertTrue(ids(PromotionManager.INSTANCE.getPromotions(0)).contains(6));
    }

    /** A cut-off cache file is passed over and the lists come from the server. */
    @Test
    public void aBrokenCacheFileIsLoadedFromTheServerInstead() {
        MediaFileUtils.writeTextFile(context, "[{\"bannerType\":0,\"list\":[", "promotion_cache_file.json");
        load();
        assertEquals(1, completed);
        assertEquals(Arrays.asList(1), ids(PromotionManager.INSTANCE.getPromotions(0)));
    }

    /** A server that fails leaves no promotions and no cache, and reports nothing complete. */
    @Test
    public void aFailedLoadLeavesNothing() {
        server.failNext(1);
        load();
        assertEquals(0, completed);
        assertTrue(PromotionManager.INSTANCE.getPromotions(0).isEmpty());
        assertFalse(context.getFileStreamPath("promotion_cache_file.json").exists());
    }
}
