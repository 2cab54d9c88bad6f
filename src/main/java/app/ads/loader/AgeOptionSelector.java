/*
 * Turns the age groups from AgeSetProvider into a PreviewItemList for the preview screen.
 * buildPreviewList keeps only keys that contain 岁 and parse to a non-negative age, then picks the
 * key to select. It hands the map to buildItems, which splits each group with splitTaps into
 * category and detail maps. When the requested age has no group of its own, formatAgeLabel picks a
 * nearby group through adjacentAge or nearestAge. Both helpers sort the list they are given in
 * place, and nearestAge also adds the value to it.
 */
package app.ads.loader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import app.ads.core.module.loader.Callback2;
import app.ads.loader.AgeEntry;
import app.ads.loader.AgeSetProvider;
import app.card.growold.PreviewItemList;
import app.effect.panel.ResourceType;

public class AgeOptionSelector extends Callback2 {

    /**
     * Returns the neighbour of value in the sorted ages as a label, kept within the first and last
     * entry. For example, ages [30, 10, 50] with value 30 give 10岁 before and 50岁 after, while
     * value 10 before gives 10岁. formatAgeLabel calls it only after checking that value is in the
     * list.
     */
    public final String adjacentAge(ArrayList<Integer> ages, int value, boolean before) {
        Collections.sort(ages);
        int pos = ages.indexOf(value);
        if (before) {
            return pos > 0 ? ages.get(pos - 1) + "岁" : ages.get(0) + "岁";
        } else {
            return pos < ages.size() - 1 ? ages.get(pos + 1) + "岁" : ages.get(ages.size() - 1) + "岁";
        }
    }

    /**
     * 生成item
     */
    public PreviewItemList buildItems(Map<String, ? extends List<AgeEntry>> map, String topicName, boolean addTail) {
        // 组装item list 数据
        ArrayList<String> tabKeys = new ArrayList<>();
        LinkedHashMap categoryTemp = new LinkedHashMap<>();
        LinkedHashMap detailTemp = new LinkedHashMap<>();

        for (String key : map.keySet()) {
            List<AgeEntry> ages = map.get(key);
            if (ages == null) {
                continue;
            }
            // Every key with a non-null list becomes a tab id, even when both halves of its split
            // are empty.
            tabKeys.add(key);
            Pair pair = splitTaps(ages, false);
            if (pair.getFirst() != null && !((Collection<?>) pair.getFirst()).isEmpty()) {
                categoryTemp.put(key, pair.getFirst());
            }
            if (pair.getSecond() != null && !((Collection<?>) pair.getSecond()).isEmpty()) {
                detailTemp.put(key, pair.getSecond());
            }
        }

        PreviewItemList data = new PreviewItemList();
        data.setCategoryMap(categoryTemp);
        data.setItemMap(detailTemp);
        data.setIds(tabKeys);
        data.setTag(topicName);

        return data;
    }

    /**
     * Gives the label of the group to select. A non-empty input is moved to its nearest group. An
     * empty input falls back to defaultAge, using a neighbouring group when defaultAge has a group
     * of its own. With no keys at all, the input or defaultAge is returned with 岁 appended.
     */
    public final String formatAgeLabel(Map<String, ? extends List<AgeEntry>> providedMap, String input, boolean before, int defaultAge) {
        // 处理年龄逻辑
        ArrayList<Integer> collectAge = new ArrayList<>();
        for (String key : providedMap.keySet()) {
            collectAge.add(AgeParserKt.parseAge(key));
        }

        if (input.length() > 0) {
        // 若传入年龄不为空 检测是否与列表关联年龄匹配
            if (collectAge.isEmpty()) {
                return input + "岁";
            } else {
                int value = AgeParserKt.parseAge(input);
                return nearestAge(collectAge, value, before);
            }
        } else {
            // 取出已选年龄关联年龄数据相邻年龄数据显示
            if (collectAge.isEmpty()) {
                return defaultAge + "岁";
            } else if (collectAge.contains(defaultAge)) {
                return adjacentAge(collectAge, defaultAge, before);
            } else {
                return nearestAge(collectAge, defaultAge, before);
            }
        }
    }

    @Override
    public PreviewItemList buildPreviewList(String ages, String topicName, boolean max, boolean needAssets, int ageValue) {
        // 获取所有数据
        Map<String, List<AgeEntry>> collect = AgeSetProvider.provider.getAgeGroups(ResourceType.AGE_SET);

        Map<String, List<AgeEntry>> providedMap = new LinkedHashMap<>();
        for (Map.Entry<String, List<AgeEntry>> entry : collect.entrySet()) {
            if (entry.getKey().contains("岁") &&
                    AgeParserKt.parseAge(entry.getKey()) >= 0) {
                providedMap.put(entry.getKey(), entry.getValue());
            }
        }

        if (providedMap.isEmpty()) {
            return new PreviewItemList();
        }

        // First tries the topic as an exact key, so topic 30 matches 30岁. Otherwise the topic is
        // treated as the age input, with needAssets as the direction and ageValue as the fallback.
        String formatKey = topicName + "岁";
        if (!providedMap.isEmpty() && !providedMap.containsKey(formatKey)) {
            formatKey = formatAgeLabel(providedMap, topicName, needAssets, ageValue);
        }

        // If the computed label still has no group, the first kept key is selected.
        String topic = providedMap.isEmpty() || providedMap.containsKey(formatKey)
                ? formatKey
                : providedMap.keySet().iterator().next();

        return buildItems(providedMap, topic, max);
    }

    /**
     * Inserts value into the list and reads its sorted neighbour. With [10, 30, 50], value 40
     * sorts to index 2, giving 30岁 before and 50岁 after. Value 60 sorts last, so after returns the
     * entry below it, 50岁.
     */
    public final String nearestAge(ArrayList<Integer> ages, int value, boolean before) {
        ages.add(value);
        Collections.sort(ages);
        // 获取指定数字在排好序的数字列表中的索引号
        int pos = ages.indexOf(value);
        if (before) {
            return pos >= 1 ? ages.get(pos - 1) + "岁" : ages.get(0) + "岁";
        } else {
            return pos + 1 < ages.size() - 1
                    ? ages.get(pos + 1) + "岁"
                    : (pos == ages.size() - 1
                    ? ages.get((ages.size() - 1) - 1) + "岁"
                    : ages.get(ages.size() - 1) + "岁");
        }
    }
}
