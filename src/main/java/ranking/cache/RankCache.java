/*
 * Turns a keyed value into a percentile-style rank using loaded range configuration, stores ranked
 * items as a serialized list in preferences, and reports the selected item's rank and its
 * configured label. update loads ranges under LOCK, builds an item through rankFor, then either
 * saves it as the new selected item or appends it unselected. Saving a selected item through
 * RankStore clears the stored list first. currentRank reads the list back, and getLabel maps that
 * rank to a string. State lives in the single instance from InstanceHolder and in the preferences
 * store.
 */
package ranking.cache;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.analytics3.AppUtils;
import app.config.ranges.Item;
import app.config.ranges.ItemBuilder;
import app.config.ranges.ItemList;
import app.config.ranges.RangeConfigLoader;
import app.util.CollectionUtils;
import app.prefs2.PrefsManager;
import app.link.route.deeplink.StringDecoder;

/**
 * Processes ranks and saves a record of the ranks that have been acquired.
 */
public final class RankCache {

    /**
     * Guards the lazy load and the reads of ranges; labels is loaded without it.
     */
    public static final Object LOCK;

    /**
     * Filled lazily by getLabel, per key mapping rank ranges to label strings; stays null when
     * loading yields absent, so getLabel tries again on the next call.
     */
    @Nullable
    public volatile Map<String, Map<Range<Integer>, String>> labels;
    /**
     * Per key, an ordered list of value ranges; null until ensureLoaded succeeds.
     */
    @Nullable
    public volatile Map<String, List<Range<Double>>> ranges;

    static {
        // The decoded value is discarded.
        StringDecoder.decode("");
        LOCK = new Object();
    }

    /**
     * InstanceHolder's static field is created when the holder is first accessed.
     */
    public static RankCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 根据 key-value 计算排名并将 Item 保存在本地
     *
     * @param key 业务标识
     * @param value 值
     */
    public final void update(@NonNull String key, double value) {
        // 确保 range 配置已经读取
        ensureLoaded();

        // Copying the field once under LOCK lets the rest of the method work on a single reference
        // even if another thread reassigns the field.
        Map<String, List<Range<Double>>> ranges;
        synchronized (LOCK) {
            ranges = this.ranges;
        }

        // Without range configuration nothing is ranked or stored.
        if (ranges == null || ranges.isEmpty()) {
            return;
        }

        Optional<ItemBuilder> builder = rankFor(ranges, key, value);
        if (!builder.isPresent()) {
            return;
        }

        // Absent also covers a stored value that failed to parse, which readItems removes; the new
        // item then starts the list as selected.
        Optional<ItemList> itemList = RankStore.readItems();
        if (!itemList.isPresent()) {
            RankStore.saveItem(builder.get().create(true, value, key));
            return;
        }

        ArrayList<Item> localItems = itemList.get();
        // The version number acts as the display limit; a limit of 1 makes every new item the
        // selected one, replacing the list.
        int dispLimit = RangeConfigLoader.getVersion();
        if (dispLimit == 1) {
            RankStore.saveItem(builder.get().create(true, value, key));
            return;
        }

        // 只记录最新的 n 条
        Item currentSelected = CollectionUtils.findSingle(localItems, Item::isSelected);
        int topPosition = localItems.indexOf(currentSelected);
        // Nothing was stored after the selected item, so the new one is only appended.
        if (topPosition == localItems.size() - 1) {
            // 当前展示的在最顶端
            RankStore.saveItem(builder.get().create(false, value, key));
            return;
        }
        // Items stored after the selected one, in insertion order.
        List<Item> later = localItems.subList(topPosition + 1, localItems.size());

        Preconditions.checkState(later.size() > 0);

        // The last dispLimit - 1 later items plus the new one form dispLimit candidates; for
        // example, with dispLimit 3 and four later items, the last two plus the new item are
        // compared.
        int takeSize = dispLimit - 1;
        // Until enough items have gathered after the selected one, new items are just appended.
        if (later.size() < takeSize) {
            RankStore.saveItem(builder.get().create(false, value, key));
            return;
        }

        List<Item> latestItems = later.subList(later.size() - takeSize, later.size());

        Preconditions.checkState(latestItems.size() + 1 == dispLimit);

        List<Item> tmpItems = Lists.newArrayListWithCapacity(dispLimit);
        tmpItems.addAll(latestItems);

        Item current = builder.get().create(false, value, key);
        tmpItems.add(current);

        // If every candidate ranks above the selected item, a clone of the lowest-ranked candidate
        // becomes selected and its save clears the list; for example, with selected 40 and
        // candidates 50, 60, 70, 50 wins.
        if (Iterables.all(tmpItems, input -> input.getRank() > currentSelected.getRank())) {
            Item winner = new Ordering<Item>() {
                @Override
                public int compare(@Nullable Item left, @Nullable Item right) {
                    return left.getRank().compareTo(right.getRank());
                }
            }.min(tmpItems).clone();
            winner.setSelected(true);
            RankStore.saveItem(winner);
            return;
        }

        // If every candidate ranks below, the highest one wins instead; with selected 40 and
        // candidates 10, 20, 30, 30 wins.
        if (Iterables.all(tmpItems, input -> input.getRank() < currentSelected.getRank())) {
            Item winner = new Ordering<Item>() {
                @Override
                public int compare(@Nullable Item left, @Nullable Item right) {
                    return left.getRank().compareTo(right.getRank());
                }
            }.max(tmpItems).clone();
            winner.setSelected(true);
            RankStore.saveItem(winner);
            return;
        }

        // Mixed candidates leave the selection unchanged, and the new item is appended unselected.
        RankStore.saveItem(builder.get().create(false, value, key));
    }

    /**
     * Absent when the key has no range list; throws IllegalStateException when no range contains
     * the value. The first matching range gives floor = size and rank 100. For example, with size
     * 4 and a match at index 2, floor is 2 and the rank is 2 / 4 * 100 = 50.
     */
    @NonNull
    public final Optional<ItemBuilder> rankFor(@NonNull Map<String, List<Range<Double>>> ranges,
                                          @NonNull String key, double value) {
        final List<Range<Double>> rangeList = ranges.get(key);
        if (rangeList == null) {
            return Optional.absent();
        }
        final int index = Iterables.indexOf(rangeList, input -> input.contains(value));
        Preconditions.checkState(index != -1);
        final int size = rangeList.size();
        final int floor = size - index;
        final float rank = floor * 1.0f / size * 100;

        return Optional.of(new ItemBuilder(size, floor, (int) Math.floor(rank)));
    }


    /**
     * Returns 0 when nothing is stored or no item is selected, and throws IllegalArgumentException
     * when more than one stored item is selected.
     */
    public final int currentRank() {
        Optional<ItemList> itemList = RankStore.readItems();
        if (itemList.isPresent()) {
            List<Item> tmpItems = itemList.get();
            Item item = null;
            boolean selected = false;
            for (Item temp : tmpItems) {
                if (temp.isSelected()) {
                    if (selected) {
                        throw new IllegalArgumentException(StringDecoder.decode(
                                ""));
                    }
                    selected = true;
                    item = temp;
                }
            }
            if (!selected) {
                return 0;
            }
            return item.getRank();
        }
        return 0;
    }

    @NonNull
    public final Optional<String> getLabel(@Nullable String key) {
        // Loaded without LOCK; a failed load leaves the field null and returns absent below.
        if (labels == null) {
            labels = RangeConfigLoader.loadRangesFromFile().orNull();
        }

        if (Strings.isNullOrEmpty(key)) {
            return Optional.absent();
        }

        // Reading the field into a local makes the null check and the lookup use the same map.
        final Map<String, Map<Range<Integer>, String>> labels = this.labels;
        if (labels == null) {
            return Optional.absent();
        }

        final Map<Range<Integer>, String> rangeMap = labels.get(key);
        if (rangeMap == null || rangeMap.isEmpty()) {
            return Optional.absent();
        }

        final int rank = currentRank();
        // The first range in the map's iteration order that contains the rank decides the label;
        // an empty label counts as absent.
        Optional<Range<Integer>> rangeOptional = Iterables.tryFind(rangeMap.keySet(),
                input -> input.contains(rank));

        if (rangeOptional.isPresent()) {
            String value = rangeMap.get(rangeOptional.get());
            if (Strings.isNullOrEmpty(value)) {
                return Optional.absent();
            }
            return Optional.of(value);
        }

        return Optional.absent();
    }

    @AnyThread
    public final void ensureLoaded() {
        // Loads at most once per successful result; an absent result leaves ranges null so a later
        // call retries.
        synchronized (LOCK) {
            if (ranges == null) {
                ranges = RangeConfigLoader.loadRanges().orNull();
            }
        }
    }

    /**
     * Keeps the item list as one serialized string under KEY_ITEMS in the named preferences.
     */
    public static class RankStore {

        @NonNull
        public static Optional<String> readString(@NonNull String key) {
            String json = PrefsManager.getString3(AppUtils.getContext(), PREFS_NAME, key, null);
            // An empty stored string is treated the same as a missing one.
            if (Strings.isNullOrEmpty(json)) {
                return Optional.absent();
            }
            return Optional.of(json);
        }

        public static void writeString(@NonNull String key, @Nullable String val) {
            PrefsManager.putString(AppUtils.getContext(), PREFS_NAME, key, val);
        }

        public static void removeKey(@NonNull String key) {
            PrefsManager.removeString(AppUtils.getContext(), PREFS_NAME, key);
        }

        /**
         * Reads, modifies and rewrites the whole list, so the stored list always begins with the
         * latest selected item followed by unselected ones; if serialization yields absent,
         * nothing is written.
         */
        public static void saveItem(@NonNull Item item) {
            Optional<ItemList> itemList = readItems();
            ItemList items;
            if (itemList.isPresent()) {
                items = itemList.get();
            } else {
                items = new ItemList();
            }
            if (item.isSelected() && !items.isEmpty()) {
                items.clear();
            }
            items.add(item);
            Optional<String> json = items.serialize();
            if (json.isPresent()) {
                writeString(KEY_ITEMS, json.get());
            }
        }

        @NonNull
        public static Optional<ItemList> readItems() {
            Optional<String> str = readString(KEY_ITEMS);
            if (str.isPresent()) {
                Optional<ItemList> items = ItemList.parse(str.get());
                // Removing an unparsable value makes the next read see no list, so update starts
                // over with a selected item.
                if (!items.isPresent()) {
                    // 只删除 KEY_ITEMS 这个 value
                    removeKey(KEY_ITEMS);
                }
                return items;
            }
            return Optional.absent();
        }

        public static final String PREFS_NAME = StringDecoder.decode("");
        public static final String KEY_ITEMS = StringDecoder.decode("");
    }

    public static final class InstanceHolder {
        public static final RankCache INSTANCE = new RankCache();

        public static RankCache getInstance() {
            return INSTANCE;
        }
    }
}
