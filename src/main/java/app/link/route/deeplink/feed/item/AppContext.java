/*
 * Keeps a per-id display counter in the private "feed_sp" preferences under PREFIX plus the id.
 * FeedManager.load reads it to drop banners that reached the maximum show count.
 */
package app.link.route.deeplink.feed.item;

import android.content.Context;
import android.content.SharedPreferences;

public class AppContext {

    public static String PREFIX = "h_m_pro_id_";

    public static void incrementCount(Context applicationContext, int id) {
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("feed_sp", Context.MODE_PRIVATE);

        String key = PREFIX + id;
        // Missing keys count as 0, so the first increment stores 1; apply writes asynchronously.
        int newCount = sharedPreferences.getInt(key, 0) + 1;
        sharedPreferences.edit().putInt(key, newCount).apply();

    }

    public static int getCount(Context applicationContext, int id) {
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("feed_sp", Context.MODE_PRIVATE);

        String key = PREFIX + id;
        int newCount = sharedPreferences.getInt(key, 0);
        return newCount;
    }


}
