package app.config.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.analytics3.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudConfigTest {

    /** The remote config as the server last sent it: file name -> key -> value. */
    static final Map<String, Map<String, String>> REMOTE = new HashMap<>();

    @BeforeClass
    public static void serveRemoteConfig() {
        AppConfig.setCloudConfig(new AppConfig.CloudApi() {
            @Override
            public void registerFileListener(AppUtils.CloudFileListener fileListener, String... fileNames) {
            }

            @Override
            public String getString(String fileName, String key, String defValue) {
                Map<String, String> file = REMOTE.get(fileName);
                return file != null && file.containsKey(key) ? file.get(key) : defValue;
            }

            @Override
            public String getValue(String key, String defValue) {
                return getString("", key, defValue);
            }
        });
    }

    @Test
    public void featureReadsRemoteValuesWithDefaults() {
        Map<String, String> file = new HashMap<>();
        file.put("limit", "5");
        file.put("ratio", "not a number");
        REMOTE.put("ad_limit.prop", file);

        CloudConfig config = new CloudConfig(RuntimeEnvironment.getApplication(), "ad_limit.prop", null, false, false);
        assertEquals(5, config.getInt("limit", 1));
        assertEquals(0.5f, config.getFloat("ratio", 0.5f), 0f);
        assertEquals(9L, config.getLong("missing", 9L));
        assertEquals("5", AppUtils.getRemoteString("ad_limit.prop", "limit", ""));
    }

    @Test
    public void appInfoComesFromTheRunningApp() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, AppUtils.getContext());
        assertEquals(app.getPackageName(), AppUtils.getPackageName());
        assertTrue(AppUtils.getStartTime() <= System.currentTimeMillis());
    }
}
