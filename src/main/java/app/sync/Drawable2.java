package app.sync;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import app.cache.base.ThrottledLoader;
import app.net.request.TableRequest;
import okhttp3.MediaType;
import okio.BufferedSink;

/**
 * The file-list request of a sync: the product key and the files this app holds (name, status), as
 * JSON. The answer (sync.AdEventListenerProvider reads it) lists the cloud files with their properties.
 */
public final class Drawable2 extends TableRequest {
    public static final String SERVER_URL = "https://localhost/cloud/files";
    public static final byte RESPONSE_TYPE = 3;

    public final Context context;
    public final ThrottledLoader.Request2 request;
    private final String key;

    public Drawable2(Context context, ThrottledLoader loader, ThrottledLoader.Request2 request) {
        this.context = context;
        this.request = request;
        String cacheKey = loader.getCacheKey();
        this.key = cacheKey != null ? cacheKey : "";
    }

    @Override
    public String getModuleName() {
        return "cloud_files";
    }

    @Override
    public String getServerUrl() {
        return SERVER_URL;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public byte getResponseType() {
        return RESPONSE_TYPE;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/json; charset=utf-8");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try {
            JSONArray files = new JSONArray();
            List<FileRecord> held = CacheStore.getFiles();
            if (held != null) {
                for (FileRecord record : held) {
                    files.put(new JSONObject().put("name", record.name).put("status", record.status));
                }
            }
            JSONObject body = new JSONObject().put("key", key).put("type", RESPONSE_TYPE)
                    .put("source", request.owner.name()).put("files", files);
            sink.writeUtf8(body.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
