package ads.loader;

/** What an ad network answered to a failed load: its error code and message. */
public final class SlotKey {
    public final String code;
    public final String message;

    public SlotKey(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ':' + message;
    }
}
