package app.cache.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cloud.config.CloudStorageFacade;
import app.common.io.FileUtils.IoUtils;
import app.analytics.permission.HashHelper;
import app.sync.ActivityOwner;
import app.sync.CacheStore;
import app.sync.FileRecord;
import app.sync.FileUtils;
import app.ui.base.AdEventCallback;

/** The cloud files: the start's sync asks for the file list and writes the served files where the features read them. */
@RunWith(RobolectricTestRunner.class)
public class CloudFileSyncTest extends CloudSyncTestBase {
    /** Runs the first sync and waits until the file list is handled (and the file named is written, when it is expected). */
    private void firstSync(String file, boolean written) throws InterruptedException {
        ShadowLooper.idleMainLooper(CloudSyncManager.FIRST_SYNC_DELAY_MS, TimeUnit.MILLISECONDS);
        File target = FileUtils.getFile(app, file);
        for (int i = 0; i < 400 && (server.fileRequests().isEmpty() || (written && !target.isFile())); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
    }

    private static FileRecord stored(String name) {
        for (FileRecord r : CacheStore.getFiles()) {
            if (r.name.equals(name)) return r;
        }
        return null;
    }

    @Test
    public void aServedFileReachesTheFeatureThatReadsIt() throws Exception {
        server.putFile("camera_promotion.prop", "feed_interval_param", "9", "feed_start_param", "4");
        launch();
        List<String> told = new ArrayList<>();
        CloudSyncManager.watchFileKeys(told::add, "camera_promotion.prop");
        assertEquals(5, AdEventCallback.getFeedInterval());

        firstSync("camera_promotion.prop", true);

        assertEquals(1, server.fileRequests().size());
        assertEquals(9, AdEventCallback.getFeedInterval());
        assertEquals(4, AdEventCallback.getFeedStart());
        assertEquals(List.of("camera_promotion.prop"), told);
        assertEquals(64, stored("camera_promotion.prop").status);
        // the list's fetch interval (30 minutes) is kept for the next file list
        assertEquals(30L * 60 * 1000, app.getSharedPreferences("cloud_sync", 0).getLong("fsit", 0));
    }

    @Test
    public void aFileWhosePropertiesDoNotMatchItsTagIsNotWritten() throws Exception {
        server.putFileTagged("camera_promotion.prop", "0123456789abcdef0123456789abcdef", "feed_interval_param", "9");
        launch();
        firstSync("camera_promotion.prop", false);

        assertEquals(1, server.fileRequests().size());
        for (int i = 0; i < 400 && stored("camera_promotion.prop") == null; i++) Thread.sleep(50);
        assertFalse(FileUtils.getFile(app, "camera_promotion.prop").exists());
        assertEquals(5, AdEventCallback.getFeedInterval());
        assertEquals(128, stored("camera_promotion.prop").status);
    }

    @Test
    public void aFileNameLeavingTheCloudFolderIsSkipped() throws Exception {
        server.putFile("../shared_prefs/x.prop", "k", "v");
        launch();
        firstSync("../shared_prefs/x.prop", false);

        assertEquals(1, server.fileRequests().size());
        assertFalse(new File(app.getFilesDir().getParentFile(), "shared_prefs/x.prop").exists());
        assertTrue(CacheStore.getFiles().isEmpty());
    }

    @Test
    public void aListedDownloadIsLoadedAndKeptOnlyWhenItsHashMatches() throws Exception {
        byte[] json = "{\"male\":[1]}".getBytes(StandardCharsets.UTF_8);
        server.putDownload("face_value_config.json", json, null)
                .putDownload("broken.json", json, "0123456789abcdef0123456789abcdef");
        launch();
        firstSync("face_value_config.json", true);

        try (InputStream in = CloudStorageFacade.openAsset("face_value_config.json")) {
            assertEquals("{\"male\":[1]}", new String(IoUtils.toByteArray(in), StandardCharsets.UTF_8));
        }
        for (int i = 0; i < 400 && (stored("broken.json") == null || stored("broken.json").status != 128); i++) Thread.sleep(50);
        assertEquals(64, stored("face_value_config.json").status);
        assertFalse(FileUtils.getFile(app, "broken.json").exists());
        assertEquals(128, stored("broken.json").status);
    }

    @Test
    public void aDownloadThatFailedIsTriedAgainByThePeriodicTask() throws Exception {
        byte[] json = "{}".getBytes(StandardCharsets.UTF_8);
        server.putDownload("face_value_config.json", null, HashHelper.hash(json));
        launch();
        firstSync("face_value_config.json", false);
        for (int i = 0; i < 400 && (stored("face_value_config.json") == null || stored("face_value_config.json").status != 128); i++) Thread.sleep(50);
        assertEquals(128, stored("face_value_config.json").status);

        // the file is served now; half an hour later the periodic task retries what is not done
        server.putDownload("face_value_config.json", json, null);
        app.getSharedPreferences("cloud_sync", 0).edit().putLong("dlst", System.currentTimeMillis() - 31L * 60 * 1000).commit();
        CloudSyncManager.notifyEvent(ActivityOwner.PERIODIC_TICK);
        File target = FileUtils.getFile(app, "face_value_config.json");
        for (int i = 0; i < 400 && !target.isFile(); i++) Thread.sleep(50);

        assertTrue(target.isFile());
        assertEquals(1, server.fileRequests().size());
        for (int i = 0; i < 400 && stored("face_value_config.json").status != 64; i++) Thread.sleep(50);
        assertEquals(64, stored("face_value_config.json").status);
    }
}
