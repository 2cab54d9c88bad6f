package ads.fullscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.brilaria.mediation.runtime.MediationInitializer;
import org.lorvaria.mediation.ssp.MeiShuSplashNative;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.analytics.impl.ApiException;
import app.analytics.tracking.Analytics;
import app.resources.TimeoutEventBuilder;
import cn.selvorix.SplashHulkActivity;
import selvorix.AppBootstrap;

/**
 * The ad mediation SDK starts with the app once the privacy terms are agreed: the start collects
 * the networks' registrars (the mediation provider names them) and tries each registered adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {

    private static void resetStart() throws Exception {
        AdSdk.initialized = false;
        Field started = AppBootstrap.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.setBoolean(null, false);
    }

    @Before
    public void setUp() throws Exception {
        resetStart();
        // Android creates the app's content providers when its process starts; Robolectric leaves that to the test
        Robolectric.setupContentProvider(MediationInitializer.class, "cn.selvorix.mediation.initializer");
        ((ApiException) Analytics.tracker).drain();
    }

    @After
    public void tearDown() throws Exception {
        resetStart();
    }

    private static JSONObject report(List<JSONObject> events, String detail) throws Exception {
        for (JSONObject event : events) {
            JSONObject params = event.getJSONObject("params");
            if (TimeoutEventBuilder.EVENT.equals(event.getString("event"))
                    && "MainThread".equals(params.optString("mode")) && detail.equals(params.optString("detail"))) {
                return params;
            }
        }
        return null;
    }

    @Test
    public void aLaunchAfterConsentStartsTheSdkWhichTriesTheRegisteredMeiShuAdapter() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        assertFalse(AdSdk.isInitialized());
        Robolectric.buildActivity(SplashHulkActivity.class).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertTrue(AdSdk.isInitialized());
        assertEquals(RuntimeEnvironment.getApplication(), AdSdk.getAppContext());
        // the ad switch it was started with: ads are on for an unpaid user
        assertTrue(AdSdk.getConfig().isConditionMet());
        List<JSONObject> events = ((ApiException) Analytics.tracker).drain();
        // the registered adapter reached the SDK's start; its support check names a hidden class,
        // which reads "" and loads nothing, so the SDK reports it as unsupported
        JSONObject skipped = report(events, MeiShuSplashNative.class.getName());
        assertTrue(String.valueOf(events), skipped != null);
        // the Klevin adapters' check names the SDK's own class, which its stand-in provides: the SDK starts those four
        JSONObject started = null;
        for (JSONObject event : events) {
            JSONObject params = event.getJSONObject("params");
            if ("MainThread".equals(params.optString("mode")) && params.has("count")) started = params;
        }
        assertEquals(String.valueOf(events), 4, started.getInt("count"));
        for (String tag : new String[] {"klv1", "klvn", "klvr", "klvs"}) {
            assertTrue(started.getString("detail"), started.getString("detail").contains(tag));
        }
    }
}
