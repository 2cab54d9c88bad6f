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
    public static Function1<? super String, String> cookieProvider;
    public static Function0<? extends JSONObject> baseInfoProvider;

    static {
        new HashMap();
    }

    public static final <T> T request(
            String url,
            Function1<? super JSONObject, Unit> requestDataFill,
            Function1<Object, ? extends T> responseParser) throws ApiException {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(requestDataFill, "requestDataFill");
            Intrinsics.checkNotNullParameter(responseParser, "responseParser");
            if (!NetworkUtils.isNetworkConnected(AppUtils.getContext())) {
                String string = AppUtils.getContext().getString(R.string.no_network);
                Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.no_network)");
                throw new ApiException(-992, string);
            }
            JSONObject requestData = new JSONObject();
            Function0<? extends JSONObject> function0 = baseInfoProvider;
            if (function0 != null) {
                JSONObject invoke = function0.invoke();
                if (invoke != null) {
                    requestData.put("base_info", invoke);
                }
            }
            requestDataFill.invoke(requestData);
            String jSONObject = requestData.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "requestData.toString()");
            byte[] bytes = jSONObject.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            String dataMd5 = Md5Utils.getDataMd5(bytes);
            ArrayMap<String, String> arrayMap = new ArrayMap();
            Function1<? super String, String> function1 = cookieProvider;
            if (function1 != null) {
                String str = function1.invoke(Intrinsics.stringPlus("tuctucaremac=", dataMd5));
                if (str != null) {
                    arrayMap.put("Cookie", str);
                }
            }
            StringBuilder append = new StringBuilder().append(url).append("?tuctucaremac=");
            String append2 = append.append(dataMd5).toString();
            RequestTracker.SyncResult result;
            try {
                System.currentTimeMillis();
                RequestTracker instance = RequestTracker.getInstance();
                String jSONObject2 = requestData.toString();
                Intrinsics.checkNotNullExpressionValue(jSONObject2, "requestData.toString()");
                byte[] bytes2 = jSONObject2.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes2, "(this as java.lang.String).getBytes(charset)");
                result = instance.requestSync(append2, bytes2, 1, arrayMap);
                if (result == null) {
                    throw new ApiException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException e3) {
                throw new ApiException(-998, Intrinsics.stringPlus("exception on requestSync: ", e3.getMessage()));
            }
            if (result.statusCode != 200) {
                throw new ApiException(-993, String.valueOf(result.statusCode));
            }
            byte[] bArr = result.dataRawBytes;
            String str2 = null;
            if (bArr != null) {
                str2 = new String(bArr, Charsets.UTF_8);
            }
            if (str2 == null) {
                throw new ApiException(-997, "dataRawBytes is null");
            }
            try {
                JSONObject jSONObject3 = new JSONObject(str2);
                int optInt = jSONObject3.optInt("code");
                String optString = jSONObject3.optString("logId");
                if (optInt == 1) {
                    Object opt = jSONObject3.opt("data");
                    if (opt == null) {
                        throw new ApiException(-994, "return data not contains data");
                    }
                    if (opt instanceof JSONObject) {
                        ((JSONObject) opt).put("session_id", optString);
                    }
                    T invoke2 = responseParser.invoke(opt);
                    if (invoke2 == null) {
                        throw new ApiException(-994, "return parse result is null");
                    }
                    return invoke2;
                }
                if (optInt == 44007) {
                    SessionState.sessionExpired.postValue(true);
                }
                String optString2 = jSONObject3.optString("message");
                Intrinsics.checkNotNullExpressionValue(optString2, "responseJson.optString(\"message\")");
                throw new ApiException(optInt, optString2);
            } catch (JSONException e) {
                throw new ApiException(-995, "exception on parse response json");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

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
            String str = StringsKt.endsWith(filePath, ".zip", false) ? "application/zip" : StringsKt.endsWith(filePath, ".mp4", false) ? "video/mpeg4" : StringsKt.endsWith(filePath, ".png", false) ? "image/png" : (StringsKt.endsWith(filePath, ".jpg", false) || !StringsKt.endsWith(filePath, ".webp", false)) ? "image/jpeg" : "image/webp";
            MultipartBody.Builder newBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            JSONObject requestData = new JSONObject();
            Function0<? extends JSONObject> function0 = baseInfoProvider;
            if (function0 != null) {
                JSONObject invoke = function0.invoke();
                if (invoke != null) {
                    requestData.put("base_info", invoke);
                }
            }
            requestDataFill.invoke(requestData);
            HashMap hashMap = new HashMap();
            Iterator<String> keys = requestData.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "requestData.keys()");
            while (keys.hasNext()) {
                String next = keys.next();
                Object opt = requestData.opt(next);
                String obj = opt == null ? null : opt.toString();
                if (obj == null) {
                    obj = "";
                }
                Intrinsics.checkNotNullExpressionValue(next, "it");
                hashMap.put(next, obj);
                newBuilder.addFormDataPart(next, obj);
            }
            newBuilder.addFormDataPart("signature", buildSignature(hashMap));
            MultipartBody build = checkFileExist ? newBuilder.addFormDataPart(
                    "file", file.getName(),
                    RequestBody.Companion.create(file, MediaType.Companion.get(str))).build() : newBuilder.build();
            RequestBody ProgressRequestBody = checkFileExist ? new ProgressRequestBody(build, new Function2() {
                @Override
                public Object invoke(Object first, Object second) {
                    report(((Number) first).longValue(), ((Number) second).longValue());
                    return Unit.INSTANCE;
                }

                public final void report(long j, long j2) {
                    ProgressListener progressCallback = progressListener;
                    if (progressCallback != null) {
                        progressCallback.onProgress(filePath, j, j2);
                    }
                }
            }) : build;
            Request request = new Request.Builder().url(url).post(ProgressRequestBody).build();
            Dispatcher dispatcher = LambdaBase.createDispatcher();
            Intrinsics.checkNotNullExpressionValue(dispatcher, "createDispatcher()");
            Call call = new OkHttpClient.Builder().dispatcher(dispatcher).connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build().newCall(request);
            Response execute;
            try {
                if (progressListener != null) {
                    progressListener.onProgress(filePath, 0L, 0L);
                }
                execute = call.execute();
            } catch (Exception e) {
                throw new ApiException(-999, "upload exception");
            }
            if (!execute.isSuccessful()) {
                throw new ApiException(-993, String.valueOf(execute.code()));
            }
            ResponseBody body = execute.body();
            if (body == null) {
                throw new ApiException(-993, String.valueOf(execute.code()));
            }
            InputStream byteStream = body.byteStream();
            CountingInputStream CountingInputStream = new CountingInputStream(byteStream);
            InputStream GZIPInputStream = LambdaBase.isGzipResponse(execute) ? new GZIPInputStream(CountingInputStream) : CountingInputStream;
            byte[] readBytes = StreamUtils.readAll(GZIPInputStream);
            String str2 = null;
            if (readBytes != null) {
                Charset charset = Charset.forName("UTF-8");
                Intrinsics.checkNotNullExpressionValue(charset, "forName(\"UTF-8\")");
                str2 = new String(readBytes, charset);
            }
            if (str2 == null) {
                throw new ApiException(-997, "responseBody is null");
            }
            JSONObject jSONObject = new JSONObject(str2);
            int optInt = jSONObject.optInt("code");
            jSONObject.optLong("logId");
            if (optInt != 1) {
                String optString = jSONObject.optString("message");
                Intrinsics.checkNotNullExpressionValue(optString, "responseJson.optString(\"message\")");
                throw new ApiException(optInt, optString);
            }
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject == null) {
                throw new ApiException(-994, "return data not contains data");
            }
            T invoke2 = responseParser.invoke(optJSONObject);
            if (invoke2 == null) {
                throw new ApiException(-994, "return parse result is null");
            }
            return invoke2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void setBaseInfoProvider(Function0<? extends JSONObject> provider) {
        baseInfoProvider = provider;
    }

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
            Function0<? extends JSONObject> function0 = baseInfoProvider;
            if (function0 != null) {
                JSONObject invoke = function0.invoke();
                if (invoke != null) {
                    requestData.put("base_info", invoke);
                }
            }
            requestDataFill.invoke(requestData);
            String jSONObject = requestData.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "requestData.toString()");
            byte[] bytes = jSONObject.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            String dataMd5 = Md5Utils.getDataMd5(bytes);
            ArrayMap<String, String> arrayMap = new ArrayMap();
            Function1<? super String, String> function1 = cookieProvider;
            if (function1 != null) {
                String str = function1.invoke(Intrinsics.stringPlus("tuctucaremac=", dataMd5));
                if (str != null) {
                    arrayMap.put("Cookie", str);
                }
            }
            StringBuilder append = new StringBuilder().append(url).append("?tuctucaremac=");
            String append2 = append.append(dataMd5).toString();
            RequestTracker.SyncResult result;
            try {
                System.currentTimeMillis();
                RequestTracker instance = RequestTracker.getInstance();
                String jSONObject2 = requestData.toString();
                Intrinsics.checkNotNullExpressionValue(jSONObject2, "requestData.toString()");
                byte[] bytes2 = jSONObject2.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes2, "(this as java.lang.String).getBytes(charset)");
                result = instance.requestSync(append2, bytes2, 1, arrayMap);
                if (result == null) {
                    throw new ApiException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException e3) {
                throw new ApiException(-998, Intrinsics.stringPlus("exception on requestSync: ", e3.getMessage()));
            }
            if (result.statusCode != 200) {
                throw new ApiException(-993, String.valueOf(result.statusCode));
            }
            byte[] bArr = result.dataRawBytes;
            String str2 = null;
            if (bArr != null) {
                str2 = new String(bArr, Charsets.UTF_8);
            }
            if (str2 == null) {
                throw new ApiException(-997, "dataRawBytes is null");
            }
            JSONObject jSONObject3;
            try {
                jSONObject3 = new JSONObject(str2);
            } catch (JSONException e) {
                throw new ApiException(-995, "exception on parse response json");
            }
            int optInt = jSONObject3.optInt("code");
            String optString = jSONObject3.optString("logId");
            if (optInt != 1) {
                if (optInt == 44007) {
                    SessionState.sessionExpired.postValue(true);
                }
                String optString2 = jSONObject3.optString("message");
                Intrinsics.checkNotNullExpressionValue(optString2, "responseJson.optString(\"message\")");
                throw new ApiException(optInt, optString2);
            }
            Object opt = jSONObject3.opt("data");
            if (opt == null) {
                throw new ApiException(-994, "return data not contains data");
            }
            if (opt instanceof JSONObject) {
                ((JSONObject) opt).put("session_id", optString);
            }
            T invoke2 = responseParser.invoke(opt);
            if (invoke2 == null) {
                throw new ApiException(-994, "return parse result is null");
            }
            return invoke2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final void setCookieProvider(Function1<? super String, String> provider) {
        cookieProvider = provider;
    }

    public static /* synthetic */ Object upload$default(String str, String str2, Function1 requestDataFill, ProgressListener progressListener, Function1 responseParser, boolean z, int i, Object obj) throws ApiException {
        if ((i & 8) != 0) {
            progressListener = null;
        }
        if ((i & 32) != 0) {
            z = true;
        }
        return upload(str, str2, requestDataFill, progressListener, responseParser, z);
    }

    public static final String buildSignature(Map<String, String> map) {
        Iterable<String> sorted = CollectionsKt.sorted(map.keySet());
        // 拼接 key=value 并加盐后取 MD5 作为签名
        StringBuilder sb = new StringBuilder();
        for (String str : sorted) {
            sb.append(str);
            sb.append("=");
            sb.append(map.get(str));
        }
        sb.append("YOUR_SIGN_SALT");
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "builder.toString()");
        byte[] bytes = sb2.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        String signature = Md5Utils.getDataMd5(bytes);
        Intrinsics.checkNotNullExpressionValue(signature, "getDataMd5(builder.toString().toByteArray())");
        return signature;
    }

    /** 不声明地重新抛出受检异常（如 JSONException）。 */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
