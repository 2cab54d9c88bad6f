package core.ui.common.feature.category.feature;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.cartoon.filter.download.FilterGroup;
import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;
import app.deeplink.listener.ResultListener;
import app.link.route.deeplink.api.ApiConfig;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The filter category list's presenter: asks the material server's filter list (type 1, the
 * photo editor's filters, as FilterCache does) and hands its classes to the page as FilterGroups;
 * an empty list when the server can't be reached.
 */
public final class ApiException implements AppContext {
    public static final String PATH = "cut/v3/filter/list";
    public static final int TYPE_EDIT = 1;
    public static List<FilterGroup> cachedGroups;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ResultListener view;

    @Override
    public void attach(BaseCallback host) {
        view = host instanceof ResultListener ? (ResultListener) host : null;
    }

    @Override
    public void detach(BaseCallback host) {
        if (view == host) {
            view = null;
        }
    }

    @Override
    public void release() {
        executor.shutdownNow();
    }

    /** Shows the categories: those already fetched, unless refresh asks the server again. */
    public void load(boolean refresh) {
        List<FilterGroup> cached = cachedGroups;
        if (!refresh && cached != null && !cached.isEmpty()) {
            deliver(cached);
            return;
        }
        executor.execute(() -> {
            List<FilterGroup> groups = fetchGroups();
            if (!groups.isEmpty()) {
                cachedGroups = groups;
            }
            mainHandler.post(() -> deliver(groups));
        });
    }

    private void deliver(List<FilterGroup> groups) {
        ResultListener listener = view;
        if (listener != null) {
            listener.onListLoaded(groups);
        }
    }

    public static List<FilterGroup> fetchGroups() {
        String base = ApiConfig.getBaseUrl();
        if (base.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            JSONObject params = new JSONObject();
            params.put("type", TYPE_EDIT);
            Request request = new Request.Builder().url(base + PATH)
                    .post(RequestBody.create(params.toString(), MediaType.get("application/json; charset=utf-8"))).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return Collections.emptyList();
                }
                return parseGroups(response.body().string());
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return Collections.emptyList();
        }
    }

    /** The classes of a filter list response ({code, data: {classifyList}} or the data itself). */
    public static List<FilterGroup> parseGroups(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        JSONArray classes = data.optJSONArray("classifyList");
        List<FilterGroup> groups = new ArrayList<>();
        if (classes == null) {
            return groups;
        }
        for (int i = 0; i < classes.length(); i++) {
            JSONObject jo = classes.getJSONObject(i);
            JSONArray filters = jo.optJSONArray("filters");
            groups.add(new FilterGroup(jo.optInt("classifyId"), jo.optString("classifyName"), jo.optString("classifyDesc"),
                    jo.optString("classifyIcon"), jo.optString("classifyBanner"), filters != null ? filters.length() : 0));
        }
        return groups;
    }
}
