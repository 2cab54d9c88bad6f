/*
 * Sends JSON API calls and multipart file uploads, and turns the server's reply of code, message,
 * data and logId into either a parsed result or an ApiException with a numeric code. request and
 * send build one JSON body: base_info from the shared baseInfoProvider, then the caller's fields,
 * then an MD5 of the body. That digest goes into the URL query and, through cookieProvider, into a
 * Cookie header before RequestTracker.requestSync posts the body. upload instead flattens the same
 * JSON into multipart form fields signed by buildSignature and posts them with a fresh
 * OkHttpClient. Install the two static providers before any call that needs base info or cookies;
 * every path rethrows failures unchanged through sneakyThrow.
 */
package app.net.api;

import android.util.ArrayMap;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics3.AppUtils;

import app.netinfo.NetworkUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import app.R;
import app.media.util.Md5Utils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/** 接口请求封装，承接 base info 注入、签名生成、请求发送与文件上传。 */
public final class AdHelperKt {
    /**
     * Shared by all calls and read fresh each time. It receives "tuctucaremac=" plus the body MD5
     * and returns the Cookie header value, or null for none. A null field also means no Cookie
     * header. Only request and send read it; upload never does.
     */
    public static Function1<? super String, String> cookieProvider;
    /**
     * Supplies the object stored under "base_info" in every request body, multipart uploads
     * included. A null provider or a null result simply leaves the key out. It is read on each
     * call, so replacing it affects only later calls.
     */
    public static Function0<? extends JSONObject> baseInfoProvider;

    static {
        new HashMap();
    }

    /**
     * Returns responseParser's result only when the reply has code 1. Every other outcome throws
     * an ApiException whose code names the failing stage: -992 offline, -998 or -996 transport,
     * -993 HTTP status, -997 no bytes, -995 bad JSON, -994 missing data or null parse, or the
     * server's own code.
     */
    public static final <T> T request(
            String url,
            Function1<? super JSONObject, Unit> requestDataFill,
            Function1<Object, ? extends T> responseParser) throws ApiException {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(requestDataFill, "requestDataFill");
            Intrinsics.checkNotNullParameter(responseParser, "responseParser");
            // Checked before anything is built, so when offline neither provider nor
            // requestDataFill runs. The message comes from the R.string.no_network resource, while
            // send and upload use a fixed English text.
            if (!NetworkUtils.isNetworkConnected(AppUtils.getContext())) {
                String message = AppUtils.getContext().getString(R.string.no_network);
                Intrinsics.checkNotNullExpressionValue(message, "getContext().getString(R.string.no_network)");
                throw new ApiException(-992, message);
            }
            JSONObject requestData = new JSONObject();
            Function0<? extends JSONObject> provider = baseInfoProvider;
            if (provider != null) {
                JSONObject baseInfo = provider.invoke();
                if (baseInfo != null) {
                    requestData.put("base_info", baseInfo);
                }
            }
            // Runs after base_info is inserted, so the caller can overwrite or remove it. It must
            // finish before the MD5 is taken, because the digest has to match the bytes actually
            // posted.
            requestDataFill.invoke(requestData);
            String requestJson = requestData.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "requestData.toString()");
            byte[] bytes = requestJson.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            // The digest d is used twice: the URL becomes url + "?tuctucaremac=" + d, and
            // cookieProvider receives "tuctucaremac=" + d.
            String dataMd5 = Md5Utils.getDataMd5(bytes);
            ArrayMap<String, String> arrayMap = new ArrayMap();
            Function1<? super String, String> cookies = cookieProvider;
            if (cookies != null) {
                String cookie = cookies.invoke(Intrinsics.stringPlus("tuctucaremac=", dataMd5));
                if (cookie != null) {
                    arrayMap.put("Cookie", cookie);
                }
            }
            StringBuilder urlBuilder = new StringBuilder().append(url).append("?tuctucaremac=");
            String requestUrl = urlBuilder.append(dataMd5).toString();
            RequestTracker.SyncResult result;
            try {
                System.currentTimeMillis();
                RequestTracker tracker = RequestTracker.getInstance();
                // The body is serialized again here. requestData is not touched after hashing, so
                // these bytes equal the ones that produced dataMd5.
                String requestText = requestData.toString();
                Intrinsics.checkNotNullExpressionValue(requestText, "requestData.toString()");
                byte[] requestBytes = requestText.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(requestBytes, "(this as java.lang.String).getBytes(charset)");
                // Only IllegalArgumentException is turned into -998 here, and a null result
                // becomes -996. Any other exception from requestSync reaches sneakyThrow
                // unchanged.
                result = tracker.requestSync(requestUrl, requestBytes, 1, arrayMap);
                if (result == null) {
                    throw new ApiException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException e) {
                throw new ApiException(-998, Intrinsics.stringPlus("exception on requestSync: ", e.getMessage()));
            }
            // Any status other than exactly 200, including other 2xx codes, becomes -993 with the
            // status number as the message.
            if (result.statusCode != 200) {
                throw new ApiException(-993, String.valueOf(result.statusCode));
            }
            byte[] rawBytes = result.dataRawBytes;
            String responseText = null;
            if (rawBytes != null) {
                responseText = new String(rawBytes, Charsets.UTF_8);
            }
            if (responseText == null) {
                throw new ApiException(-997, "dataRawBytes is null");
            }
            // This try also covers the session_id put and responseParser. A JSONException thrown
            // by the parser is therefore reported as -995 here, while send catches only the parse
            // of the body text.
            try {
                JSONObject responseJson = new JSONObject(responseText);
                // optInt gives 0 when "code" is missing or not numeric, so a reply without a code
                // ends as ApiException(0, message).
                int code = responseJson.optInt("code");
                String logId = responseJson.optString("logId");
                if (code == 1) {
                    Object data = responseJson.opt("data");
                    if (data == null) {
                        throw new ApiException(-994, "return data not contains data");
                    }
                    // Only object payloads get session_id, set from the reply's logId (optString
                    // yields "" when it is absent). Arrays and primitives reach the parser
                    // unchanged.
                    if (data instanceof JSONObject) {
                        ((JSONObject) data).put("session_id", logId);
                    }
                    T parsed = responseParser.invoke(data);
                    if (parsed == null) {
                        throw new ApiException(-994, "return parse result is null");
                    }
                    return parsed;
                }
                // 44007 also posts true to SessionState.sessionExpired, then falls through and
                // throws with code 44007 like any other failure.
                if (code == 44007) {
                    SessionState.sessionExpired.postValue(true);
                }
                String message = responseJson.optString("message");
                Intrinsics.checkNotNullExpressionValue(message, "responseJson.optString(\"message\")");
                throw new ApiException(code, message);
            } catch (JSONException e) {
                throw new ApiException(-995, "exception on parse response json");
            }
        } catch (Throwable thrown) {
            // Catches everything, including the ApiExceptions thrown above, and rethrows the same
            // object. This also lets a checked JSONException from put leave without being
            // declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * With checkFileExist false, only form fields are sent: the path is not validated, no file
     * part is added and no progress wrapper is used, though the media type is still worked out.
     */
    public static final <T> T upload(
            String url,
            String filePath,
            Function1<? super JSONObject, Unit> requestDataFill,
            ProgressListener progressListener,
            Function1<Object, ? extends T> responseParser,
            boolean checkFileExist) throws ApiException {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intrinsics.checkNotNullParameter(requestDataFill, "requestDataFill");
            Intrinsics.checkNotNullParameter(responseParser, "responseParser");
            if (checkFileExist && StringsKt.isBlank(filePath)) {
                throw new ApiException("filePath illegal");
            }
            // When checks are off, file is new File("") and is never sent.
            File file = (!checkFileExist || StringsKt.isBlank(filePath)) ? new File("") : new File(filePath);
            if (checkFileExist && !file.exists()) {
                throw new ApiException("file not exist ");
            }
            if (checkFileExist && !file.isFile()) {
                throw new ApiException("filePath is not File ");
            }
            if (!NetworkUtils.isNetworkConnected(AppUtils.getContext())) {
                throw new ApiException(-992, "net not connect .");
            }
            // Suffix matching is case-sensitive: "a.zip" gives application/zip, "a.mp4"
            // video/mpeg4, "a.png" image/png, "a.webp" image/webp, and anything else, e.g. "a.PNG"
            // or "a.gif", falls back to image/jpeg.
            String mediaType = StringsKt.endsWith(filePath, ".zip", false) ? "application/zip" : StringsKt.endsWith(filePath, ".mp4", false) ? "video/mpeg4" : StringsKt.endsWith(filePath, ".png", false) ? "image/png" : (StringsKt.endsWith(filePath, ".jpg", false) || !StringsKt.endsWith(filePath, ".webp", false)) ? "image/jpeg" : "image/webp";
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            JSONObject requestData = new JSONObject();
            Function0<? extends JSONObject> provider = baseInfoProvider;
            if (provider != null) {
                JSONObject baseInfo = provider.invoke();
                if (baseInfo != null) {
                    requestData.put("base_info", baseInfo);
                }
            }
            requestDataFill.invoke(requestData);
            // Kept separately because buildSignature needs string pairs. Each value is
            // stringified, so a nested base_info becomes its JSON text and a missing value becomes
            // "".
            HashMap params = new HashMap();
            Iterator<String> keys = requestData.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "requestData.keys()");
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = requestData.opt(key);
                String valueText = value == null ? null : value.toString();
                if (valueText == null) {
                    valueText = "";
                }
                Intrinsics.checkNotNullExpressionValue(key, "it");
                params.put(key, valueText);
                bodyBuilder.addFormDataPart(key, valueText);
            }
            // The signature part follows the data fields and is not itself part of the signed map.
            bodyBuilder.addFormDataPart("signature", buildSignature(params));
            // The file part is added last, after the signature. Its name is the file's own name,
            // and it is only added when checks are on.
            MultipartBody multipartBody = checkFileExist ? bodyBuilder.addFormDataPart(
                    "file", file.getName(),
                    RequestBody.Companion.create(file, MediaType.Companion.get(mediaType))).build() : bodyBuilder.build();
            // ProgressRequestBody hands two numbers to this Function2, which turns them into longs
            // and forwards them to progressListener tagged with filePath. A null listener makes
            // reporting a no-op.
            RequestBody requestBody = checkFileExist ? new ProgressRequestBody(multipartBody, new Function2() {
                @Override
                public Object invoke(Object first, Object second) {
                    report(((Number) first).longValue(), ((Number) second).longValue());
                    return Unit.INSTANCE;
                }

                public final void report(long current, long total) {
                    ProgressListener progressCallback = progressListener;
                    if (progressCallback != null) {
                        progressCallback.onProgress(filePath, current, total);
                    }
                }
            }) : multipartBody;
            Request request = new Request.Builder().url(url).post(requestBody).build();
            Dispatcher dispatcher = LambdaBase.createDispatcher();
            Intrinsics.checkNotNullExpressionValue(dispatcher, "createDispatcher()");
            // A new client is built for every upload with 30-second connect, write and read
            // timeouts and retry on connection failure. Its dispatcher comes from
            // LambdaBase.createDispatcher.
            Call call = new OkHttpClient.Builder().dispatcher(dispatcher).connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build().newCall(request);
            Response response;
            try {
                // A (0, 0) callback marks the start before execute sends any bytes.
                if (progressListener != null) {
                    progressListener.onProgress(filePath, 0L, 0L);
                }
                response = call.execute();
            } catch (Exception e) {
                throw new ApiException(-999, "upload exception");
            }
            // isSuccessful accepts any 2xx code, unlike request and send, which require exactly
            // 200.
            if (!response.isSuccessful()) {
                throw new ApiException(-993, String.valueOf(response.code()));
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new ApiException(-993, String.valueOf(response.code()));
            }
            InputStream byteStream = body.byteStream();
            CountingInputStream countingStream = new CountingInputStream(byteStream);
            // The counting wrapper sits beneath the optional GZIP layer, so it sees the bytes as
            // read from the body.
            InputStream responseStream = LambdaBase.isGzipResponse(response) ? new GZIPInputStream(countingStream) : countingStream;
            byte[] readBytes = StreamUtils.readAll(responseStream);
            String responseText = null;
            if (readBytes != null) {
                Charset charset = Charset.forName("UTF-8");
                Intrinsics.checkNotNullExpressionValue(charset, "forName(\"UTF-8\")");
                responseText = new String(readBytes, charset);
            }
            if (responseText == null) {
                throw new ApiException(-997, "responseBody is null");
            }
            // Unlike request and send, this parse is not mapped to -995. A malformed body leaves
            // as the JSONException itself through sneakyThrow.
            JSONObject responseJson = new JSONObject(responseText);
            int code = responseJson.optInt("code");
            responseJson.optLong("logId");
            // There is no 44007 handling here; any code other than 1 throws directly with the
            // server's message.
            if (code != 1) {
                String message = responseJson.optString("message");
                Intrinsics.checkNotNullExpressionValue(message, "responseJson.optString(\"message\")");
                throw new ApiException(code, message);
            }
            // optJSONObject also returns null when data is not an object, so an array payload is
            // reported as missing (-994). No session_id is added on this path.
            JSONObject data = responseJson.optJSONObject("data");
            if (data == null) {
                throw new ApiException(-994, "return data not contains data");
            }
            T parsed = responseParser.invoke(data);
            if (parsed == null) {
                throw new ApiException(-994, "return parse result is null");
            }
            return parsed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void setBaseInfoProvider(Function0<? extends JSONObject> provider) {
        baseInfoProvider = provider;
    }

    /**
     * Same flow and error codes as request, except that only the parse of the body text is mapped
     * to -995. A JSONException from responseParser or from the session_id put propagates
     * unchanged.
     */
    public static final <T> T send(
            String url,
            Function1<? super JSONObject, Unit> requestDataFill,
            Function1<Object, ? extends T> responseParser) throws ApiException {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(requestDataFill, "requestDataFill");
            Intrinsics.checkNotNullParameter(responseParser, "responseParser");
            if (!NetworkUtils.isNetworkConnected(AppUtils.getContext())) {
                throw new ApiException(-992, "net not connect .");
            }
            JSONObject requestData = new JSONObject();
            Function0<? extends JSONObject> provider = baseInfoProvider;
            if (provider != null) {
                JSONObject baseInfo = provider.invoke();
                if (baseInfo != null) {
                    requestData.put("base_info", baseInfo);
                }
            }
            requestDataFill.invoke(requestData);
            String requestJson = requestData.toString();
            Intrinsics.checkNotNullExpressionValue(requestJson, "requestData.toString()");
            byte[] bytes = requestJson.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            String dataMd5 = Md5Utils.getDataMd5(bytes);
            ArrayMap<String, String> arrayMap = new ArrayMap();
            Function1<? super String, String> cookies = cookieProvider;
            if (cookies != null) {
                String cookie = cookies.invoke(Intrinsics.stringPlus("tuctucaremac=", dataMd5));
                if (cookie != null) {
                    arrayMap.put("Cookie", cookie);
                }
            }
            StringBuilder urlBuilder = new StringBuilder().append(url).append("?tuctucaremac=");
            String requestUrl = urlBuilder.append(dataMd5).toString();
            RequestTracker.SyncResult result;
            try {
                System.currentTimeMillis();
                RequestTracker tracker = RequestTracker.getInstance();
                String requestText = requestData.toString();
                Intrinsics.checkNotNullExpressionValue(requestText, "requestData.toString()");
                byte[] requestBytes = requestText.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(requestBytes, "(this as java.lang.String).getBytes(charset)");
                result = tracker.requestSync(requestUrl, requestBytes, 1, arrayMap);
                if (result == null) {
                    throw new ApiException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException e) {
                throw new ApiException(-998, Intrinsics.stringPlus("exception on requestSync: ", e.getMessage()));
            }
            if (result.statusCode != 200) {
                throw new ApiException(-993, String.valueOf(result.statusCode));
            }
            byte[] rawBytes = result.dataRawBytes;
            String responseText = null;
            if (rawBytes != null) {
                responseText = new String(rawBytes, Charsets.UTF_8);
            }
            if (responseText == null) {
                throw new ApiException(-997, "dataRawBytes is null");
            }
            JSONObject responseJson;
            try {
                // Only this constructor sits inside the JSONException catch.
                responseJson = new JSONObject(responseText);
            } catch (JSONException e) {
                throw new ApiException(-995, "exception on parse response json");
            }
            int code = responseJson.optInt("code");
            String logId = responseJson.optString("logId");
            if (code != 1) {
                // 44007 posts true to SessionState.sessionExpired and still throws with that code.
                if (code == 44007) {
                    SessionState.sessionExpired.postValue(true);
                }
                String message = responseJson.optString("message");
                Intrinsics.checkNotNullExpressionValue(message, "responseJson.optString(\"message\")");
                throw new ApiException(code, message);
            }
            Object data = responseJson.opt("data");
            if (data == null) {
                throw new ApiException(-994, "return data not contains data");
            }
            // Object payloads get session_id from logId before parsing; other payload types pass
            // through as they are.
            if (data instanceof JSONObject) {
                ((JSONObject) data).put("session_id", logId);
            }
            T parsed = responseParser.invoke(data);
            if (parsed == null) {
                throw new ApiException(-994, "return parse result is null");
            }
            return parsed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void setCookieProvider(Function1<? super String, String> provider) {
        cookieProvider = provider;
    }

    /**
     * Default-argument bridge. Bit 8 of mask means progressListener was omitted (becomes null),
     * and bit 32 means checkFileExist was omitted (becomes true). For example, mask 40 gives a
     * null listener with file checks on; other bits and the last argument are ignored.
     */
    public static /* synthetic */ Object upload$default(String url, String filePath, Function1 requestDataFill, ProgressListener progressListener, Function1 responseParser, boolean checkFileExist, int mask, Object unused) throws ApiException {
        if ((mask & 8) != 0) {
            progressListener = null;
        }
        if ((mask & 32) != 0) {
            checkFileExist = true;
        }
        return upload(url, filePath, requestDataFill, progressListener, responseParser, checkFileExist);
    }

    /**
     * Sorting the keys makes the result independent of map order. For {b="2", a="1"} the text is
     * "a=1b=2" followed by the fixed suffix, then its UTF-8 bytes are hashed with MD5. Pairs have
     * no separator, and a null value would be appended as "null".
     */
    public static final String buildSignature(Map<String, String> map) {
        Iterable<String> sorted = CollectionsKt.sorted(map.keySet());
        // 拼接 key=value 并加盐后取 MD5 作为签名
        StringBuilder builder = new StringBuilder();
        for (String key : sorted) {
            builder.append(key);
            builder.append("=");
            builder.append(map.get(key));
        }
        // A constant suffix is appended after all pairs and before hashing, so the same fields
        // always give the same signature.
        builder.append("YOUR_SIGN_SALT");
        String signText = builder.toString();
        Intrinsics.checkNotNullExpressionValue(signText, "builder.toString()");
        byte[] bytes = signText.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        String signature = Md5Utils.getDataMd5(bytes);
        Intrinsics.checkNotNullExpressionValue(signature, "getDataMd5(builder.toString().toByteArray())");
        return signature;
    }

    /** 不声明地重新抛出受检异常（如 JSONException）。 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable is rethrown as it is.
        // The RuntimeException return type only lets callers write "throw sneakyThrow(...)" so the
        // compiler sees the path end.
        throw (T) thrown;
    }
}
