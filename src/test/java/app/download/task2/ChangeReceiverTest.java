package app.download.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.link.route.deeplink.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class ChangeReceiverTest {

    // The system's state broadcast: each task id of its bundle with the task's new state.
    private static void sendStates(Application app, Bundle states) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), states);
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private static DownloadInfo withState(DownloadInfo d, int state) {
        return new DownloadInfo(d.id, d.url, state, d.filePath, d.retries, d.dir, d.tag, d.description,
                d.fileName, d.cookie, d.referer, d.userAgent, d.extra, d.etag, d.hash, d.contentType,
                d.total, d.priority, d.progress, d.createdAt);
    }

    @Test
    public void stateBroadcastRecordsTheTaskUnderItsNewState() {
        Application app = RuntimeEnvironment.getApplication();
        ChangeReceiver.register(app);
        Bundle states = new Bundle();
        states.putInt("task-7", 3);
        states.putInt("", 5);
        sendStates(app, states);

        DownloadInfo stored = AdEventCallback.load(app, "task-7");
        assertEquals(Integer.MIN_VALUE, stored.state);
        DownloadRecordStore store = DownloadRecordStore.getInstance(app);
        assertTrue(store.contains(DownloadRecordStore.keyOf(withState(stored, 3))));
        assertFalse(store.contains(DownloadRecordStore.keyOf(stored)));
        // a task id that reads empty is skipped
        assertFalse(store.contains(DownloadRecordStore.keyOf(withState(AdEventCallback.load(app, ""), 5))));
    }
}
