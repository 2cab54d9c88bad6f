package app.ads.loader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.effect.panel.AdContainer;
import app.effect.panel.ResourceType;
import app.effect.panel.StickerResource;
import app.net.api.ApiException;

/**
 * The age templates by age ("30岁" -> its templates): the effect panel's list of the type
 * (AdContainer.loadMap: the content server's sticker list, its file cache), each sticker as an age card.
 */
public final class AgeSetProvider {
    public static final AgeSetProvider provider = new AgeSetProvider();

    public Map<String, List<AgeEntry>> getAgeGroups(ResourceType type) {
        LinkedHashMap<String, List<AgeEntry>> groups = new LinkedHashMap<>();
        Map<String, List<StickerResource>> map;
        try {
            map = AdContainer.INSTANCE.loadMap(type);
        } catch (Exception e) {
            if (!(e instanceof ApiException)) throw e;
            // no list: no cards
            return groups;
        }
        for (Map.Entry<String, List<StickerResource>> entry : map.entrySet()) {
            List<AgeEntry> entries = new ArrayList<>();
            for (StickerResource item : entry.getValue()) {
                entries.add(new AgeEntry(item));
            }
            groups.put(entry.getKey(), entries);
        }
        return groups;
    }
}
