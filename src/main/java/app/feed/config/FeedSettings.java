/*
 * Reads the feed page size from the cloud configuration key "f_p_s" under "u_feed.prop", with 20
 * as the default.
 */
package app.feed.config;

import app.cloud.config.CloudStorageFacade;

public final class FeedSettings {
    public static final FeedSettings INSTANCE = new FeedSettings();

    // Falls back to 20 when the configured value is negative
    public static final int pageSize() {
        int i = CloudStorageFacade.INSTANCE.getInt("u_feed.prop", "f_p_s", 20);
        // Zero passes through unchanged, because only negative values are replaced.
        return i >= 0 ? i : 20;
    }

}
