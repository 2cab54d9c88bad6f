/*
 * Builds Android notification channels from string IDs and maps numeric message types to channel
 * IDs. createChannel reads a localized name and description from resources for each known ID. It
 * uses default importance for community updates, praise, gift pack and any unknown ID, and low
 * importance for the rest. channel() simply forwards to createChannel. Of the IDs that
 * channelIdForType returns, createChannel names only "c_id_store_res". The square-message IDs fall
 * to its default branch.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import cn.selvorix.R;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationChannelHelper {

    public static final NotificationChannelHelper INSTANCE = new NotificationChannelHelper();

    /**
     * NotificationChannel exists only from Android O (API 26) on, so callers must check the SDK
     * level before calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final NotificationChannel createChannel(Context context, String channelID) {
        // A null context or ID throws here, before the string switch, which would otherwise fail
        // on a null ID.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(channelID, "channelID");

        String channelName;
        String channelDescription;
        // Cases that do not set importance themselves keep this low value: new photo, store
        // resources and the floating-permission channel.
        int importance = NotificationManager.IMPORTANCE_LOW;
        switch (channelID) {
            case "c_id_community_new_update":
                channelName = context.getResources()
                        .getString(R.string.a9q);
                channelDescription = context.getResources()
                        .getString(R.string.a9j);
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                break;
            case "c_id_community_praise":
                channelName = context.getResources()
                        .getString(R.string.a9r);
                channelDescription = context.getResources()
                        .getString(R.string.a9k);
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                break;
            case "c_id_gift_pack":
                channelName = context.getResources()
                        .getString(R.string.a9p);
                channelDescription = context.getResources()
                        .getString(R.string.a9o);
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                break;
            case "c_id_new_photo":
                channelName = context.getResources()
                        .getString(R.string.a9s);
                channelDescription = context.getResources()
                        .getString(R.string.a9l);
                break;
            case "c_id_store_res":
                channelName = context.getResources()
                        .getString(R.string.a9u);
                channelDescription = context.getResources()
                        .getString(R.string.a9n);
                break;
            case "c_id_new_photo_floating_permissions":
                channelName = context.getResources()
                        .getString(R.string.a9t);
                channelDescription = context.getResources()
                        .getString(R.string.a9m);
                break;
            // Unknown IDs reuse the gift-pack name and description. For example,
            // "c_id_square_message_like" from channelIdForType ends up here.
            default:
                channelName = context.getResources()
                        .getString(R.string.a9p);
                channelDescription = context.getResources()
                        .getString(R.string.a9o);
                importance = NotificationManager.IMPORTANCE_DEFAULT;
                break;
        }

        // The channel is only built and returned. It has no effect until it is passed to
        // NotificationManager.createNotificationChannel.
        NotificationChannel channel = new NotificationChannel(channelID, channelName, importance);
        channel.setDescription(channelDescription);
        return channel;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final NotificationChannel channel(Context context, String channelID) {
        return createChannel(context, channelID);
    }

    /**
     * Several message types share one channel. For example, 1100, 1200 and 2100 all map to the
     * like channel, and 5100 maps to the friend-post channel.
     */
    public final String channelIdForType(int type) {
        switch (type) {
            case 1100:
            case 1200:
            case 2100:
                return "c_id_square_message_like";

            case 3100:
                return "c_id_square_message_follow";

            case 3200:
            case 5100:
                return "c_id_square_message_friend_post";

            case 4100:
                return "c_id_square_message_win_challenge";

            case 5200:
            case 5400:
            case 6100:
            case 6200:
            case 7400:
                return "c_id_square_message_progress";

            case 5300:
                return "c_id_square_message_rank";

            case 7200:
            case 7300:
                return "c_id_square_message_account";

            // Any unlisted type, for example 0 or 9999, falls back to the store-resource channel.
            default:
                return "c_id_store_res";
        }
    }
}
