package selvorix;

import java.util.Locale;

import app.cloud.config.CloudStorageFacade;

/** The video trimmer's settings: the longest clip (seconds, from the cloud, 15 by default) and its length label. */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig Companion = INSTANCE;

    private AppConfig() {
    }

    public long getMaxTrimSeconds() {
        return CloudStorageFacade.getInt("video_trim_max_seconds", 15);
    }

    /** A length in milliseconds as the range's label shows it, in seconds with one decimal. */
    public String formatTime(long millis) {
        return String.format(Locale.US, "%.1fs", millis / 1000f);
    }
}
