package app.ads.loader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.camera.face.config.ApiConfig;
import app.effect.panel.ResourceType;
import app.effect.panel.StickerResource;
import app.net.api.ApiException;
import app.net.api.HttpApi;

/**
 * The age templates by age ("30岁" -> its templates), asked once from the sticker list of the age_set
 * category, as the effect panel's cache (AdContainer.loadMap) asks it, and kept until released; the
 * face fusion templates (the material and multi-material categories) by category, the same way.
 */
public final class AgeSetProvider {
    public static final AgeSetProvider provider = new AgeSetProvider();

    // the age_set category's id (AdContainer.idOf)
    private static final String AGE_SET_ID = "10032182";
    // the material and multi-material categories' ids (AdContainer.idOf)
    private static final String MATERIAL_ID = "10021006";
    private static final String MULTI_MATERIAL_ID = "10021069";
    private static final String FUSION_OLD_ID = "10021083";
    private static final String FUSION_YOUNGER_ID = "10021082";

    private final LinkedHashMap<String, List<AgeEntry>> ageSetMap = new LinkedHashMap<>();
    private final Map<ResourceType, LinkedHashMap<String, List<StickerResource>>> materialMaps = new LinkedHashMap<>();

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

    /** The face fusion templates of MATERIAL (one face), MUTIL_MATERIAL (several) or an age fusion, by category (AdContainer.getMap). */
    public synchronized Map<String, List<StickerResource>> getMaterials(ResourceType type) {
        LinkedHashMap<String, List<StickerResource>> map = materialMaps.get(type);
        if (map == null || map.isEmpty()) {
            map = new LinkedHashMap<>();
            JSONArray classifies = classifyList(type == ResourceType.MUTIL_MATERIAL ? MULTI_MATERIAL_ID
                    : type == ResourceType.FUSION_OLD ? FUSION_OLD_ID : type == ResourceType.FUSION_YOUNGER ? FUSION_YOUNGER_ID : MATERIAL_ID);
            for (int i = 0; classifies != null && i < classifies.length(); i++) {
                JSONObject classify = classifies.optJSONObject(i);
                JSONArray stickers = classify.optJSONArray("stickers");
                String name = classify.optString("classifyName");
                List<StickerResource> items = new ArrayList<>();
                for (int s = 0; stickers != null && s < stickers.length(); s++) {
                    items.add(new StickerResource(stickers.optJSONObject(s), classify.optInt("classifyId"), name, type));
                }
                map.put(name, items);
            }
            materialMaps.put(type, map);
        }
        return new LinkedHashMap<>(map);
    }

    private static JSONArray classifyList(String classifyId) {
        try {
            return HttpApi.get(ApiConfig.getHost() + "cut/v3/sticker/list", json -> {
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
        materialMaps.clear();
    }
}
