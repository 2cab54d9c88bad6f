/*
 * Configures two download components from the context and gives each an EventLog logger;
 * DownloadConfig also gets listeners from AdEventListenerProvider, and DownloadManager2 gets
 * AdManager.INSTANCE.
 */
package app.core.base.module.core.cache5;

import android.content.Context;

import app.download.DownloadConfig;
import app.download.DownloadManager2;
import app.core.base.module.listener.AdEventListenerProvider;
import app.link.route.deeplink.EventLog;

public class LoadMoreAdapter {

    public static void init(Context context) {
        try {
            DownloadConfig.Builder builder = DownloadConfig.create(context);
            builder.setListener(AdEventListenerProvider::provide);
            builder.setLogger(new EventLog());
            builder.build();
        } catch (Exception e) {
        }
        // A separate try block means a failure in the first setup does not skip the second. Both
        // swallow exceptions, so init never throws.
        try {
            DownloadManager2.Builder builder = DownloadManager2.create(context);
            builder.setLogger(new EventLog());
            builder.setAdManager(AdManager.INSTANCE);
            builder.setLogger(new EventLog());
            builder.build();
        } catch (Exception e) {
        }
    }
}
