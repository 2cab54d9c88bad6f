package app.download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.content.server.ContentServer;
import selvorix.AppBootstrap;

/** A template's files, downloaded through FileDownloader (set up at start) into the store folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    private ContentServer server;
    private final List<String> events = new ArrayList<>();
    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onStarted(BaseDownloadTask task) {
            events.add("started");
        }

        @Override
        public void onFailed(BaseDownloadTask task) {
            events.add("failed");
        }

        @Override
        public void onCompleted(BaseDownloadTask task) {
            events.add("completed " + task.getTargetFilePath());
        }

        @Override
        public void onProgress(int percent) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new ContentServer(10);
        Application app = RuntimeEnvironment.getApplication();
        new AppBootstrap().init(app);
        DownloadServiceBinding.bind(app);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private void awaitEnd() throws InterruptedException {
        for (int i = 0; i < 250 && events.stream().noneMatch(e -> e.startsWith("completed") || e.equals("failed")); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void downloadsATemplateIntoItsTypesFolderAndFailsOnAMissingFile() throws Exception {
        // (one test: FileDownloader keeps its service connection in static state across tests)
        DownloadHelper helper = new DownloadHelper(RuntimeEnvironment.getApplication());
        helper.download(server.url() + "/files/none.zip", "102", 700000, callback);
        awaitEnd();
        assertEquals("failed", events.get(events.size() - 1));
        events.clear();

        byte[] zip = new byte[40_000];
        for (int i = 0; i < zip.length; i++) {
            zip[i] = (byte) i;
        }
        server.addFile("t101.zip", zip);
        helper.download(server.url() + "/files/t101.zip", "101", 700000, callback);
        awaitEnd();
        String last = events.get(events.size() - 1);
        assertTrue(events.toString(), last.startsWith("completed"));
        File file = new File(last.substring("completed ".length()));
        assertEquals("picku_story_template", file.getParentFile().getName());
        assertArrayEquals(zip, Files.readAllBytes(file.toPath()));
    }
}
