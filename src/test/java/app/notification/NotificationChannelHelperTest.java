package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationChannelHelperTest {

    @Test
    public void channelsAreNamedAndRegisteredForEachKind() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        manager.createNotificationChannel(NotificationChannelHelper.INSTANCE.channel(app, "c_id_gift_pack"));
        manager.createNotificationChannel(NotificationChannelHelper.INSTANCE.channel(app, "c_id_new_photo"));

        NotificationChannel gifts = manager.getNotificationChannel("c_id_gift_pack");
        assertNotNull(gifts);
        assertEquals("Gifts", gifts.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, gifts.getImportance());
        NotificationChannel photos = manager.getNotificationChannel("c_id_new_photo");
        assertEquals("New photos", photos.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_LOW, photos.getImportance());

        NotificationChannel unknown = NotificationChannelHelper.INSTANCE.createChannel(app, "c_id_other");
        assertEquals("Gifts", unknown.getName().toString());
    }

    @Test
    public void messageTypesMapToTheirChannels() {
        NotificationChannelHelper helper = NotificationChannelHelper.INSTANCE;
        assertEquals("c_id_square_message_like", helper.channelIdForType(2100));
        assertEquals("c_id_square_message_friend_post", helper.channelIdForType(5100));
        assertEquals("c_id_square_message_progress", helper.channelIdForType(7400));
        assertEquals("c_id_store_res", helper.channelIdForType(42));
    }
}
