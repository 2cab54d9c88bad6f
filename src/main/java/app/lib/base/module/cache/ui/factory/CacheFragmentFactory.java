package app.lib.base.module.cache.ui.factory;

import android.os.Bundle;

public final class CacheFragmentFactory {
    public static final CacheFragment newInstance(int i, String str, int i2) {
        Bundle bundle = new Bundle();
        bundle.putInt("classify_id", i);
        bundle.putString("classify_name", str);
        bundle.putInt("classify_type", i2);
        CacheFragment cacheFragment = new CacheFragment();
        cacheFragment.setArguments(bundle);
        return cacheFragment;
    }
}
