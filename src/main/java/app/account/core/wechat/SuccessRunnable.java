/*
 * Delivers a decoded response on the main thread after ResponseCallback.onResponse posts it. run
 * passes the stored text to onSuccess either raw or through the builder's parser, turns a parser
 * ApiException into onError with its code, and then calls onFinish.
 */
package app.account.core.wechat;

public class SuccessRunnable implements Runnable {
    public final ResponseCallback callback;

    public SuccessRunnable(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.outer.builder.callback != null) {
            try {
                if (callback.outer.builder.parser == null) {
                    callback.outer.builder.callback.onSuccess(callback.text);
                } else {
                    callback.outer.builder.callback.onSuccess(callback.outer.builder.parser.parse(false, callback.text));
                }
            } catch (ApiException e) {
                callback.outer.builder.callback.onError(e.getCode(), e.getMessage());
            }
            callback.outer.builder.callback.onFinish();
        }
    }
}
