/*
 * Returns the children of the first top-level category whose classifyId is 1100000, taken from the
 * categories a CategoryStore parses out of the JSON. The store is created from the Context in the
 * constructor and kept in a public field. Any null along the way, or no matching entry, yields an
 * empty list.
 */
package app.category.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import app.data.entity.SolidCategoryInfo;
import app.category.data.CategorySource;

public final class RankCategoryRepository implements CategorySource {
    public final Context context;
    public CategoryStore categoryStore;

    public RankCategoryRepository(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.categoryStore = new CategoryStore(context);
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public List<SolidCategoryInfo> parseCategories(JSONObject jsonObject, boolean isSolid) throws JSONException {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        ArrayList<SolidCategoryInfo> arrayList = new ArrayList<>();
        CategoryStore categoryStore = this.categoryStore;
        // If the store field was set to null, or the store returns null, the method falls through
        // to the empty list.
        List<SolidCategoryInfo> categories = categoryStore == null ? null : categoryStore.parseCategories(jsonObject, isSolid);
        if (categories != null) {
            int index = 0;
            // The last index to check; an empty result gives -1 and skips the loop.
            int size = categories.size() - 1;
            if (size >= 0) {
                while (true) {
                    int i = index + 1;
                    SolidCategoryInfo solidCategoryInfo = categories.get(index);
                    // The first match ends the search. For ids [7, 1100000] index 0 is passed over
                    // and the second entry's children are copied.
                    if (solidCategoryInfo.getClassifyId() == 1100000) {
                        arrayList.addAll(solidCategoryInfo.getList());
                        return arrayList;
                    }
                    // The loop ends without a match once the last index has been checked.
                    if (i > size) {
                        return arrayList;
                    }
                    index = i;
                }
            }
        }
        return arrayList;
    }
}
