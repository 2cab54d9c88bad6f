package app.cache.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.config7.RemoteConfig;
import app.sync.ActivityOwner;
import app.sync.CacheStore;
import cn.selvorix.R;
import sugar.SettingsActivity;

/** The remote config: the start syncs it from the config server, and the features read what it served. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest extends CloudSyncTestBase {
    /** Runs the first sync, which follows the start after FIRST_SYNC_DELAY_MS, and waits until its answer is handled. */
    private void firstSync(int requests) throws InterruptedException {
        ShadowLooper.idleMainLooper(CloudSyncManager.FIRST_SYNC_DELAY_MS, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 200 && (server.requests().size() < requests || CloudSyncManager.getLoader().loading); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200); // the module's sync time is written after the loader is free again
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSettingServedByTheConfigServerReachesTheSettingsScreen() throws Exception {
        server.put(app.getPackageName(), "settings_notice", "0");
        launch();
        // before the sync the notice switch shows (the setting's default)
        SettingsActivity before = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, before.findViewById(R.id.ap1).getVisibility());

        firstSync(1);

        assertEquals(1, server.requests().size());
        assertEquals(app.getPackageName(), server.requests().get(0).getJSONArray("modules").getJSONObject(0).getString("name"));
        assertEquals(ActivityOwner.MSG_TIMER.name(), server.requests().get(0).getString("source"));
        SettingsActivity after = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, after.findViewById(R.id.ap1).getVisibility());
        // the module's sync time is kept
        assertEquals(app.getPackageName(), CacheStore.getModule().name);
    }

    @Test
    public void aRefusedSyncKeepsWhatWasStoredAndANewAnswerReplacesIt() throws Exception {
        server.put(app.getPackageName(), "settings_notice", "0").put(app.getPackageName(), "settings_local_mode", "1");
        launch();
        firstSync(1);
        assertTrue(RemoteConfig.isLocalMode());

        // the server refuses (status 1): the stored settings stay, and no sync time is kept
        CacheStore.clear();
        server.setStatus(1);
        CloudSyncManager.notifyEvent(ActivityOwner.MANUAL_SYNC);
        firstSync(2);
        assertEquals(2, server.requests().size());
        assertTrue(RemoteConfig.isLocalMode());
        assertEquals(0, CacheStore.getModule().lastLoadTime);

        // the next answer replaces the module's settings
        server.setStatus(0);
        server.put(app.getPackageName(), "settings_notice", "1");
        CloudSyncManager.notifyEvent(ActivityOwner.MANUAL_SYNC);
        firstSync(3);
        assertEquals("1", CacheStore.getValue("settings_notice"));
        assertTrue(RemoteConfig.isNoticeShown());
    }
}
