package app.net.api;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The face service's calls. A request's parameters are filled by a callback into a JSON object;
 * a post with a file uploads it as the multipart part "file" beside the parameters. The service
 * answers {"code": 0, "msg": "...", "data": {...}}: the parser gets "data", any other code is an
 * ApiException with that code and message.
 */
public final class HttpApi {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private HttpApi() {
    }

    public static <T> T post(String url, String filePath, Function1<? super JSONObject, Unit> params, final ProgressListener progressListener, Function1<Object, ? extends T> parser, boolean compress) throws ApiException {
        JSONObject json = new JSONObject();
        if (params != null) {
            params.invoke(json);
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            multipart.addFormDataPart(key, String.valueOf(json.opt(key)));
        }
        final File file = filePath == null || filePath.isEmpty() ? null : new File(filePath);
        if (file != null && file.isFile()) {
            multipart.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")));
        } else if (json.length() == 0) {
            multipart.addFormDataPart("empty", "");
        }
        RequestBody body = new ProgressRequestBody(multipart.build(), (written, total) -> {
            if (progressListener != null) {
                progressListener.onProgress(url, written, total);
            }
            return Unit.INSTANCE;
        });
        return execute(new Request.Builder().url(url).post(body).build(), parser);
    }

    // Bit 5 of the mask: compress was not given (false)
    public static <T> T post$default(String url, String filePath, Function1<? super JSONObject, Unit> params, ProgressListener progressListener, Function1<Object, ? extends T> parser, boolean compress, int mask, Object marker) throws ApiException {
        return post(url, filePath, params, progressListener, parser, (mask & 32) == 0 && compress);
    }

    public static <T> T get(String url, Function1<? super JSONObject, Unit> params, Function1<Object, ? extends T> parser) throws ApiException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new ApiException(-1, "bad url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        JSONObject json = new JSONObject();
        if (params != null) {
            params.invoke(json);
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            builder.addQueryParameter(key, String.valueOf(json.opt(key)));
        }
        return execute(new Request.Builder().url(builder.build()).get().build(), parser);
    }

    private static <T> T execute(Request request, Function1<Object, ? extends T> parser) throws ApiException {
        String text;
        int status;
        try (Response response = CLIENT.newCall(request).execute()) {
            status = response.code();
            text = response.body() == null ? "" : response.body().string();
        } catch (Exception e) {
            throw new ApiException(-1, String.valueOf(e.getMessage()));
        }
        JSONObject answer;
        try {
            answer = new JSONObject(text);
        } catch (Exception e) {
            throw new ApiException(status == 200 ? -1 : status, "bad answer (" + status + ")");
        }
        int code = answer.optInt("code", status == 200 ? -1 : status);
        if (code != 0) {
            throw new ApiException(code, answer.optString("msg"));
        }
        Object data = answer.opt("data");
        return parser.invoke(data == null ? new JSONObject() : data);
    }
}
