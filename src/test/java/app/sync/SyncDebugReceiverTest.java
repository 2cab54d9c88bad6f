package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.cache.base.CloudSyncManager;
import app.cache.base.CloudSyncTestBase;
import app.device.identity.DeviceIds;

@RunWith(RobolectricTestRunner.class)
public class SyncDebugReceiverTest extends CloudSyncTestBase {

    @After
    public void releaseDebug() {
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /** Only a debuggable app takes the sync's debug broadcasts: a reload request, a named one, and the tags' change. */
    @Test
    public void aDebuggableAppHandsTheDebugBroadcastsToTheSync() {
        final List<Message> got = new ArrayList<>();
        EventHandler handler = new EventHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(Message.obtain(msg));
            }
        };
        StringDecoder receiver = new StringDecoder(handler);
        IntentFilter filter = new IntentFilter("BrijMBlTbBndPlmN");
        filter.addAction("KBTjqdYEcnyhrfjwVLrQb");
        filter.addAction(DeviceIds.TAGS_ACTION);
        app.registerReceiver(receiver, filter);

        send(new Intent("BrijMBlTbBndPlmN"));
        assertTrue(got.isEmpty());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        send(new Intent("BrijMBlTbBndPlmN"));
        send(new Intent("KBTjqdYEcnyhrfjwVLrQb").putExtra("ens", "page"));
        send(new Intent(DeviceIds.TAGS_ACTION));
        app.unregisterReceiver(receiver);

        assertEquals(2, got.size());
        assertEquals(4, got.get(0).what);
        assertEquals(5, got.get(1).what);
        assertEquals("page", got.get(1).obj);
        assertEquals(ActivityOwner.USER_TAGS_UPDATED.name(), CloudSyncManager.getLastAction());
    }

    /** The reload request, handled: the sync's manual update check asks the config server for its file list. */
    @Test
    public void theReloadRequestRunsTheManualUpdateCheck() throws Exception {
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        StringDecoder receiver = new StringDecoder(new EventHandler(Looper.getMainLooper()));
        app.registerReceiver(receiver, new IntentFilter("BrijMBlTbBndPlmN"));
        send(new Intent("BrijMBlTbBndPlmN"));
        app.unregisterReceiver(receiver);
        for (int i = 0; i < 250 && server.fileRequests().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, server.fileRequests().size());
    }
}
