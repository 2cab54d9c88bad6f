package ad.callback;

public interface AdCloseListener extends StringDecoder {
    void onAdDismissed();
}
