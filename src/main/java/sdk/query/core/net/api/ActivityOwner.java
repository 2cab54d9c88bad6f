/*
 * Sends one JSON query to a server and reports the outcome to a callback on the main thread. query
 * assigns an id, stores the callback in pending and runs doQuery on a background executor. doQuery
 * builds the body from the optional base-info writer and the request writer, then adds a digest
 * key to the URL and, optionally, a cookie. It then posts the bytes through HttpRequester and
 * parses the response. Every outcome ends in succeed or fail, which take the callback out of
 * pending, so each id is answered once. doQuery stops early at several points once the id's entry
 * is gone.
 */
package sdk.query.core.net.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bolts.Task;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics3.AppUtils;
import app.netinfo.NetworkUtils;
import app.media.util.Md5Utils;

public class ActivityOwner {
    /** 应用的上下文 */
    public static Context context = AppUtils.getContext();
    /** 主线程的 Handler */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Maps request id to its callback; an entry exists from query until succeed or fail removes
     * it, and that removal is what makes each callback fire at most once.
     */
    public static final ConcurrentMap<Long, QueryCallback> pending = new ConcurrentHashMap<>(4);

    /**
     * Starts at 0 and query uses incrementAndGet, so the first id handed out is 1.
     */
    public static AtomicLong requestIds = new AtomicLong(0);

    /**
     * 设置用于写入基础信息的 BaseInfoWriter
     *
     * @param baseInfoWriter baseInfoWriter to Writer baseInfo
     */
    public static void setBaseInfoWriter(BaseInfoWriter baseInfoWriter) {ActivityOwner.baseInfoWriter = baseInfoWriter;}

    public static void setCookieProvider(CookieProvider cookieProvider) {ActivityOwner.cookieProvider = cookieProvider;}

    /**
     * 若已设置 BaseInfoWriter, 在提交的 json 数据中加上基础信息
     *
     * @param queryParque to put baseInfo
     */
    public static void addBaseInfo(JSONObject queryParque) throws JSONException {
        // The volatile field is read once into a local so the null check and the call use the same
        // writer even if it is replaced concurrently.
        BaseInfoWriter writer = baseInfoWriter;
        if (writer != null) {

            JSONObject baseInfo = new JSONObject();
            writer.write(baseInfo);
            // Added before the request writer runs, so a request writer that also puts "base_info"
            // replaces this object.
            queryParque.put("base_info", baseInfo);
        }
    }

    /**
     * 发起一次 query 查询
     *
     * @param action 查询的对应目标路径action
     * @param queryReq queryReq to write query params
     * @param respParser respParser to parse response
     * @param builder builder success/fail callback
     * @param <T> type of the query result
     * @return 请求 id
     */
    public static <T> long query(final String action, final AdEventCallback queryReq,
                                 final ResponseParser<T> respParser, final QueryCallback<T> builder) {
        final long requestId = requestIds.incrementAndGet();
        // Registered before the background task starts, because doQuery's first check returns
        // silently when no entry exists.
        pending.put(requestId, builder);

        Task.call(() -> {
                doQuery(action, queryReq, respParser, requestId);
                return null;
            }, Task.BACKGROUND_EXECUTOR)
            .continueWith(task -> {
                Exception error = task.getError();
                if (error != null) {
                    fail(-991, error.getMessage(), requestId);
                }
                return null;
            });
        return requestId;

    }

    public static volatile BaseInfoWriter baseInfoWriter = null;
    public static volatile CookieProvider cookieProvider = null;

    public static <T> void doQuery(String action, AdEventCallback req, ResponseParser<T> respParser, long requestId) {
        // Rechecked before each costly step so that work stops once the id has no entry, without
        // calling either callback again.
        if (pending.get(requestId) == null) {
            return;
        }

        if (!NetworkUtils.isConnected(context)) {
            fail(-992, "network not connect", requestId);
            return;
        }

        JSONObject queryParque = new JSONObject();
        try {
            addBaseInfo(queryParque);
            req.write(queryParque);
        } catch (Exception e) {
            // A JSONException or any other exception from the base-info writer or the request
            // writer ends the request here with -999.
            fail(-999, e.getMessage(), requestId);
            return;
        }

        // getBytes uses the platform default charset; these same bytes are both digested and sent.
        byte[] requestParam = queryParque.toString().getBytes();

        String md5Result = Md5Utils.getDataMd5(requestParam);

        ArrayMap<String, String> headers = new ArrayMap<>();
        // The same key=value string is handed to the cookie provider and appended to the URL
        // below.
        String keyVal = "tuctucaremac=" + md5Result;
        String extraCookie = getCookie(keyVal);
        if (!TextUtils.isEmpty(extraCookie)) {
            headers.put("Cookie", extraCookie);
        }

        if (pending.get(requestId) == null) {
            return;
        }

        HttpRequester.HttpResult HttpResult;
        try {
            action += "?" + keyVal;
            long startTs = System.currentTimeMillis();
            // Flag 1 makes HttpRequester deflate the payload and inflate the response body.
            HttpResult = HttpRequester.getInstance().requestSync(action, requestParam, 1, headers);
        } catch (IllegalArgumentException e) {
            fail(-998, "exception on requestSync: " + e.getMessage(), requestId);
            return;
        }

        if (pending.get(requestId) == null) {
            return;
        }

        // A transport failure still yields a result object, so with the shown HttpRequester this
        // only guards a null return.
        if (HttpResult == null) {
            fail(-996, "exception on requestSync get null", requestId);
            return;
        }

        int httpCode = HttpResult.httpCode;
        // Only exactly 200 is accepted; any other code, including negative transport codes such as
        // -10 for a timeout, becomes -993 with the code as the message.
        if (200 == httpCode) {
            String responseStr;
            try {
                responseStr = HttpResult.body == null ? null : new String(HttpResult.body, "utf-8");
            } catch (UnsupportedEncodingException e) {
                fail(-995, "exception on convert response stream to utf-8 string, " + e.getMessage(),
                    requestId);
                return;
            }
            // Covers both a null body and an empty one, e.g. a 200 whose body read produced zero
            // bytes.
            if (TextUtils.isEmpty(responseStr)) {
                fail(-997, "response is empty", requestId);
                return;
            }

            try {
                JSONObject jo = new JSONObject(responseStr);
                // Both "code" and "logId" are required; if either is missing, the JSONException is
                // reported as -995.
                int code = jo.getInt("code");
                Long sessionId = jo.getLong("logId");
                // Server code 1 means success; any other code is passed through to onFail
                // unchanged, with "message" or an empty string.
                if (1 == code) {
                    Object data = jo.get("data");
                    // The log id is copied into the data only when data is a JSON object; arrays
                    // or plain values reach the parser unchanged.
                    if (data instanceof JSONObject) {
                        ((JSONObject) data).put("session_id", sessionId);
                    }

                    T t = respParser.parse(data);

                    if (t != null) {
                        succeed(t, requestId);
                    } else {
                        fail(-994, "return parse result is null", requestId);
                    }
                } else {
                    String message = jo.optString("message");
                    fail(code, message, requestId);
                }
            } catch (JSONException e) {
                fail(-995, "exception on parse response json: " + e.getMessage(), requestId);
            }
        } else {
            fail(-993, String.valueOf(httpCode), requestId);
        }
    }


    @Nullable
    public static String getCookie(@NonNull String key) {
        // Reads the volatile field once for the same reason as addBaseInfo; with no provider no
        // Cookie header is sent.
        CookieProvider provider = cookieProvider;
        if (provider != null) {
            return provider.get(key);
        }
        return null;
    }

    public static <T> void succeed(final T t, final long requestId) {
        // remove is atomic, so if succeed and fail race for one id only the first gets the
        // callback.
        final QueryCallback<T> builder = (QueryCallback<T>) pending.remove(requestId);
        if (builder == null) {
            return;
        }

        try {
            // The callback always runs on the main thread; exceptions thrown by post itself are
            // swallowed.
            mainHandler.post(() -> builder.onSuccess(t));
        } catch (Exception ignore) {
        }
    }

    public static <T> void fail(final int cancel, final String message, final long requestId) {
        final QueryCallback<T> builder = (QueryCallback<T>) pending.remove(requestId);
        if (builder == null) {
            return;
        }

        try {
            mainHandler.post(() -> builder.onFail(cancel, message));
        } catch (Exception ignore) {
        }
    }

    /**
     * Fills the request JSON; it runs after the base info is added, on the background thread.
     */
    public interface AdEventCallback {
        /**
         * @param jsonObject 随该请求提交的请求数据
         * @throws JSONException JSONException
         */
        void write(JSONObject jsonObject) throws JSONException;
    }

    public interface ResponseParser<T> {
        /**
         * @param respObj 响应中的 data 字段
         * @return 解析结果, 为 null 时按失败处理
         * @throws JSONException JSONException
         */
        T parse(Object respObj) throws JSONException;
    }

    public interface CookieProvider {
        /**
         * @param keyVal format as key=val
         * @return cookie string, returns null if don't need cookie
         */
        String get(@NonNull String keyVal);
    }

    public interface BaseInfoWriter {
        /**
         * @param baseInfo 要写入的基础信息
         * @throws JSONException JSONException
         */
        void write(JSONObject baseInfo) throws JSONException;
    }

    /**
     * Called on the main thread, and for a given id exactly one of the two methods is called, at
     * most once.
     */
    public interface QueryCallback<T> {
        void onSuccess(@NonNull final T t);

        void onFail(final int code, @Nullable final String message);
    }
}
