package app.cache.item;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.link.route.deeplink.api.ApiConfig;
import app.net.api.ApiException;
import app.net.api.HttpApi;
import app.wallpaper.category.model.data.AppConfig;
import kotlin.Unit;

/**
 * Loads the wallpaper categories of a kind from the API server (GET wallpaper/classify?type=T,
 * data: [{id, name}...]) off the main thread, and answers on the main thread.
 */
public final class ClassifyLoader {

    public interface LoadCallback<T> {
        void onLoaded(T data);

        void onFail(int code, String message);
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public void load(int type, LoadCallback<List<AppConfig>> callback) {
        new Thread(() -> {
            try {
                List<AppConfig> categories = HttpApi.get(ApiConfig.getBaseUrl() + "wallpaper/classify", json -> {
                    try {
                        json.put("type", type);
                    } catch (Exception ignored) {
                    }
                    return Unit.INSTANCE;
                }, ClassifyLoader::parse);
                main.post(() -> callback.onLoaded(categories));
            } catch (ApiException e) {
                main.post(() -> callback.onFail(e.getCode(), e.getErrorMessage()));
            }
        }).start();
    }

    private static List<AppConfig> parse(Object data) {
        List<AppConfig> categories = new ArrayList<>();
        JSONArray list = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                categories.add(new AppConfig(item.optInt("id"), item.optString("name")));
            }
        }
        return categories;
    }
}
