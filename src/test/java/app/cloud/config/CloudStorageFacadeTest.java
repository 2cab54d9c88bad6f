package app.cloud.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import app.config8.ShareUrlConfig;
import app.sync.FileUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudStorageFacadeTest {

    private static File synced(String name, String text, long time) throws Exception {
        File file = FileUtils.getFile(RuntimeEnvironment.getApplication(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        file.setLastModified(time);
        return file;
    }

    @Test
    public void shareMessageComesFromTheSyncedConfigFile() throws Exception {
        synced("camera_share_msg.json",
                "{\"text\":{\"EN\":\"Made with Camera\"},\"camera_url\":\"https://example.com/cam\"}", 1000L);

        ShareUrlConfig config = new ShareUrlConfig();

        assertEquals("Made with Camera\nhttps://example.com/cam", config.buildShareMessage("photograph_page"));
        assertEquals(null, config.buildShareMessage("edit_page"));
    }

    @Test
    public void settingsAreReadAgainWhenTheFileIsSynced() throws Exception {
        assertEquals(5, CloudStorageFacade.INSTANCE.getInt("overlay.prop", "o_delay", 5));

        synced("overlay.prop", "o_delay=9\no_e=yes\n", 1000L);
        assertEquals(9, CloudStorageFacade.getInt("overlay.prop", "o_delay", 5));
        assertEquals(0, CloudStorageFacade.getInt("overlay.prop", "o_e", 0));

        synced("overlay.prop", "o_delay=12\n", 2000L);
        assertEquals(12, CloudStorageFacade.getInt("overlay.prop", "o_delay", 5));
        assertEquals("fallback", CloudStorageFacade.getString("overlay.prop", "o_e", "fallback"));
    }
}
