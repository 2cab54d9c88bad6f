package app.net;

/** Answer of an HttpRequest sent with enqueue. */
public interface ResultCallback<T> {
    void onSuccess(HttpResult<T> result);

    void onFailure(Exception error);

    default void onError(Exception error) {
        onFailure(error);
    }
}
