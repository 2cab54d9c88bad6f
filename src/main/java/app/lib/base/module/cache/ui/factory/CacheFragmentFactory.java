/*
 * Builds a CacheFragment whose arguments Bundle holds the classify id, name and type under the
 * keys classify_id, classify_name and classify_type.
 */
package app.lib.base.module.cache.ui.factory;

import android.os.Bundle;

public final class CacheFragmentFactory {
    public static final CacheFragment newInstance(int classifyId, String classifyName, int classifyType) {
        Bundle bundle = new Bundle();
        bundle.putInt("classify_id", classifyId);
        bundle.putString("classify_name", classifyName);
        bundle.putInt("classify_type", classifyType);
        CacheFragment cacheFragment = new CacheFragment();
        cacheFragment.setArguments(bundle);
        return cacheFragment;
    }
}
