package app.category.data;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.entity.SolidCategoryInfo;

/** A source of the material store's category tree: parses a category list answer, and caches it when asked. */
public interface CategorySource {
    List<SolidCategoryInfo> parseCategories(JSONObject json, boolean cacheEnabled) throws JSONException;
}
