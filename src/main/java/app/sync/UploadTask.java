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
 * The config request of a sync: the product key and the modules to fetch with when each was last
 * synced, as JSON. The answer is the modules' settings, framed as BaseParser reads it.
 */
public class UploadTask extends TableRequest {
    public static final String SERVER_URL = "https://localhost/cloud/modules";
    public static final byte RESPONSE_TYPE = 2;

    public final Context context;
    public final ThrottledLoader loader;
    public final ThrottledLoader.Request2 request;
    public final List<ModuleInfo> items;
    private final String key;

    public UploadTask(Context context, ThrottledLoader loader, ThrottledLoader.Request2 request, List<ModuleInfo> items) {
        this.context = context;
        this.loader = loader;
        this.request = request;
        this.items = items;
        String cacheKey = loader.getCacheKey();
        this.key = cacheKey != null ? cacheKey : "";
    }

    @Override
    public String getModuleName() {
        return "cloud_config";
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
            JSONObject body = new JSONObject().put("key", key).put("type", getResponseType())
                    .put("source", request.owner.name()).put(listName(), list());
            sink.writeUtf8(body.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The name of the list the request carries. */
    protected String listName() {
        return "modules";
    }

    /** The modules to fetch, each with when it was last synced. */
    protected JSONArray list() throws JSONException {
        JSONArray modules = new JSONArray();
        for (ModuleInfo item : items) {
            modules.put(new JSONObject().put("name", item.name).put("last", item.lastLoadTime));
        }
        return modules;
    }
}
