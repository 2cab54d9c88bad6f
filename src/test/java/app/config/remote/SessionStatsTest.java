package app.config.remote;

import static analytics.service.AnalyticsUploadTest.find;
import static analytics.service.AnalyticsUploadTest.startServer;
import static analytics.service.AnalyticsUploadTest.stopServer;
import static analytics.service.AnalyticsUploadTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import analytics.server.AnalyticsServer;
import analytics.service.Analytics;
import app.cache.base.CloudSyncTestBase;
import app.config.core.TrackerBase;
import app.core.AppConfig;

/**
 * The analytics SDK as the start joins it (SessionStatsUploader.init after the consent): its session
 * tracker, and its events through the event queue, the event guard and the sender to the report server.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionStatsTest extends CloudSyncTestBase {
    private AnalyticsServer analytics;

    @Before
    public void setUpAnalytics() throws Exception {
        analytics = startServer();
        ShadowLog.clear();
    }

    @After
    public void tearDownAnalytics() throws Exception {
        stopServer(analytics);
    }

    /** The SDK's reports of the events its guard refused. */
    private static boolean refused(String code) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsSdk")) if (item.msg.startsWith(code + " ")) return true;
        return false;
    }

    @Test
    public void theConsentStartsTheSdkWhoseTrackerStartsTheSessionWithItsStartEvent() throws Exception {
        launch();
        // the splash's start is the session's: the SDK runs under the start's tracker and uploads from now on
        assertTrue(AppConfig.instance() != null);
        assertEquals(TrackerBase.class.getName(), Analytics.getInstance().trackerName);
        // the session start event (84019829) goes through the event queue to the guard, which refuses it:
        // its parameters' names are hidden and read "", and an empty name breaks the guard's key rule
        waitFor(() -> refused("84019829"));
        assertTrue(refused("84019829"));
    }

    @Test
    public void theGuardLetsOnlyOddCodesWithAtMostSixtyNamedValuesReachTheReportServer() throws Exception {
        Analytics.getInstance().startSession();
        Bundle values = new Bundle();
        values.putString("page", "home");
        AdEventCallback.get().dispatch(67297397, values);
        AdEventCallback.get().dispatch(67297396, values);
        Bundle many = new Bundle();
        for (int i = 0; i <= 60; i++) many.putInt("value_" + i, i);
        AdEventCallback.get().dispatch(67297399, many);
        waitFor(() -> find(analytics.events(), "67297397") != null && refused("67297396") && refused("67297399"));
        JSONObject sent = find(analytics.events(), "67297397");
        assertNotNull(String.valueOf(analytics.events()), sent);
        assertEquals("home", sent.getJSONObject("params").getString("page"));
        assertTrue(refused("67297396"));
        assertTrue(refused("67297399"));
        Thread.sleep(700);
        assertEquals(null, find(analytics.events(), "67297396"));
        assertEquals(null, find(analytics.events(), "67297399"));
    }
}
