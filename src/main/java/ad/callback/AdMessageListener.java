package ad.callback;

/** Hears the app download and install that an ad started. */
public interface AdMessageListener {
    void onDownloadStart(String unitId);

    void onDownloadFinished(String unitId);

    void onDownloadFailed(String unitId);

    void onInstalled(String unitId);
}
