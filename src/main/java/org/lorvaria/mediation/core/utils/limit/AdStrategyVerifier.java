package org.lorvaria.mediation.core.utils.limit;

import android.text.TextUtils;

import app.config7.RemoteConfig;

/**
 * The ad strategy's say on a source: its requests are intercepted while the cloud switch-off of
 * all ads is set, so a loaded ad of that source counts as expired.
 */
public final class AdStrategyVerifier {
    private static final AdStrategyVerifier INSTANCE = new AdStrategyVerifier();

    public static AdStrategyVerifier getInstance() {
        return INSTANCE;
    }

    public boolean shouldInterceptAdRequest(String sourceTag) {
        return !TextUtils.isEmpty(sourceTag) && RemoteConfig.isSwitchBlocked();
    }
}
