package app.account.wechat.net;

/** Result of an account request. */
public interface ResultCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onError(int code, String message);

    void onFinish();
}
