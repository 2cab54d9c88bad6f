package selvorix;

import static com.music.MusicAlbumTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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

import app.cache.item.WallpaperFragment;
import app.camera.util.TimeThrottle;
import app.content.server.ContentServer;
import app.net.BaseRequestBody;
import app.wallpaper.category.WallpaperCategoryFragment;
import cn.selvorix.MainActivity;
import cn.selvorix.R;

/** The main screen's Discover tab: the tab page with its wallpaper categories from the content server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTabTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        TimeThrottle.lastThrottledTime = 0L;
        server = new ContentServer(10);
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
        server.addWallpaperCategory(3, "Cats").addWallpaperCategory(4, "Sea")
                .addWallpaper(3, 1, "Tabby", "", server.url() + "/files/w1.png")
                .addWallpaper(4, 2, "Wave", "", server.url() + "/files/w2.png")
                .addWallpaper(4, 3, "Shore", "", server.url() + "/files/w3.png");
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        TimeThrottle.lastThrottledTime = 0L;
        server.close();
    }

    private static WallpaperFragment wallpapers(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoveryFragment && ((DiscoveryFragment) f).getTabs() != null) {
                for (Fragment page : ((DiscoveryFragment) f).getTabs().getChildFragmentManager().getFragments()) {
                    if (page instanceof WallpaperFragment) return (WallpaperFragment) page;
                }
            }
        }
        return null;
    }

    private static WallpaperCategoryFragment shownCategory(MainActivity main) {
        WallpaperFragment page = wallpapers(main);
        if (page == null) return null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof WallpaperCategoryFragment && f.isResumed()) return (WallpaperCategoryFragment) f;
        }
        return null;
    }

    private static int rows(MainActivity main, String category) {
        WallpaperCategoryFragment shown = shownCategory(main);
        return shown == null || !category.equals(WallpaperCategoryFragment.getAlbum(shown).getName())
                || WallpaperCategoryFragment.getAdapter(shown) == null ? -1 : WallpaperCategoryFragment.getAdapter(shown).getItems().size();
    }

    @Test
    public void discoverTabShowsTheWallpaperCategoriesAndACardOpensItsWallpaper() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a7o).performClick();
        waitFor(() -> rows(main, "Cats") == 1);
        // one tab page only: the tab bar stays hidden
        View tabBar = wallpapers(main).getParentFragment().getView().findViewById(R.id.tab_layout);
        assertEquals(View.GONE, tabBar.getVisibility());

        RecyclerView categories = main.findViewById(R.id.rv_tab_Classify);
        categories.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 720, 100);
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> rows(main, "Sea") == 2);

        RecyclerView list = shownCategory(main).getView().findViewById(R.id.rv_wallpaper_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TimeThrottle.lastThrottledTime = 0L; // the tap comes later than the category switch's throttle
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperDeActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(1, toDetail.getIntExtra(WallpaperDeActivity.EXTRA_POSITION, -1));
    }
}
