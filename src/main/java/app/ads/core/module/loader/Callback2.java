/*
 * Turns age entries into preview items for a ResultLoader. convert copies the fields of one entry.
 * splitTaps runs every entry through convert and sorts the results into a fused list and a raw
 * list by the entry's index, or puts everything in fused when isLong is set. release clears the
 * shared AdContainer instance, and buildPreviewList ignores its arguments and returns a new empty
 * list.
 */
package app.ads.core.module.loader;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import app.effect.panel.AdContainer;
import app.ads.loader.AgeEntry;
import app.ads.loader.ResultLoader;
import app.card.growold.PreviewItem;
import app.card.growold.PreviewItemList;

public class Callback2 implements ResultLoader {

    @Override
    public void release() {

        AdContainer.INSTANCE.clearAll();
    }

    /**
     * Builds a new item on each call, so an entry that lands in both lists gets two separate
     * objects. The category holds the index as decimal text, so index 2 becomes "2".
     */
    public final PreviewItem convert(AgeEntry tap2) {

        PreviewItem tap = new PreviewItem();

        tap.setTapPosition(tap2.getTapPosition());
        tap.setImageUrl(tap2.getImageUrl());
        tap.setStyle(tap2.getStyle());
        tap.setGender(tap2.getGender());
        tap.setNote(tap2.getNote());
        tap.setTitle(tap2.getTitle());
        tap.setCategory(String.valueOf(tap2.getIndex()));

        return tap;
    }

    public final Pair<List<PreviewItem>, List<PreviewItem>> splitTaps(List<AgeEntry> taps, boolean isLong) {

        // Empty input returns Kotlin's empty lists rather than fresh ArrayLists, so callers should
        // not add to them.
        if (taps.isEmpty()) return new Pair<>(CollectionsKt.emptyList(), CollectionsKt.emptyList());

        List<PreviewItem> fused = new ArrayList<>();
        List<PreviewItem> raw = new ArrayList<>();

        for (AgeEntry value : taps) {

            // With isLong, the index is ignored and every entry goes to fused, so raw stays empty.
            if (isLong) {
                fused.add(convert(value));
                continue;
            }

            // Index 0 goes to raw only and index 1 to fused only; any other index, negative ones
            // included, goes to both. For indices [0, 1, 2], fused gets [1, 2] and raw gets [0,
            // 2].
            switch (value.getIndex()) {
                case 0: {
                    raw.add(convert(value));
                    break;
                }
                case 1: {
                    fused.add(convert(value));
                    break;
                }
                default:
                    fused.add(convert(value));
                    raw.add(convert(value));
            }
        }

        // The first element of the pair is fused and the second is raw.
        return new Pair<>(fused, raw);
    }

    @Override
    public PreviewItemList buildPreviewList(String url, String topicName, boolean refresh, boolean cache, int format) {

        return new PreviewItemList();
    }
}
