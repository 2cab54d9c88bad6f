package app.config.ranges;

import com.google.common.base.Optional;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/** The ranks RankCache keeps, oldest first, stored as a JSON array. */
public final class ItemList extends ArrayList<Item> {

    public Optional<String> serialize() {
        try {
            JSONArray array = new JSONArray();
            for (Item item : this) {
                array.put(item.toJson());
            }
            return Optional.of(array.toString());
        } catch (JSONException e) {
            return Optional.absent();
        }
    }

    public static Optional<ItemList> parse(String json) {
        try {
            JSONArray array = new JSONArray(json);
            ItemList items = new ItemList();
            for (int i = 0; i < array.length(); i++) {
                items.add(Item.fromJson(array.getJSONObject(i)));
            }
            return Optional.of(items);
        } catch (JSONException e) {
            return Optional.absent();
        }
    }
}
