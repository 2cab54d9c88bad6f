package app.config.ranges;

import org.json.JSONException;
import org.json.JSONObject;

/** A rank the user reached for a key's value (RankCache): out of how many ranges, which one, the rank, and whether it is the one shown. */
public final class Item implements Cloneable {
    public final int size;
    public final int floor;
    public final Integer rank;
    public final double value;
    public final String key;
    public boolean selected;

    public Item(int size, int floor, int rank, boolean selected, double value, String key) {
        this.size = size;
        this.floor = floor;
        this.rank = rank;
        this.selected = selected;
        this.value = value;
        this.key = key;
    }

    public Integer getRank() {
        return rank;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public Item clone() {
        return new Item(size, floor, rank, selected, value, key);
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("size", size).put("floor", floor).put("rank", rank.intValue())
                .put("selected", selected).put("value", value).put("key", key);
    }

    static Item fromJson(JSONObject json) throws JSONException {
        return new Item(json.getInt("size"), json.getInt("floor"), json.getInt("rank"), json.getBoolean("selected"),
                json.getDouble("value"), json.optString("key"));
    }
}
