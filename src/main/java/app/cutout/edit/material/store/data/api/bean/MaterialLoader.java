package app.cutout.edit.material.store.data.api.bean;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bolts.Task;
import kotlin.Unit;

import app.api.code.ResultCode;
import app.cutout.edit.material.store.data.api.MaterialRequest;
import app.data.entity.SolidCategoryInfo;
import app.link.route.deeplink.api.ApiConfig;
import app.net.api.ApiException;
import app.net.api.HttpApi;
import app.sticker.store.AppContext;

/**
 * The material panel's lists: the categories of a material type and their materials, from the material list
 * (cut/v3/sticker/list, the type as its classify id); a category's materials are then handed out page by page.
 */
public final class MaterialLoader {
    public static final MaterialLoader INSTANCE = new MaterialLoader();

    // the materials of each category of the last list, by category id
    private final Map<Integer, List<AppContext>> materials = new HashMap<>();

    /** The categories of a material type (answered on the main thread). */
    public void loadFirst(Context context, int type, MaterialRequest.Callback<List<SolidCategoryInfo>> callback) {
        Task.callInBackground(() -> request(type)).continueWith(task -> {
            if (task.isFaulted()) {
                ApiException error = (ApiException) task.getError();
                callback.onError(error.getCode() == -1 ? ResultCode.CODE_NO_NETWORK : ResultCode.CODE_RESPONSE_NOT_OK);
            } else if (task.getResult().isEmpty()) {
                callback.onError(ResultCode.CODE_DATA_NULL);
            } else {
                callback.onSuccess(task.getResult(), false);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    private List<SolidCategoryInfo> request(int type) throws ApiException {
        return HttpApi.get(ApiConfig.getBaseUrl() + "cut/v3/sticker/list", json -> {
            try {
                json.put("classifyId", type);
                json.put("startFrom", 0);
                json.put("num", -1);
            } catch (Exception ignored) {
            }
            return Unit.INSTANCE;
        }, data -> {
            List<SolidCategoryInfo> categories = new ArrayList<>();
            JSONArray classifyList = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("classifyList") : null;
            for (int i = 0; classifyList != null && i < classifyList.length(); i++) {
                JSONObject classify = classifyList.optJSONObject(i);
                JSONArray stickers = classify == null ? null : classify.optJSONArray("stickers");
                if (stickers == null) continue;
                int id = classify.optInt("classifyId");
                String name = classify.optString("classifyName");
                List<AppContext> items = new ArrayList<>();
                for (int j = 0; j < stickers.length(); j++) {
                    JSONObject sticker = stickers.optJSONObject(j);
                    if (sticker != null) {
                        items.add(new AppContext(sticker.optString("id"), id, name, 0, "", sticker.optString("name"), "",
                                sticker.optString("zipUrl"), sticker.optString("previewUrl"), false, "",
                                app.sticker.store.CountingInputStream.NORMAL, 0, 1, null, 0));
                    }
                }
                materials.put(id, items);
                categories.add(new SolidCategoryInfo(id, name, new ArrayList<>()));
            }
            return categories;
        });
    }

    /** A page (from 1) of a category's materials (answered on the main thread, after the caller's step, as a request is). */
    public void loadMore(Context context, int type, int categoryId, int pageSize, int page, MaterialRequest.Callback<List<AppContext>> callback) {
        List<AppContext> all = materials.containsKey(categoryId) ? materials.get(categoryId) : Collections.emptyList();
        int from = Math.min(Math.max(page - 1, 0) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (all.isEmpty()) {
                callback.onError(ResultCode.CODE_DATA_NULL);
            } else {
                callback.onSuccess(new ArrayList<>(all.subList(from, to)), to < all.size());
            }
        });
    }

    /** A page of a category's materials for the panels of other types, in the panel's page size. */
    public void loadPage(Context context, int categoryId, int page, int imageSize, int columns, MaterialRequest.Callback<List<AppContext>> callback) {
        loadMore(context, 0, categoryId, app.cutout.tab.CutoutMaterialFragment.PAGE_SIZE, page, callback);
    }
}
