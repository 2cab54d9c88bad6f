package app.ads.loader;

/** What the tricks page shows of GeneralTricksPresenter's work (the presenter's actions call it on the main thread). */
public interface DataTaskListener {

    void setLoading(boolean loading);

    void setEmpty(boolean empty);

    void setAvailable(boolean available);

    void onResult(String result);

    void onError(String text);

    void onFinished();

    void reload();
}
