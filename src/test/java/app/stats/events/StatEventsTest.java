package app.stats.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.analytics.impl.ApiException;
import app.analytics.tracking.Analytics;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatEventsTest {

    private ApiException tracker;

    @Before
    public void setUp() {
        tracker = (ApiException) Analytics.tracker;
        tracker.drain();
    }

    private JSONObject onlyEvent(String name) throws Exception {
        List<JSONObject> events = tracker.drain();
        assertEquals(1, events.size());
        assertEquals(name, events.get(0).getString("event"));
        return events.get(0).getJSONObject("params");
    }

    @Test
    public void reporterEventReachesTrackerWithCommonParams() throws Exception {
        Analytics.getParams().put("channel", "test");
        try {
            new PermissionReporterImpl().logShareEvent("share_page", "wechat");
            JSONObject params = onlyEvent("share_page");
            assertEquals("wechat", params.getString("page"));
            assertEquals("test", params.getString("channel"));
        } finally {
            Analytics.getParams().remove("channel");
        }
    }

    @Test
    public void defaultMaskLeavesOutDefaultedValues() throws Exception {
        // as decompiled Java calls Kotlin's sendEvent$default: values 1 and 3 defaulted (bits 2, 4)
        StatEventsKt.sendEvent("glide_load", "home", "kept", "x", "y", null, null, null, null, null,
                null, null, null, null, null, null, null, 0b10100, null);
        JSONObject params = onlyEvent("glide_load");
        assertEquals("home", params.getString("page"));
        assertFalse(params.has("type"));
        assertEquals("x", params.getString("action"));
        assertFalse(params.has("source"));
    }

    @Test
    public void namedKotlinValuesAndNumbersAreSent() throws Exception {
        StatEventsKt.sendDetailedEvent("camera_page", "album", null, "focus", null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                3, null, null, null, null, null, null, null, null, null, null);
        JSONObject params = onlyEvent("camera_page");
        assertEquals("album", params.getString("page"));
        assertEquals("focus", params.getString("action"));
        assertEquals("3", params.getString("rate"));
        assertEquals(3, params.length());
    }

    @Test
    public void eventWithoutNameIsDropped() {
        assertNull(StatEventsKt.reportStat(null, new Object[]{"a"}));
        assertTrue(tracker.drain().isEmpty());
    }
}
