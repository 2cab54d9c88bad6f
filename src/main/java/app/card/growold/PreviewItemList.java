/*
 * Wraps a card's list of preview options together with two string-keyed grouping maps, an id list
 * and a tag. Every collection field starts null, and each setter stores the given reference as is,
 * without copying. Only tag starts as "" and rejects null. CartoonPreviewFunction fills just
 * items.
 */
package app.card.growold;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewItemList {
    /**
     * LinkedHashMap keeps insertion order, so groups iterate in the order they were put.
     */
    public LinkedHashMap<String, List<PreviewItem>> categoryMap;
    public LinkedHashMap<String, List<PreviewItem>> itemMap;
    public String tag = "";
    public ArrayList<PreviewItem> items;
    public ArrayList<String> ids;

    public final LinkedHashMap<String, List<PreviewItem>> getItemMap() {
        return this.itemMap;
    }

    public final void setTag(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.tag = str;
    }

    public final void setIds(ArrayList<String> arrayList) {
        this.ids = arrayList;
    }

    public final LinkedHashMap<String, List<PreviewItem>> getCategoryMap() {
        return this.categoryMap;
    }

    public final void setCategoryMap(LinkedHashMap<String, List<PreviewItem>> linkedHashMap) {
        this.categoryMap = linkedHashMap;
    }

    public final ArrayList<PreviewItem> getItems() {
        return this.items;
    }

    public final ArrayList<String> getIds() {
        return this.ids;
    }

    public final void setItems(ArrayList<PreviewItem> arrayList) {
        this.items = arrayList;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setItemMap(LinkedHashMap<String, List<PreviewItem>> linkedHashMap) {
        this.itemMap = linkedHashMap;
    }
}
