package app.device.utils;

import static analytics.service.AnalyticsUploadTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.cache.base.CloudSyncTestBase;

/** The device-info collector as the start joins it (after the consent): its device record in its store, by its interval. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest extends CloudSyncTestBase {
    @Before
    @After
    public void resetCollector() {
        Tracker.instance = null;
    }

    /** The stored device records (type 22), unpacked. */
    private static List<byte[]> deviceRecords() {
        List<byte[]> records = new ArrayList<>();
        SQLiteDatabase db = Tracker.get().getRecorder().dbHelper.getReadableDatabase();
        try (Cursor cursor = db.query("d", new String[]{"d"}, "t2 = ?", new String[]{"22"}, null, null, null)) {
            while (cursor.moveToNext()) records.add(NativeInfo.inflateBytes(cursor.getBlob(0)));
        }
        return records;
    }

    private static void passTheStartSpread() throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
    }

    @Test
    public void theConsentStartsTheCollectorWhichStoresTheDeviceRecord() throws Exception {
        launch();
        assertNotNull(Tracker.get());
        passTheStartSpread();
        waitFor(() -> deviceRecords().size() == 1);
        List<byte[]> records = deviceRecords();
        assertEquals(1, records.size());
        assertNotNull("the row unpacks", records.get(0));
        assertTrue(new String(records.get(0), StandardCharsets.ISO_8859_1).contains(Build.MODEL));
    }

    @Test
    public void aLaterStartWithinTheIntervalAddsNoRecordAndOneAfterItAddsTheNext() throws Exception {
        launch();
        passTheStartSpread();
        waitFor(() -> deviceRecords().size() == 1);
        // the next start, a few hours later: the day's record is there, so none is added
        app.getSharedPreferences("device_info_runs", 0).edit().putLong("d_s_i_s", System.currentTimeMillis() - 5 * 3600_000L).commit();
        Tracker.instance = null;
        Tracker.start(app);
        passTheStartSpread();
        Thread.sleep(1500);
        assertEquals(1, deviceRecords().size());
        // a start a day and more after the last run: the next record
        app.getSharedPreferences("device_info_runs", 0).edit().putLong("d_s_i_s", System.currentTimeMillis() - 25 * 3600_000L).commit();
        Tracker.instance = null;
        Tracker.start(app);
        passTheStartSpread();
        waitFor(() -> deviceRecords().size() == 2);
        assertEquals(2, deviceRecords().size());
    }
}
