package com.bramerel.edit.free.wallpaper;

import static com.music.MusicAlbumTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.wallpaper.video.WallpaperDeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

import app.analytics3.AppUtils;
import app.cache.item.WallpaperFragment;
import app.camera.util.TimeThrottle;
import app.content.server.ContentServer;
import app.deeplink2.DeepLinkNavigator;
import app.link.route.deeplink.activity.DeepLinkRouter;
import app.net.BaseRequestBody;
import app.wallpaper.category.WallpaperCategoryFragment;
import cn.selvorix.R;
import sugar.RouterActivity;

/** The wallpaper link: categories and their wallpapers from the content server, one opened and set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallPaperActivityTest {
    private ContentServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppUtils.setContext(app);
        TimeThrottle.lastThrottledTime = 0L;
        server = new ContentServer(10);
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
        server.addWallpaperCategory(3, "Cats").addWallpaperCategory(4, "Sea");
    }

    @After
    public void tearDown() {
        DeepLinkNavigator.setNavObject(null);
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        TimeThrottle.lastThrottledTime = 0L;
        server.close();
    }

    private static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    /** The wallpaper link, routed as the app routes it (RouterActivity), to the wallpaper screen. */
    private WallPaperActivity openWallpapers() {
        DeepLinkNavigator.Companion.init(DeepLinkRouter.INSTANCE.createHandler());
        selvorix.DeepLinkRouter.open("xapplink://cn.selvorix/wallpaper", app, "home");
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Intent intent = shadowOf(router).getNextStartedActivity();
        return Robolectric.buildActivity(WallPaperActivity.class, intent).setup().get();
    }

    private static WallpaperCategoryFragment shownCategory(WallPaperActivity screen) {
        WallpaperFragment page = (WallpaperFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof WallpaperCategoryFragment && f.isResumed()) return (WallpaperCategoryFragment) f;
        }
        return null;
    }

    private static RecyclerView list(WallPaperActivity screen) {
        WallpaperCategoryFragment category = shownCategory(screen);
        return category == null ? null : category.getView().findViewById(R.id.rv_wallpaper_list);
    }

    private static int rows(WallPaperActivity screen) {
        RecyclerView list = list(screen);
        return list == null || list.getAdapter() == null ? 0 : WallpaperCategoryFragment.getAdapter(shownCategory(screen)).getItems().size();
    }

    @Test
    public void tappedWallpaperOpensFullScreenAndIsSetAsTheHomeScreen() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.addFile("w2.png", png.toByteArray())
                .addWallpaper(3, 1, "Tabby", "", server.url() + "/files/w1.png")
                .addWallpaper(3, 2, "Kitten", "", server.url() + "/files/w2.png")
                .addWallpaper(4, 3, "Wave", "", server.url() + "/files/w3.png");

        WallPaperActivity screen = openWallpapers();
        waitFor(() -> rows(screen) == 2);
        RecyclerView tabs = screen.findViewById(R.id.rv_tab_Classify);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivBack).getVisibility());
        assertEquals("Cats", WallpaperCategoryFragment.getAlbum(shownCategory(screen)).getName());

        RecyclerView list = list(screen);
        layOut(list, 800);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toDetail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperDeActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(1, toDetail.getIntExtra(WallpaperDeActivity.EXTRA_POSITION, -1));

        WallpaperDeActivity detail = Robolectric.buildActivity(WallpaperDeActivity.class, toDetail).setup().get();
        detail.findViewById(R.id.tv_wallpaper_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment where = detail.getSupportFragmentManager().findFragmentByTag("wallpaper_set");
        where.getView().findViewById(R.id.tv_set_as_wallpaper).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(detail);
        waitFor(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(WallpaperDeActivity.getDownloadFile("2").isFile());
    }

    @Test
    public void nextPageJoinsTheListAndAFailedCategoryLoadShowsTheErrorView() throws Exception {
        for (int i = 1; i <= 25; i++) {
            server.addWallpaper(3, i, "Cat " + i, "", server.url() + "/files/c" + i + ".png");
        }
        WallPaperActivity screen = openWallpapers();
        waitFor(() -> rows(screen) == 20);
        // the footer comes into view: the next page is asked for and joins the first
        layOut(list(screen), 20000);
        waitFor(() -> rows(screen) == 25);
        assertEquals(25, rows(screen));
        assertEquals("Cat 1", WallpaperCategoryFragment.getAdapter(shownCategory(screen)).getItems().get(0).getName());

        server.failNext(1);
        WallPaperActivity failed = openWallpapers();
        waitFor(() -> failed.findViewById(R.id.fail_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.fail_tv).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.vp_template).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.rv_tab_Classify).getVisibility());
    }
}
