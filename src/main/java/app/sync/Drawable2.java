package app.sync;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import app.cache.base.ThrottledLoader;

/**
 * The file-list request of a sync: the product key and the files this app holds (name, status), as
 * JSON. The answer (sync.AdEventListenerProvider reads it) lists the cloud files with their properties.
 */
public final class Drawable2 extends UploadTask {
    public static final String SERVER_URL = "https://localhost/cloud/files";
    public static final byte RESPONSE_TYPE = 3;

    public Drawable2(Context context, ThrottledLoader loader, ThrottledLoader.Request2 request) {
        super(context, loader, request, Collections.emptyList());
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
    public byte getResponseType() {
        return RESPONSE_TYPE;
    }

    @Override
    protected String listName() {
        return "files";
    }

    @Override
    protected JSONArray list() throws JSONException {
        JSONArray files = new JSONArray();
        List<FileRecord> held = CacheStore.getFiles();
        if (held != null) {
            for (FileRecord record : held) {
                files.put(new JSONObject().put("name", record.name).put("status", record.status));
            }
        }
        return files;
    }
}
