package app.link.route.deeplink;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.cache.base.CloudSyncManager;
import app.cache.base.CloudSyncTestBase;
import app.camera.util.GamelyPlayConfig;
import app.sync.FileUtils;
import selvorix.PopupGate;
import selvorix.PopupType;

/** The start's cloud-file watcher: a gamely_play.json that the sync brings is read again by the pop-up rules. */
@RunWith(RobolectricTestRunner.class)
public class CloudUpdateHandlerTest extends CloudSyncTestBase {
    private static final String OFF = "{\"home_page\":{\"enable\":0,\"interval_date\":3,\"max_count\":3},\"data\":[]}";

    private void written(String json) throws IOException {
        File file = FileUtils.getFile(app, "gamely_play.json");
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(json);
        }
        GamelyPlayConfig.INSTANCE.onFileUpdated("gamely_play.json");
        file.delete();
    }

    @After
    public void turnOff() throws IOException {
        written(OFF);
    }

    @Test
    public void aSyncedGamelyPlayFileTurnsTheFirstPagePopUpOn() throws Exception {
        written(OFF);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PopupGate.shouldShow(activity, PopupType.TYPE_FIRST_PAGE));

        String on = "{\"home_page\":{\"enable\":1,\"interval_date\":0,\"max_count\":3},\"data\":["
                + "{\"id\":\"collage\",\"deepLink\":\"xapplink://cn.selvorix/setting\",\"title\":\"Collage\",\"imgUrl\":\"\",\"percent\":\"90%\",\"buttonContent\":\"Open\"}]}";
        server.putDownload("gamely_play.json", on.getBytes(StandardCharsets.UTF_8), null);
        launch();
        ShadowLooper.idleMainLooper(CloudSyncManager.FIRST_SYNC_DELAY_MS, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 100 && !PopupGate.shouldShow(activity, PopupType.TYPE_FIRST_PAGE); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(PopupGate.shouldShow(activity, PopupType.TYPE_FIRST_PAGE));
    }
}
