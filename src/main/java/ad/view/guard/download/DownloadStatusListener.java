package ad.view.guard.download;

/** Hears the app downloads and installs that a native ad started. */
public interface DownloadStatusListener {
    DownloadStatusListener NONE = new DownloadStatusListener() {
        @Override
        public void onDownloadEnd(String url, String title, String text, String iconUrl, String iconImageUrl, String imageUrl, String renderType) {
        }

        @Override
        public void onInstalled(String url, String title, String text, String iconUrl, String iconImageUrl, String imageUrl, String renderType) {
        }
    };

    void onDownloadEnd(String url, String title, String text, String iconUrl, String iconImageUrl, String imageUrl, String renderType);

    void onInstalled(String url, String title, String text, String iconUrl, String iconImageUrl, String imageUrl, String renderType);
}
