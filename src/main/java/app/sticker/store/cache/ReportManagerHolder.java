/*
 * Lazily creates one shared ReportManagerHolder through Builder.getInstance and uses it to post a
 * JSON body through ApiClient. The response, or null when there is no client, goes straight to the
 * listener. The listener is called exactly once per request, on the calling thread, after post
 * returns.
 */
package app.sticker.store.cache;

import app.sticker.lib.feature.net.ApiClient;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReportManagerHolder {

    /**
     * Read and written by setInstance, getInstance and the Builder. It stays null until the
     * builder or some caller sets it.
     */
    public static ReportManagerHolder instance;

    public static final Builder BUILDER = new Builder(null);

    public static void setInstance(ReportManagerHolder holder) {
        instance = holder;
    }

    public static ReportManagerHolder getInstance() {
        return instance;
    }

    /**
     * 发送请求；客户端不可用时以 null 回调。
     */
    public void request(String url, String requestJson, ApiClient.Listener listener, int timeout) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(requestJson, "requestJson");
        Intrinsics.checkNotNullParameter(listener, "listener");
        ApiClient client = ApiClient.getInstance();
        ApiClient.Response response;
        if (client == null) {
            response = null;
        } else {
            // The JSON string is encoded with the charset constant before it is posted.
            byte[] bytes = requestJson.getBytes(u926u926u924u92a.u930u926u936.u930u926u930u930u94du936u94du915.ककररकक्);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            response = client.post(url, bytes, timeout);
        }
        // This runs even when the client is missing, so listeners must accept a null response.
        listener.onResult(response);
    }

    public static final class Builder {
        public Builder() {
        }

        public Builder(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * 双重检查创建单例。
         */
        public ReportManagerHolder getInstance() {
            // The unlocked first check skips synchronizing once the instance exists. The second
            // check inside the lock keeps two threads that both saw null from creating two
            // instances.
            if (ReportManagerHolder.getInstance() == null) {
                synchronized (this) {
                    if (ReportManagerHolder.getInstance() == null) {
                        ReportManagerHolder.setInstance(new ReportManagerHolder());
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            ReportManagerHolder holder = ReportManagerHolder.getInstance();
            // This throws if setInstance(null) cleared the field between creation and this read.
            Intrinsics.checkNotNull(holder);
            return holder;
        }
    }
}
