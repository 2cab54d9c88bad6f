package app.camera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resident notification bar: shown ongoing on its own channel, with the bar's three shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void residentBarIsPostedOngoingOnItsChannel() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);

        NotificationHelper.showResidentBar();

        Notification bar = shadowOf(manager).getNotification(101011);
        assertNotNull(bar);
        assertEquals("c_id_resident_bar", bar.getChannelId());
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull(manager.getNotificationChannel("c_id_resident_bar"));
        assertEquals(cn.selvorix.R.layout.xp, bar.bigContentView.getLayoutId());
    }
}
