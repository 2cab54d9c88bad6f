package ad.view.guard.download;

import com.google.common.base.Optional;

/** Holds the app's listener for the downloads that native ads start, if it set one. */
public final class DownloadCallbackProvider {
    private static final DownloadCallbackProvider INSTANCE = new DownloadCallbackProvider();
    public DownloadStatusListener listener;

    public static DownloadCallbackProvider getInstance() {
        return INSTANCE;
    }

    public Optional<DownloadStatusListener> getListener() {
        return Optional.fromNullable(listener);
    }
}
