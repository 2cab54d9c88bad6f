package app.category.data;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.entity.SolidCategoryInfo;

/**
 * A source of the material store's answers: a category list answer parsed into the category tree, or an item list
 * answer into its items, each cached when asked. A source parses the answers it is for; the other gives nothing.
 */
public interface CategorySource {
    default List<SolidCategoryInfo> parseCategories(JSONObject json, boolean cacheEnabled) throws JSONException {
        return Collections.emptyList();
    }

    default List<?> parseItems(JSONObject json, boolean disk) {
        return Collections.emptyList();
    }
}
