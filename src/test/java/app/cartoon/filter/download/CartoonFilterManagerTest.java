package app.cartoon.filter.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.liulishuo.filedownloader.BaseDownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.DeflaterOutputStream;

import app.analytics3.AppUtils;
import app.content.server.ContentServer;
import app.core.AppContextHolder;
import app.download.task.DownloadServiceBinding;
import app.gfx.util.BitmapCache;
import app.gl.effects.combined.layered.LayeredFilterGroup;
import app.panel.Panel;
import app.sync.FileUtils;
import imagefilter.gl.core.filter.BasicFilter;
import imagefilter.gl.core.output.TextureSource;
import selvorix.AppBootstrap;

/** The cartoon filters' pictures: their urls from the cloud file cartoon_filter.prop, downloaded through FileDownloader, then drawn by the effect. */
@RunWith(RobolectricTestRunner.class)
public class CartoonFilterManagerTest {
    private ContentServer server;
    private Application app;
    private final List<String> events = new ArrayList<>();

    private final CartoonFilterManager.FilterTask task = new CartoonFilterManager.FilterTask() {
        @Override
        public void onProgress(int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onFailed(BaseDownloadTask task) {
            events.add("failed");
        }

        @Override
        public void onFinished(BaseDownloadTask task, boolean isSuccess) {
            events.add("finished " + isSuccess);
        }
    };

    static class Sink extends BasicFilter {
        final List<TextureSource> from = new ArrayList<>();

        @Override
        public void newTextureReady(int texId, TextureSource source, boolean clearBackground) {
            from.add(source);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(10);
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // the cloud files are read through the app info's context: this test's application, not one an earlier test left
        AppUtils.setContext(null);
        BitmapCache.instance = null;
        new AppBootstrap().init(app);
        DownloadServiceBinding.bind(app);
    }

    @After
    public void tearDown() {
        server.close();
        AppUtils.setContext(null);
        BitmapCache.instance = null;
    }

    private static byte[] picture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bytes.toByteArray();
    }

    private void awaitEnd() throws InterruptedException {
        for (int i = 0; i < 250 && events.stream().noneMatch(e -> e.startsWith("finished") || e.equals("failed")); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void aFiltersPicturesDownloadAndItsEffectDrawsThemAFailedPictureTakesTheOthersAway() throws Exception {
        // (one test: FileDownloader keeps its service connection in static state across tests)
        server.addFile("cxG6aU2gz", picture()).addFile("hV9nWll8o", picture());
        File prop = FileUtils.getFile(app, "cartoon_filter.prop");
        prop.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(prop)) {
            for (String name : new String[]{"cxG6aU2gz", "hV9nWll8o", "lh5gRrL4N", "jzKhYwnM7"}) {
                out.write((name + "=" + server.url() + "/files/" + name + "\n").getBytes());
                new File(CartoonFilterManager.INSTANCE.getFilePath(name)).delete();
            }
        }

        // 1005: two pictures, each half of the progress
        CartoonFilterManager.INSTANCE.downloadFilters(app, 1005, task);
        awaitEnd();
        assertEquals(events.toString(), "finished true", events.get(events.size() - 1));
        assertTrue(new File(CartoonFilterManager.INSTANCE.getFilePath("cxG6aU2gz")).isFile());
        assertTrue(new File(CartoonFilterManager.INSTANCE.getFilePath("hV9nWll8o")).isFile());
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("progress") && Integer.parseInt(e.substring(9)) > 100));

        // its effect reads the downloaded pictures and hands a frame on
        BasicFilter effect = CartoonFilterManager.INSTANCE.createTask(app, 1005);
        assertTrue(effect instanceof Panel);
        Sink sink = new Sink();
        effect.addTarget(sink);
        TextureSource frame = new TextureSource() {
        };
        frame.width = 64;
        frame.height = 48;
        effect.newTextureReady(7, frame, true);
        assertEquals(1, sink.from.size());
        assertSame(effect, sink.from.get(0));
        effect.release();

        // 1005 again, its second picture still here: it finishes once, when the first is downloaded
        new File(CartoonFilterManager.INSTANCE.getFilePath("cxG6aU2gz")).delete();
        events.clear();
        CartoonFilterManager.INSTANCE.downloadFilters(app, 1005, task);
        awaitEnd();
        assertEquals(events.toString(), "finished true", events.get(events.size() - 1));
        assertFalse(events.toString(), events.contains("finished false"));

        // 1017: its first picture is already here, its second is not on the server: the first goes too
        File first = new File(CartoonFilterManager.INSTANCE.getFilePath("lh5gRrL4N"));
        try (FileOutputStream out = new FileOutputStream(first)) {
            out.write(picture());
        }
        events.clear();
        CartoonFilterManager.INSTANCE.downloadFilters(app, 1017, task);
        awaitEnd();
        assertEquals(events.toString(), "failed", events.get(events.size() - 1));
        assertFalse(first.exists());
        assertFalse(events.contains("finished true"));
        // its effect posterizes at full strength
        LayeredFilterGroup layered = (LayeredFilterGroup) CartoonFilterManager.INSTANCE.createTask(app, 1017);
        assertEquals(1f, layered.levelsFilter.intensity, 0f);
        layered.release();

        // 1001: the cloud file names no url for its picture: it fails at once
        new File(CartoonFilterManager.INSTANCE.getFilePath("ARMGWybcb")).delete();
        events.clear();
        CartoonFilterManager.INSTANCE.downloadFilters(app, 1001, task);
        assertEquals("[failed]", events.toString());
    }
}
