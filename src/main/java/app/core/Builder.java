package app.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.net.api.AdHelperKt;

/** Fills a request's base info with what the HTTP layer's base-info provider (AdHelperKt.setBaseInfoProvider) gives. */
public final class Builder {
    private static final Builder INSTANCE = new Builder();

    public static Builder getInstance() {
        return INSTANCE;
    }

    public void fillBaseInfo(JSONObject baseInfo) throws JSONException {
        JSONObject info = AdHelperKt.baseInfoProvider == null ? null : AdHelperKt.baseInfoProvider.invoke();
        if (info == null) {
            return;
        }
        for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
            String key = keys.next();
            baseInfo.put(key, info.get(key));
        }
    }
}
