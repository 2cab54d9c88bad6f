package app.photo.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.cache.base.CloudSyncManager;
import app.cache.base.CloudSyncTestBase;
import app.sync.FileUtils;
import cn.selvorix.MainActivity;

/** Reminders: the start runs the notification rules, and a rule file served later schedules its reminders. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends CloudSyncTestBase {
    private TimeZone zone;

    @Before
    public void setUpClock() {
        stopController();
        // the rules name times of day: the day is put at noon (no midnight in the test), and the
        // looper clock is set to the calendar's time
        zone = TimeZone.getDefault();
        long now = Calendar.getInstance().getTimeInMillis();
        long noonOffset = (TimeUnit.HOURS.toMillis(12) - now % TimeUnit.DAYS.toMillis(1)) / 60000 * 60000;
        TimeZone.setDefault(new SimpleTimeZone((int) noonOffset, "noon"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, now - SystemClock.uptimeMillis())));
    }

    @After
    public void tearDownController() {
        TimeZone.setDefault(zone);
        stopController();
    }

    /** The controller that an earlier start in this process left running. */
    private static void stopController() {
        if (SyncController.INSTANCE.handler != null) {
            SyncController.INSTANCE.handler.getLooper().quit();
            SyncController.INSTANCE.handler = null;
        }
    }

    /** A rule file (on or off) with one reminder two minutes from now. */
    private static String rule(int enable) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        return "{\"enable\":" + enable + ",\"global\":{\"limit\":3},\"operate\":[{\"day\":[\"mon\",\"tue\",\"wed\",\"thu\",\"fri\",\"sat\",\"sun\"],"
                + "\"time\":[\"" + String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)) + "\"],"
                + "\"network\":[\"wifi\",\"4g\"],\"link\":\"xapplink://cn.selvorix/vip_buy\","
                + "\"notify\":[{\"title\":\"Your photos\",\"des\":\"Make a collage\"}]}]}";
    }

    private static boolean waitFor(int what, boolean pending) throws InterruptedException {
        for (int i = 0; i < 100 && SyncController.INSTANCE.handler.hasMessages(what) != pending; i++) Thread.sleep(50);
        return SyncController.INSTANCE.handler.hasMessages(what);
    }

    @Test
    public void aServedReminderIsScheduledAndItsNotificationOpensItsLink() throws Exception {
        server.putDownload(SyncController.RULE_FILE, rule(1).getBytes(StandardCharsets.UTF_8), null);
        launch();
        ShadowLooper.idleMainLooper(CloudSyncManager.FIRST_SYNC_DELAY_MS, TimeUnit.MILLISECONDS);
        assertTrue("the rule file's reminder is scheduled", waitFor(1001, true));
        assertTrue(FileUtils.getFile(app, SyncController.RULE_FILE).isFile());
        assertTrue("the day's schedule is renewed at midnight", SyncController.INSTANCE.handler.hasMessages(1003));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
        Notification posted = null;
        for (int i = 0; i < 100 && posted == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            posted = shadowOf(manager).getNotification(273);
        }
        assertNotNull("the reminder is posted", posted);
        assertEquals("c_id_new_photo", posted.getChannelId());
        assertEquals("Your photos", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Make a collage", posted.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("operate", opens.getStringExtra("notification_extra_tag"));
        assertEquals("xapplink://cn.selvorix/vip_buy", opens.getStringExtra("extra_url"));

        // tapped while the main screen runs: the screen opens that link
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        while (shadowOf(main.get()).getNextStartedActivity() != null) { }
        main.newIntent(new Intent(opens));
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull("the link is opened", next);
        assertEquals("sys_notify", next.getStringExtra("form_source"));
    }

    @Test
    public void aRuleFileThatTurnsTheRulesOffDropsTheScheduledReminders() throws Exception {
        launch();
        File file = FileUtils.getFile(app, SyncController.RULE_FILE);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), rule(1).getBytes(StandardCharsets.UTF_8));
        CloudSyncManager.markDone(SyncController.RULE_FILE);
        assertTrue(waitFor(1001, true));

        Files.write(file.toPath(), rule(0).getBytes(StandardCharsets.UTF_8));
        CloudSyncManager.markDone(SyncController.RULE_FILE);
        Handler handler = SyncController.INSTANCE.handler;
        for (int i = 0; i < 100 && (handler.hasMessages(1001) || handler.hasMessages(1002) || handler.hasMessages(1003)); i++) Thread.sleep(50);
        assertFalse("the reminder is dropped", handler.hasMessages(1001));
        assertFalse(handler.hasMessages(1002));
        assertFalse(handler.hasMessages(1003));
    }

    @Test
    public void aNetworkChangePostsTheCurrentPeriodsReminderOnlyOnce() throws Exception {
        launch();
        File file = FileUtils.getFile(app, SyncController.RULE_FILE);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"enable\":1,\"global\":{\"limit\":3},\"operate\":[{\"day\":[\"mon\",\"tue\",\"wed\",\"thu\",\"fri\",\"sat\",\"sun\"],"
                + "\"period\":[[\"10:00\",\"14:00\"]],\"trigger\":[\"4g-wifi\"],\"network\":[\"wifi\",\"4g\"],"
                + "\"notify\":[{\"title\":\"Online again\",\"des\":\"New templates\"}]}]}").getBytes(StandardCharsets.UTF_8));
        CloudSyncManager.markDone(SyncController.RULE_FILE);
        // the new rule file redoes the day's schedule, which drops what is pending: the change comes after it
        CountDownLatch scheduled = new CountDownLatch(1);
        new Handler(SyncController.INSTANCE.handler.getLooper()).post(scheduled::countDown);
        assertTrue(scheduled.await(5, TimeUnit.SECONDS));
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Notification posted = null;
        for (int i = 0; i < 100 && posted == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            posted = shadowOf(manager).getNotification(273);
        }
        assertNotNull("the network change posts the reminder", posted);
        assertEquals("Online again", posted.extras.getString(Notification.EXTRA_TITLE));

        manager.cancelAll();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull("a second change posts nothing", shadowOf(manager).getNotification(273));
    }
}
