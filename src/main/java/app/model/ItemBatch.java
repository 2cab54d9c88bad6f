/*
 * Represents a batch of media items with its index and size, used as the element of Session's
 * batch groups. copy makes a new batch with the same numbers and cloned items, so a copied session
 * does not share item objects with the original.
 */
package app.model;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ItemBatch {
    public int index;
    public int size;
    public List<MediaItem2> items;

    @Nullable
    public static List<MediaItem2> copyItems(@Nullable List<MediaItem2> list) {
        if (list == null){
            return null;
        }
        List<MediaItem2> itemList = new ArrayList<>();
        for (MediaItem2 item : list) {
            if (item == null){
                continue;
            }
            try {
                itemList.add((MediaItem2) item.clone());
            }catch (CloneNotSupportedException e){

            }
        }
        return itemList;
    }

    public ItemBatch(int index, int size) {
        this.index = index;
        this.size = size;
    }

    public List<MediaItem2> getItems() {
        return items;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes the caller makes to it show
     * through.
     */
    public void setItems(List<MediaItem2> items2) {
        if (items == null){
            items = new ArrayList<>();
        }
        items = items2;
    }

    public ItemBatch copy() {
        ItemBatch itemBatch = new ItemBatch(index,size);
        itemBatch.items = copyItems(items);
        return itemBatch;
    }
}
