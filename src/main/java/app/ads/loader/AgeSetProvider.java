package app.ads.loader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.effect.panel.ResourceType;
import app.link.route.deeplink.api.ApiConfig;
import app.net.api.ApiException;
import app.net.api.HttpApi;

/**
 * The age templates by age ("30岁" -> its templates), asked once from the sticker list of the age_set
 * category, as the effect panel's cache (AdContainer.loadMap) asks it of the content server, and kept
 * until released.
 */
public final class AgeSetProvider {
    public static final AgeSetProvider provider = new AgeSetProvider();

    // the age_set category's id (AdContainer.idOf)
    private static final String AGE_SET_ID = "10032182";

    private final LinkedHashMap<String, List<AgeEntry>> ageSetMap = new LinkedHashMap<>();

    public synchronized Map<String, List<AgeEntry>> getAgeGroups(ResourceType type) {
        if (type == ResourceType.AGE_SET && ageSetMap.isEmpty()) {
            JSONArray classifies = classifyList(AGE_SET_ID);
            for (int i = 0; classifies != null && i < classifies.length(); i++) {
                JSONObject classify = classifies.optJSONObject(i);
                JSONArray stickers = classify.optJSONArray("stickers");
                String name = classify.optString("classifyName");
                List<AgeEntry> entries = new ArrayList<>();
                for (int s = 0; stickers != null && s < stickers.length(); s++) {
                    entries.add(new AgeEntry(stickers.optJSONObject(s), name));
                }
                ageSetMap.put(name, entries);
            }
        }
        return new LinkedHashMap<>(type == ResourceType.AGE_SET ? ageSetMap : new LinkedHashMap<>());
    }

    private static JSONArray classifyList(String classifyId) {
        try {
            return HttpApi.get(ApiConfig.getBaseUrl() + "cut/v3/sticker/list", json -> {
                try {
                    json.put("classifyId", classifyId).put("startFrom", 0).put("num", -1);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return kotlin.Unit.INSTANCE;
            }, data -> ((JSONObject) data).optJSONArray("classifyList"));
        } catch (ApiException e) {
            // no list: no cards
            return null;
        }
    }

    public synchronized void clear() {
        ageSetMap.clear();
    }
}
