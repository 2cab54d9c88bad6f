package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.view.View;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.camera.core.preview.gl.render.Builder;
import app.camera.util.TimeThrottle;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.cartoon.filter.download.LutFilter;
import app.content.server.ContentServer;
import app.download.task.DownloadServiceBinding;
import app.link.route.deeplink.control.anim.ProgressCallback;
import app.net.BaseRequestBody;
import cn.selvorix.R;
import com.bramerel.edit.free.view.CameraXView;
import com.bramerel.edit.free.view.CameraXViewTest;
import com.bramerel.edit.free.view.FilterViewPager;
import selvorix.AppBootstrap;
import selvorix.DeepLinkRouter;
import selvorix.LaunchState;

/** The shutter's filter list: the camera filters come from the content server, and a picked one is downloaded and applied. */
@RunWith(RobolectricTestRunner.class)
public class ShutterFilterViewTest {
    private Application app;
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LaunchState.INSTANCE.markPrivacyAgreed(app);
        CameraXViewTest.addCamera(app, "0", CameraCharacteristics.LENS_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_BACK);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        server = new ContentServer(10);
        server.addFilter(7, "Film", 5001, "Kodak", "f5001.7z").addFile("f5001.7z", filterArchive())
                .addFilter(8, "Mono", 6001, "Ink", "f6001.7z");
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());

        new AppBootstrap().init(app);
        DownloadServiceBinding.bind(app);
        forgetFilters();
    }

    @After
    public void tearDown() {
        server.close();
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        TimeThrottle.lastThrottledTime = 0L;
        forgetFilters();
    }

    /** The camera filter list and the time it was fetched are kept in statics: each test loads its own. */
    private static void forgetFilters() {
        FilterCache.INSTANCE.getPrefs().edit().clear().commit();
        FilterCache.cameraFilterMap.clear();
        FilterCache.cameraClassifyMap.clear();
        FilterCache.filterIdMap.clear();
        ProgressCallback.Companion.setClassifyMap(null);
    }

    /** A filter archive as the server ships it: its settings (filter_info.json) and its table ("filter"). */
    private File filterArchiveFile() throws Exception {
        File archive = File.createTempFile("filter", ".7z");
        try (SevenZOutputFile out = new SevenZOutputFile(archive)) {
            byte[] infoBytes = "{\"protocol\":1,\"type\":0,\"percent\":60}".getBytes(StandardCharsets.UTF_8);
            SevenZArchiveEntry entry = new SevenZArchiveEntry();
            entry.setName("filter_info.json");
            out.putArchiveEntry(entry);
            out.write(infoBytes);
            out.closeArchiveEntry();
            entry = new SevenZArchiveEntry();
            entry.setName("filter");
            out.putArchiveEntry(entry);
            // a 2x2x2 colour cube that turns each colour into its negative
            StringBuilder cube = new StringBuilder("LUT_3D_SIZE 2\n#LUT data points\n");
            for (int i = 0; i < 8; i++) {
                cube.append(1 - (i & 1)).append(' ').append(1 - (i >> 1 & 1)).append(' ').append(1 - (i >> 2 & 1)).append('\n');
            }
            out.write(cube.toString().getBytes(StandardCharsets.UTF_8));
            out.closeArchiveEntry();
        }
        return archive;
    }

    private byte[] filterArchive() throws Exception {
        return Files.readAllBytes(filterArchiveFile().toPath());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A takephoto_v2 link through RouterActivity's route table, as the app opens it. */
    private FormActivity openCameraPage(String link) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(DeepLinkRouter.INSTANCE.open(link, host, "home"));
        Intent toRouter = shadowOf(host).getNextStartedActivity();
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                new Intent(toRouter).setClass(app, RouterActivity.class)).setup().get();
        Intent route = shadowOf(router).getNextStartedActivity();
        assertEquals(FormActivity.class.getName(), route.getComponent().getClassName());
        FormActivity form = Robolectric.buildActivity(FormActivity.class, route).setup().get();
        CameraXView camera = form.findViewById(R.id.cameraXView);
        camera.cameraRenderer.onSurfaceCreated(null, null);
        ShadowLooper.idleMainLooper();
        // the camera thread starts the preview and hands the renderer the page's filter again: let it finish first
        shadowOf(camera.cameraManager.cameraThread.getLooper()).idle();
        return form;
    }

    @Test
    public void aFilterCategoryLinkOpensTheServersFiltersAndThePickedOneIsDownloadedAndApplied() throws Exception {
        // the camera page asks the server for the camera filters (type 16) as it comes up
        openCameraPage("xapplink://cn.selvorix/takephoto_v2?from=home");
        await(() -> FilterCache.cameraFilterMap.containsKey("Film"));
        assertTrue(server.requests().contains("/cut/v3/filter/list"));

        // a link to the camera with filter category 7 opens the shutter's filter panel on that category
        FormActivity form = openCameraPage("xapplink://cn.selvorix/takephoto_v2?from=filter&extra_type=2&extra_id=7");
        CameraXView camera = form.findViewById(R.id.cameraXView);
        CenterSnapRecyclerView categories = form.findViewById(R.id.vp_cate_list);
        assertEquals(3, categories.getAdapter().getItemCount()); // the original, then the server's two categories
        FilterViewPager pager = form.findViewById(R.id.vp_filter_list);
        assertEquals(View.VISIBLE, pager.getVisibility());

        // its first filter is downloaded and unpacked, then goes to the camera with its strength
        await(() -> camera.currentFilter != null && camera.currentFilter.id == 5001);
        FilterModel applied = camera.currentFilter;
        assertTrue(new File(applied.localPath).isFile());
        assertEquals("filter", new File(applied.localPath).getName());
        assertEquals(0.6f, applied.percent, 0.001f);
        assertEquals(2, applied.downloadState);
        // the page names it over the preview
        assertEquals("Kodak", ((android.widget.TextView) form.findViewById(R.id.tv_filter_title)).getText().toString());
        assertEquals("Film", ((android.widget.TextView) form.findViewById(R.id.tv_filter_cate)).getText().toString());

        // the camera's GL renderer runs it: its filter chain holds the filter's colour cube at the filter's
        // strength, and a drawn frame uploads the cube's 2x2x2 points to the look-up texture
        Builder renderer = camera.cameraRenderer;
        CountDownLatch glDone = new CountDownLatch(1); // the GL thread has run what the view queued before it
        camera.glView.queueEvent(glDone::countDown);
        assertTrue(glDone.await(5, TimeUnit.SECONDS));
        await(() -> applied.cacheData != null);
        assertEquals(1, renderer.eventQueue.getCartoons().size());
        LutFilter lut = (LutFilter) renderer.eventQueue.getCartoons().get(0);
        assertEquals(applied, lut.filterModel);
        assertEquals(0.6f, lut.percent, 0.001f);
        renderer.onSurfaceChanged(null, 720, 960);
        renderer.onDrawFrame(null);
        assertEquals(24, applied.cacheData.length);
        assertEquals((byte) 255, applied.cacheData[0]);
        assertEquals(1, lut.loadFinished);
        assertTrue(lut.textureId > 0);

        // the strength bar, with a height to drag it by, sets the camera's filter strength and the filter's own
        assertTrue(form.findViewById(R.id.filter_seek_bar).getLayoutParams().height > 0);
        ((ProgressSlider) form.findViewById(R.id.filter_seek_bar)).setCurrentProgress(40f);
        assertEquals(40, camera.filterPercent);
        assertEquals(0.4f, applied.percent, 0.001f);
        assertEquals(0.4f, lut.percent, 0.001f);

        // one download (the downloader's trial connection, then the file): its progress reaching 100%
        // while it unpacks does not start it again
        assertTrue(server.requests().stream().filter("/files/f5001.7z"::equals).count() <= 2);
    }

    @Test
    public void aFilterWhoseDownloadFailsLeavesTheOriginalAndATapRetriesIt() throws Exception {
        openCameraPage("xapplink://cn.selvorix/takephoto_v2?from=home");
        await(() -> FilterCache.cameraFilterMap.containsKey("Mono"));

        // the server has no archive for category 8's filter: the camera keeps the original, the page says so
        FormActivity form = openCameraPage("xapplink://cn.selvorix/takephoto_v2?from=filter&extra_type=2&extra_id=8");
        CameraXView camera = form.findViewById(R.id.cameraXView);
        await(() -> FilterCache.INSTANCE.getFilterById(6001) != null && FilterCache.INSTANCE.getFilterById(6001).downloadState == 3);
        assertTrue(camera.currentFilter == null || camera.currentFilter.id == FilterCache.INSTANCE.getOriginalFilter().id);
        assertEquals(app.getString(cn.selvorix.R.string.als),
                ((android.widget.TextView) form.findViewById(R.id.tv_filter_cate)).getText().toString());

        // once the archive is there, a tap on the shutter's filter button downloads it again and applies it
        server.addFile("f6001.7z", filterArchive());
        form.findViewById(R.id.iv_shutter_filter).performClick();
        await(() -> camera.currentFilter != null && camera.currentFilter.id == 6001);
        assertTrue(new File(camera.currentFilter.localPath).isFile());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShutterRingIsDrawnWithNoBackground() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShutterFilterView shutter = new ShutterFilterView(host, null);
        shutter.findViewById(R.id.v_shutter_none).setVisibility(View.GONE); // the button over the ring
        shutter.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        shutter.layout(0, 0, 720, 1280);
        Bitmap drawn = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        shutter.draw(new Canvas(drawn));

        View ring = shutter.findViewById(R.id.fl_shutter);
        assertEquals(Color.WHITE, drawn.getPixel((ring.getLeft() + ring.getRight()) / 2, ring.getTop() + 1));
    }
}
