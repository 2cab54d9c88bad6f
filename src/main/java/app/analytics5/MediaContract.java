package app.analytics5;

/** A download row's status code: the 2xx codes are a download that succeeded. */
public final class MediaContract {
    private MediaContract() {
    }

    public static boolean isSuccess(int status) {
        return status >= 200 && status < 300;
    }
}
