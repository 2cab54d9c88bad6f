/*
 * Sends outbound HTTP calls in four forms: a GET that returns the body text, a POST that sends a
 * UTF-8 body and returns the reply text, a bare hit that reports success as a boolean, and a hit
 * that reports the status code. The GET and status-code calls go through HttpRequest, with an
 * anonymous ParameterizedRequest that sets the headers and a BaseRequestHandler that turns the
 * OkHttp Response into an HttpResult; both catch every Throwable and fall back to a default. The
 * POST and the bare hit drive HttpURLConnection directly. No request state is kept between calls,
 * so INSTANCE can be shared.
 */
package org.lorvaria.ssplib;

import android.util.Log;

import androidx.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.lorvaria.ssplib.util.WebViews;

import app.analytics3.AppUtils;
import app.net.HttpRequest;
import app.net.HttpResult;
import app.net.ParameterizedRequest;
import app.network.BaseRequestHandler;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.Charsets;

import app.link.route.deeplink.StringDecoder;

public final class SspHttpRequest {

    /**
     * The class has no per-call fields, so this single instance can serve every caller.
     */
    public final static SspHttpRequest INSTANCE = new SspHttpRequest();

    public static String mUserAgent;

    /**
     * Must run off the main thread because execute() blocks on the network. The result is never an
     * error: a failed request, a non-2xx reply or any thrown Throwable all give an empty string.
     */
    @WorkerThread
    public final String doGet(String url) {
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
        Object BidResult;
        try {
            HttpRequest<String> httpRequest =
                    new HttpRequest<>(SspSdk.Companion.getContext(),
                            new ParameterizedRequest() {
                                @java.lang.Override
                                public void configRequest(Request.Builder okHttpRequest) {
                                    // The superclass setup runs first, so the header changes below
                                    // replace whatever it set rather than being undone by it.
                                    super.configRequest(okHttpRequest);
                                    if (okHttpRequest == null) {
                                        return;
                                    }
                                    String header = StringDecoder.decode("");
                                    if (header.isEmpty()) { // a hidden header name that reads empty can't be sent
                                        return;
                                    }
                                    // OkHttp's addHeader appends a value, so each header is
                                    // removed first to leave exactly one value instead of a
                                    // duplicate.
                                    okHttpRequest.removeHeader(StringDecoder.decode(""));
                                    String mUserAgent1 = WebViews.getUserAgent();
                                    okHttpRequest.addHeader(StringDecoder.decode(""), mUserAgent1);

                                    okHttpRequest.removeHeader(StringDecoder.decode(""));
                                    okHttpRequest.addHeader(StringDecoder.decode(""),
                                            StringDecoder.decode(""));
                                }

                                @java.lang.Override
                                public Map<java.lang.String, java.lang.String> getParameters() {
                                    // A fresh empty map means no query or form parameters are
                                    // added to the URL.
                                    return new LinkedHashMap<>();
                                }

                                @java.lang.Override
                                public String getServerUrl() {
                                    return url;
                                }

                                @java.lang.Override
                                public String getModuleName() {
                                    return "";
                                }
                            },
                            new BaseRequestHandler<String>() {
                                @java.lang.Override
                                public HttpResult<String> parser(Response response) throws IOException {
                                    // OkHttp counts only codes 200–299 as successful, so a 404 or
                                    // a 500 reply lands here and yields an empty string instead of
                                    // the error page text.
                                    if (response == null || !response.isSuccessful()) {
                                        return new HttpResult<>("");
                                    }
                                    ResponseBody body = response.body();
                                    // body.string() reads and buffers the whole reply, and a
                                    // missing body is treated the same as an empty one.
                                    String bodyStr = body != null ? body.string() : null;
                                    if (bodyStr == null) {
                                        bodyStr = "";
                                    }
                                    return new HttpResult<>(bodyStr);
                                }
                            });
            HttpResult<String> responseResult = (HttpResult<String>) httpRequest.execute();
            BidResult = responseResult.data;
        } catch (Throwable BidResult2) {
            // Any failure, including a network error thrown by execute(), is wrapped as a Result
            // failure so that the line below can map it to the empty-string default.
            BidResult = ResultKt.createFailure(BidResult2);
        }
        // On success o is the parsed body text. On a failure it is "".
        Object o = !(BidResult instanceof Result.Failure) ? BidResult : "";
        Intrinsics.checkNotNullExpressionValue(o, StringDecoder.decode(""));
        return (String) o;
    }

    /**
     * Unlike the other calls, this one reports failure by throwing SspHttpRequestError with a
     * step-specific code. The open and cast step fails with -2000 or -2001, connect with -2002,
     * writing the body with -2003, reading the status with -2004, and reading the reply with
     * -2005. A rejected HTTP status is thrown with that status itself as the code.
     */
    public final String doPost(String url, String postBody) throws IOException {
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(postBody, StringDecoder.decode(""));
        HttpURLConnection app = null;
        URLConnection connection;
        try {
            connection = (new URL(url)).openConnection();
            // Only an HttpURLConnection can carry the method, timeout and status calls below, so
            // any other scheme is rejected as -2001.
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection retValue = (HttpURLConnection) connection;
                app = retValue;
            }
            if (app == null) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode("") + url);
                }
                throw new SspHttpRequestError(-2001, StringDecoder.decode(""), (Throwable) null, 4, null);
            }
        } catch (IOException ex) {
            if (SspSdkKt.DEBUG) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode("") + url);
            }
            throw new SspHttpRequestError(-2000, StringDecoder.decode(""), ex);
        }
        // These settings and the request properties must all be applied before connect(), because
        // HttpURLConnection refuses header changes once connected. setDoOutput(true) is what
        // allows getOutputStream() and makes the request a POST.
        app.setInstanceFollowRedirects(true);
        // The timeouts are 20 s to establish the connection and 30 s for each read.
        app.setConnectTimeout(20 * 1000);
        app.setReadTimeout(30 * 1000);
        app.setDoOutput(true);

        app.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
        final String newUA = WebViews.getUserAgent();
        app.setRequestProperty(StringDecoder.decode(""), newUA);

        try {
            app.connect();
        } catch (IOException ex) {
            if (SspSdkKt.DEBUG) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode(""), ex);
            }
            throw new SspHttpRequestError(-2002, StringDecoder.decode(""), ex);
        }
        try {
            OutputStreamWriter out = null;
            try {
                OutputStreamWriter writer = new OutputStreamWriter(app.getOutputStream(), Charsets.UTF_8);
                out = writer;

                out.write(postBody);
            } catch (IOException ex) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                }
                throw new SspHttpRequestError(-2003, StringDecoder.decode(""), ex);
            } finally {
                if (out != null) {
                    // Closing the writer flushes the buffered UTF-8 body before the status code is
                    // requested, so the server sees the complete body.
                    out.close();
                }
            }

            int code;
            try {
                code = app.getResponseCode();
            } catch (Exception ex) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                }
                throw new SspHttpRequestError(-2004, StringDecoder.decode(""), ex);
            }
            // A rejected status, for example 500, is thrown with code 500, and its reply body is
            // never read.
            if (!SspHttpRequestKt.isHttpCodeOk(code)) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode("") + code);
                }

                throw new SspHttpRequestError(code, StringDecoder.decode("") + code, (Throwable) null, 4, null);
            }
            BufferedReader reader = null;
            try {
                BufferedReader bufReader = new BufferedReader(new InputStreamReader(app.getInputStream(), Charsets.UTF_8));
                reader = bufReader;

                // readText consumes the whole stream into one string, so very large replies are
                // held in memory at once.
                return TextStreamsKt.readText(reader);
            } catch (IOException ex) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                }
                throw new SspHttpRequestError(-2005, StringDecoder.decode(""), ex);
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        } finally {
            // The outer finally disconnects on every path after a successful connect, including
            // the error throws above.
            app.disconnect();
        }
    }

    /**
     * Works like doPost without a body, but never throws for these steps. Each failure is logged
     * when DEBUG is on and returned as false.
     */
    public final boolean doTouch(String url) {
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
        HttpURLConnection app = null;
        URLConnection connection;
        try {
            connection = (new URL(url)).openConnection();
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection retValue = (HttpURLConnection) connection;
                app = retValue;
            }
            if (app == null) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode("") + url);
                }
                return false;
            }
        } catch (IOException ex) {
            if (SspSdkKt.DEBUG) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode("") + url, ex);
            }
            return false;
        }
        app.setInstanceFollowRedirects(true);
        app.setConnectTimeout(20 * 1000);
        app.setReadTimeout(30 * 1000);
        final String newUA = WebViews.getUserAgent();
        app.setRequestProperty(StringDecoder.decode(""), newUA);

        try {
            app.connect();
        } catch (IOException ex) {
            if (SspSdkKt.DEBUG) {
                Log.w(StringDecoder.decode(""), StringDecoder.decode("") + url, ex);
            }
            return false;
        }
        // Only the status code is checked and the reply body is never read, so a hit counts as
        // successful purely from its status.
        try {
            int code;
            try {
                code = app.getResponseCode();
            } catch (Exception ex) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode(""), ex);
                }
                return false;
            }
            if (!SspHttpRequestKt.isHttpCodeOk(code)) {
                if (SspSdkKt.DEBUG) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode("") + code + ' ' + url);
                }
                return false;
            }
        } finally {
            app.disconnect();
        }
        // Reached only after disconnect() when the status was accepted, so the success log marks a
        // finished hit.
        if (SspSdkKt.DEBUG) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + url);
        }
        return true;
    }

    /**
     * Returns the HTTP status from HttpRequest rather than the body, so a caller can classify it,
     * for example with isTrackCodeOk.
     */
    @WorkerThread
    public final int doTouchReBackCode(String url) {
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
        Object BidResult;
        int it;
        try {
            HttpRequest<String> tracker =
                    new HttpRequest<>(SspSdk.Companion.getContext(),
                            new ParameterizedRequest() {

                                @java.lang.Override
                                public void configRequest(Request.Builder okHttpRequest) {
                                    super.configRequest(okHttpRequest);
                                    if (okHttpRequest == null) {
                                        return;
                                    }

                                    String header = StringDecoder.decode("");
                                    if (header.isEmpty()) { // a hidden header name that reads empty can't be sent
                                        return;
                                    }
                                    // Only the single header is replaced here; the second header
                                    // set in doGet is not added for this call.
                                    okHttpRequest.removeHeader(StringDecoder.decode(""));
                                    String mUserAgent1 = WebViews.getUserAgent();
                                    okHttpRequest.addHeader(StringDecoder.decode(""), mUserAgent1);
                                }

                                @java.lang.Override
                                public Map<java.lang.String, java.lang.String> getParameters() {
                                    return new LinkedHashMap<>();
                                }

                                @java.lang.Override
                                public String getServerUrl() {
                                    return url;
                                }

                                @java.lang.Override
                                public String getModuleName() {
                                    return "";
                                }
                            },
                            new BaseRequestHandler<String>() {
                                @java.lang.Override
                                public HttpResult<String> parser(Response response) {
                                    // The body is discarded, so the status code in the HttpResult
                                    // is the only output of this request.
                                    return new HttpResult<>("");
                                }
                            });

            HttpResult<String> responseResult = (HttpResult<String>) tracker.execute();
            // responseResult.code is taken as filled in by execute(), since the parser never sets
            // it.
            it = responseResult.code;
            BidResult = Integer.valueOf(it);
        } catch (Throwable BidResult2) {
            BidResult = ResultKt.createFailure(BidResult2);
        }
        // -101 stands for a request that failed before any response code was read
        int it2 = -101;
        // A successful call yields the boxed status, for example 204, while a failure yields -101.
        Object value = !(BidResult instanceof Result.Failure) ? BidResult : Integer.valueOf(it2);
        return ((Number) value).intValue();
    }

    /**
     * Accepts 1xx, 2xx and 4xx and rejects 3xx and 5xx. For example, 204 and 404 give true, while
     * 302 and 503 give false. The -101 failure value from doTouchReBackCode also gives false.
     */
    public final boolean isTrackCodeOk(int code) {
        return (100 <= code && 300 > code) || (400 <= code && 500 > code);
    }
}
