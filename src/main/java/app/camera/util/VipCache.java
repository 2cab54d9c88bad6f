package app.camera.util;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.utils.VipGoodsGroup;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.AppUtils;

/** The VIP goods last fetched from the goods server, kept as JSON in the app's preferences. */
public final class VipCache {
    public static final VipCache instance = new VipCache();

    public static final String PREF_NAME = "vip_goods_cache";
    public static final String KEY_GROUPS = "key_goods_groups";

    /** The cached goods groups, none when nothing was fetched yet or the cache does not parse. */
    public List<VipGoodsGroup> getGroups() {
        String json = CommonSharedPrefs.getString(PREF_NAME, AppUtils.getContext(), KEY_GROUPS, "");
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<VipGoodsGroup> groups = new Gson().fromJson(json, new TypeToken<List<VipGoodsGroup>>() {
            }.getType());
            return groups == null ? new ArrayList<>() : groups;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }
}
