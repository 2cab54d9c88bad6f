package analytics.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ads.fullscreen.AdSdk;
import analytics.server.AnalyticsServer;
import app.cache.base.CloudSyncTestBase;
import app.core.AppConfig;
import app.resources.TimeoutEventBuilder;
import app.stats.events.StatEventsKt;
import sdk.config.internal.store.BatchStore;

/**
 * The events the app logs are uploaded to the report server (its stand-in here, named by the
 * app.analytics.server setting) once the session has started after the privacy consent.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest extends CloudSyncTestBase {
    private AnalyticsServer analytics;

    @Before
    public void setUpAnalytics() throws Exception {
        analytics = startServer();
    }

    @After
    public void tearDownAnalytics() throws Exception {
        stopServer(analytics);
    }

    /** The report server's stand-in, named by the setting, with no session started and no event waiting. */
    public static AnalyticsServer startServer() throws Exception {
        reset();
        AnalyticsServer analytics = new AnalyticsServer();
        System.setProperty(Analytics.SERVER_PROPERTY, analytics.url());
        return analytics;
    }

    public static void stopServer(AnalyticsServer analytics) throws Exception {
        reset();
        System.clearProperty(Analytics.SERVER_PROPERTY);
        analytics.close();
        AdSdk.initialized = false;
    }

    /** No session started, no upload running, nothing waiting (in the uploader or its store). */
    private static void reset() throws Exception {
        AppConfig.instance = null;
        Analytics.Uploader uploader = Analytics.getInstance().uploader();
        // an upload an earlier test began ends, or was cut off with that test's application
        for (int i = 0; i < 10 && uploader.uploading.get(); i++) Thread.sleep(100);
        uploader.uploading.set(false);
        uploader.batches.clear();
        uploader.handler.removeCallbacksAndMessages(null);
        uploader.pendingEvents.clear();
        uploader.retryEvents.clear();
        BatchStore.copyOf(uploader.getRetryQueue());
    }

    /** Waits (up to ten seconds) while the clock the uploader's thread runs on moves on. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) pass(100);
    }

    private static void pass(long millis) throws InterruptedException {
        for (long step = 0; step < millis; step += 100) {
            Thread.sleep(100);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        }
    }

    public static JSONObject find(List<JSONObject> events, String name) {
        for (JSONObject event : events) if (name.equals(event.optString("event"))) return event;
        return null;
    }

    private List<String> names(List<JSONObject> events) throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject event : events) names.add(event.getString("event"));
        return names;
    }

    @Test
    public void anEventLoggedAfterTheConsentReachesTheReportServer() throws Exception {
        StatEventsKt.reportStat("before_consent", new Object[]{"home"});
        launch();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // the ad SDK's start logs its reports; they and what waited for the consent are uploaded
        waitFor(() -> find(analytics.events(), TimeoutEventBuilder.EVENT) != null && find(analytics.events(), "before_consent") != null);
        List<String> sent = names(analytics.events());
        assertTrue(String.valueOf(sent), sent.contains(TimeoutEventBuilder.EVENT));
        assertTrue(String.valueOf(sent), sent.contains("before_consent"));
        // a later event the app logs follows on its own, with its values (one logged while an upload runs waits
        // for the next upload, so it is logged once that upload is done)
        waitFor(() -> !Analytics.getInstance().uploader().uploading.get());
        StatEventsKt.reportStat("share_page", new Object[]{"wechat"});
        waitFor(() -> find(analytics.events(), "share_page") != null);
        assertEquals("wechat", find(analytics.events(), "share_page").getJSONObject("params").getString("page"));
    }

    @Test
    public void aRefusedOrOfflineReportIsSentWithTheNextEvent() throws Exception {
        Analytics.getInstance().startSession();
        analytics.refuse(1);
        StatEventsKt.reportStat("first", new Object[]{"a"});
        pass(1500);
        waitFor(() -> !Analytics.getInstance().uploader().uploading.get()); // an event logged while it runs would wait with it
        assertTrue(analytics.reports().isEmpty());
        StatEventsKt.reportStat("second", new Object[]{"b"});
        waitFor(() -> !analytics.reports().isEmpty());
        waitFor(() -> !Analytics.getInstance().uploader().uploading.get());
        assertEquals(1, analytics.reports().size());
        // the new event goes first, then what waited in the uploader's store
        assertEquals(List.of("second", "first"), names(analytics.events()));
        // offline, the events wait for the next upload
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StatEventsKt.reportStat("third", new Object[]{"c"});
        pass(1500);
        assertEquals(1, analytics.reports().size());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        StatEventsKt.reportStat("fourth", new Object[]{"d"});
        waitFor(() -> analytics.events().size() >= 4);
        assertEquals(List.of("second", "first", "fourth", "third"), names(analytics.events()));
    }

    @Test
    public void manyEventsGoInBatchesOfAHundredTheLastFirst() throws Exception {
        for (int i = 0; i < 250; i++) StatEventsKt.reportStat("event_" + i, new Object[]{"p"});
        Analytics.getInstance().startSession();
        waitFor(() -> analytics.events().size() >= 250);
        List<List<JSONObject>> reports = analytics.reports();
        assertEquals(3, reports.size());
        assertEquals(50, reports.get(0).size());
        assertEquals("event_200", reports.get(0).get(0).getString("event"));
        assertEquals(100, reports.get(2).size());
        assertEquals("event_0", reports.get(2).get(0).getString("event"));
    }
}
