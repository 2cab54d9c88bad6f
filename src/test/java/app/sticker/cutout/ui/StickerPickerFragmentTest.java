package app.sticker.cutout.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.content.server.ContentServer;
import app.download.task.DownloadServiceBinding;
import app.feed.template.list.TemplateFeedTest;
import app.net.BaseRequestBody;
import app.panel.params.EffectParams;
import app.reader.ui.pager.MaterialPresenter;
import app.sticker.store.AppContext;
import cn.selvorix.R;

/** The sticker picker panel driven as its host drives it (its opener, photoedit2's ItemProvider, is out): the sticker categories from the content server, a tapped sticker downloaded and handed on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerPickerFragmentTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** A content server with one sticker ("21", category 4), and the program's start and downloader pointed at it. */
    public static ContentServer startServer() throws Exception {
        Bitmap square = Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentServer server = new ContentServer(10);
        server.addFile("star.png", png.toByteArray());
        server.addTemplate("21", "Star", "4", server.url() + "/files/star.png", server.url() + "/files/star.png");
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
        new selvorix.AppBootstrap().init(RuntimeEnvironment.getApplication());
        DownloadServiceBinding.bind(RuntimeEnvironment.getApplication());
        return server;
    }

    public static void stopServer(ContentServer server) {
        app.nativead.ui.AdConfigManager.getInstance().setAdSource(null); // the start's ad source (AppBootstrap) would outlive the test
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.close();
    }

    @Test
    public void aTappedStickerIsDownloadedAndHandedToTheHost() throws Exception {
        List<String> calls = new ArrayList<>();
        List<AppContext> applied = new ArrayList<>();
        StickerPickerFragment panel = new StickerPickerFragment();
        panel.setOperation(host(calls, applied));
        panel.bind(stickerParams());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(panel.createView(LayoutInflater.from(activity)));

        // one category: its page, no tabs
        ViewPager pager = panel.rootView.findViewById(R.id.b79);
        TemplateFeedTest.await(() -> pager.getAdapter() != null);
        assertEquals(View.INVISIBLE, panel.tabLayout.getVisibility());
        TemplateFeedTest.await(() -> {
            RecyclerView grid = panel.rootView.findViewById(R.id.recyclerView);
            return grid != null && grid.getChildCount() == 1;
        });
        tapFirstStickerAndAwait(panel.rootView, applied);

        assertEquals(List.of("attached4"), calls);
    }

    /** The panels' host: it notes its calls and the materials handed to it. */
    public static MaterialPresenter host(List<String> calls, List<AppContext> applied) {
        return new MaterialPresenter() {
            public void close() { calls.add("close"); }
            public void refresh() { calls.add("ok"); }
            public void onPageSelected(int state) { }
            public void onScroll(int position, float offset, int offsetPixels) { }
            public void onTabAttached(int type) { calls.add("attached" + type); }
            public void onApplyMaterial(AppContext material) { applied.add(material); }
        };
    }

    public static EffectParams stickerParams() {
        EffectParams sticker = new EffectParams(23105);
        sticker.type = 23105;
        return sticker;
    }

    /** Taps the grid's first sticker and waits until it is downloaded and handed to the host. */
    public static void tapFirstStickerAndAwait(View root, List<AppContext> applied) throws InterruptedException {
        RecyclerView grid = root.findViewById(R.id.recyclerView);
        grid.getChildAt(0).performClick();
        // the downloader hands its progress to the main thread on a timer
        for (int i = 0; i < 250 && applied.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, applied.size());
        assertEquals("21", applied.get(0).getId());
        assertTrue(new File(applied.get(0).getFilePath()).exists());
    }
}
