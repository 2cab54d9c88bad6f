package app.cache.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.config.cloud.AppConfig;
import app.sync.ActivityOwner;
import app.sync.CacheStore;
import app.sync.Experiment;
import app.sync.ExperimentCenter;

/** A/B experiments: the start syncs them from the config server into ExperimentCenter and its store. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentSyncTest extends CloudSyncTestBase {
    private static final long DAY = 24L * 3600 * 1000;

    /** Lets the pending sync run and waits until its answer and the broadcasts and store work it starts are done. */
    private void sync(int requests) throws InterruptedException {
        ShadowLooper.idleMainLooper(CloudSyncManager.FIRST_SYNC_DELAY_MS, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 200 && (server.requests().size() < requests || CloudSyncManager.getLoader().loading); i++) {
            Thread.sleep(50);
        }
        settle();
    }

    private static void settle() throws InterruptedException {
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
    }

    /** Waits (up to 5 s) until the store work a broadcast started has made the condition true. */
    private static boolean eventually(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return condition.getAsBoolean();
    }

    private static Experiment stored(String fid) {
        for (Experiment e : CacheStore.getLinks()) {
            if (e.fid.equals(fid)) return e;
        }
        return null;
    }

    @Test
    public void theStartSyncsExperimentsAndStartsThoseTheServerStarted() throws Exception {
        long end = System.currentTimeMillis() + DAY;
        server.put(app.getPackageName(), "home_banner", "b")
                .putExperiment("f1", "l1", "v1", 1, end, "home_banner")
                .putExperiment("f2", "l2", "v2", 0, end, "vip_page");
        launch();
        sync(1);

        // the started one is named to the app's key provider, the waiting one is not
        JSONArray active = new JSONArray(AppConfig.getKeyProvider().getKey());
        assertEquals(1, active.length());
        assertEquals("f1", active.getJSONObject(0).getString("fid"));
        assertEquals("v1", active.getJSONObject(0).getString("vid"));
        // both are stored, with their state
        assertTrue(stored("f1").started);
        assertFalse(stored("f2").started);
        assertEquals(Set.of("vip_page"), stored("f2").tags);
    }

    @Test
    public void aWaitingExperimentBeginsWhenTheAppReachesItsTag() throws Exception {
        server.putExperiment("f2", "l2", "v2", 0, System.currentTimeMillis() + DAY, "vip_page");
        launch();
        sync(1);
        assertNull(ExperimentCenter.INSTANCE.activeExperimentsJson());

        ExperimentCenter.INSTANCE.beginExperimentsByTag("home_banner");
        settle();
        assertNull(ExperimentCenter.INSTANCE.activeExperimentsJson());

        ExperimentCenter.INSTANCE.beginExperimentsByTag("vip_page");
        settle();
        assertEquals("f2", new JSONArray(ExperimentCenter.INSTANCE.activeExperimentsJson()).getJSONObject(0).getString("fid"));
        assertTrue(eventually(() -> stored("f2").started));
    }

    @Test
    public void anEndedExperimentIsFinishedAndADroppedOneLeaves() throws Exception {
        long now = System.currentTimeMillis();
        server.putExperiment("f1", "l1", "v1", 1, now + 1500, "home_banner")
                .putExperiment("f3", "l3", "v3", 1, now + DAY, "edit_page");
        launch();
        sync(1);
        assertEquals(2, new JSONArray(ExperimentCenter.INSTANCE.activeExperimentsJson()).length());
        assertTrue(CacheStore.getModule().lastLoadTime > 0);

        // past its end time, asking for the running experiments finishes it: no longer stored as
        // started, and the next sync asks for the settings again
        Thread.sleep(1600);
        JSONArray active = new JSONArray(ExperimentCenter.INSTANCE.activeExperimentsJson());
        assertEquals(1, active.length());
        assertEquals("f3", active.getJSONObject(0).getString("fid"));
        assertTrue(eventually(() -> !stored("f1").started && CacheStore.getModule().lastLoadTime == 0));

        // the server drops f1: it leaves the app and its store, f3 stays
        server.clearExperiments().putExperiment("f3", "l3", "v3", 1, now + DAY, "edit_page");
        CloudSyncManager.notifyEvent(ActivityOwner.MANUAL_SYNC);
        sync(2);
        assertNull(stored("f1"));
        assertTrue(stored("f3") != null);
    }
}
