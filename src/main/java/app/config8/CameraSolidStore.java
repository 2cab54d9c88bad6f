/*
 * Supplies endpoint paths for material and classification list requests from the registered
 * property store camera_solid_store.prop, through one shared instance per process. Each relative
 * path is read by key with a built-in default. Each full path puts the ApiConfig base URL in front
 * of it.
 */
package app.config8;

import android.content.Context;

import app.config.cloud.RegisteredConfig;
import app.link.route.deeplink.api.ApiConfig;

public class CameraSolidStore extends RegisteredConfig {
    public volatile static CameraSolidStore instance;

    /**
     * Double-checked locking on the volatile field builds the instance only once, and the
     * singleton keeps the application context rather than the caller's.
     */
    public static CameraSolidStore getInstance(Context context) {
        if (null == instance) {
            synchronized (CameraSolidStore.class) {
                if (null == instance) {
                    instance = new CameraSolidStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public CameraSolidStore(Context context) {
        super(context, "camera_solid_store.prop");
    }

    public String getBaseUrl() {
        return ApiConfig.getBaseUrl();
    }

    public String getThirdClassifyListPath() {
        return getString("path.ace.m.third.classify.list", "ace/thirdClassifyList");
    }

    /**
     * Plain concatenation adds no separator, so any slash between host and path must come from the
     * base URL. With the default path, the result is the base URL followed directly by
     * ace/specialMaterialList.
     */
    public String getFullMaterialListPath() {
        return getBaseUrl() + getMaterialListPath();
    }

    public String getMaterialListPath() {
        return getString("path.ace.m.material.list", "ace/specialMaterialList");
    }

    public String getFullClassifyTreeListPath() {
        return getBaseUrl() + getClassifyTreeListPath();
    }

    public String getClassifyTreeListPath() {
        return getString("path.ace.m.classify.tree.list", "ace/classifyTreeList");
    }

    public String getFullThirdClassifyListPath() {
        return getBaseUrl() + getThirdClassifyListPath();
    }
}
