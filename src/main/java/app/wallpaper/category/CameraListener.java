package app.wallpaper.category;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import com.bramerel.edit.free.wallpaper.wallpaper.data.model.WallPaperItem;

import app.feature.main.base.wallpaper.data.model.ResponseHolder;
import app.feature.main.base.wallpaper.data.request.Builder;
import app.link.route.deeplink.api.ApiConfig;
import app.net.api.ApiException;
import app.net.api.HttpApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Loads a page of the wallpaper list from the API server (GET wallpaper/list?page&pageSize&mode&
 * classifyId&kind, data: {list: [{id, name, previewUrl, url}...], isEnd}) off the main thread; the
 * page or the error goes to its callbacks on the main thread, and the request moves on to the next page.
 * An answer to a request that a later one replaced is dropped.
 */
public final class CameraListener {

    private final Handler main = new Handler(Looper.getMainLooper());
    private Function2<? super Integer, ? super String, Unit> errorCallback;
    private Function1<? super ResponseHolder, Unit> loadCallback;
    /** Counts the requests: only the latest one's page or error is handed on. */
    private int requests;

    public void setErrorCallback(Function2<? super Integer, ? super String, Unit> errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setLoadCallback(Function1<? super ResponseHolder, Unit> loadCallback) {
        this.loadCallback = loadCallback;
    }

    /** Asks for params' page of the list shown in kind (0 pictures in two columns, 1 in three); reset starts at the first page. */
    public void request(int kind, Builder params, boolean reset) {
        if (reset) {
            params.setPage(1);
        }
        final int request = ++requests;
        new Thread(() -> {
            try {
                ResponseHolder page = HttpApi.get(ApiConfig.getBaseUrl() + "wallpaper/list", json -> {
                    try {
                        json.put("page", params.getPage()).put("pageSize", params.getPageSize())
                                .put("mode", params.getMode()).put("classifyId", params.getCategoryId()).put("kind", kind);
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                }, CameraListener::parse);
                main.post(() -> {
                    if (request != requests) {
                        return;
                    }
                    params.setPage(params.getPage() + 1);
                    if (loadCallback != null) {
                        loadCallback.invoke(page);
                    }
                });
            } catch (ApiException e) {
                main.post(() -> {
                    if (request == requests && errorCallback != null) {
                        errorCallback.invoke(e.getCode(), e.getErrorMessage());
                    }
                });
            }
        }).start();
    }

    private static ResponseHolder parse(Object data) {
        JSONObject answer = data instanceof JSONObject ? (JSONObject) data : new JSONObject();
        JSONArray list = answer.optJSONArray("list");
        List<WallPaperItem> items = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                items.add(new WallPaperItem(item.optInt("id"), item.optString("name"),
                        item.optString("previewUrl"), item.optString("url")));
            }
        }
        return new ResponseHolder(items, answer.optBoolean("isEnd"));
    }
}
