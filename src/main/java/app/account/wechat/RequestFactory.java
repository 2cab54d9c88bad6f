/*
 * Builds executables backed by OkHttpRequest and wraps their builders in a RequestBuilder so a new
 * request can be set up.
 */
package app.account.wechat;

import android.content.Context;

import app.account.core.wechat.OkHttpRequest;
import app.account.wechat.net.Executable;
import app.account.wechat.net.RequestBuilder;

public class RequestFactory {
    public Context context;

    public RequestFactory(Context context) {
        this.context = context;
    }

    public static RequestFactory forContext(Context context) {
        return new RequestFactory(context);
    }

    /** A new request, set up through the setter-style builder. */
    public RequestBuilder newRequest() {
        // Every call makes a fresh OkHttpRequest from the stored context, so two builders never
        // share one request object.
        return new RequestBuilder(create(context).createBuilder());
    }

    /**
     * Static, so callers can get an executable from a context without making a factory first.
     */
    public static <T> Executable create(Context context) {
        return new OkHttpRequest(context);
    }
}
