/*
 * Reads ad settings from the newcomer_guide_ads_config.prop store through AppUtils.init and turns
 * them into objects. getString and getLong are the readers, and both treat an empty string as
 * missing. getNetworkConfig parses a network-and-id pair into a typed config, and getAdSize picks
 * a size object from a style key.
 */
package app.base.core.core.core.config;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;

import java.util.List;

import app.analytics3.AppUtils;
import ad.mediation.config.CountingInputStream;
import ad.mediation.config.PangleConfig;
import ad.mediation.config.GdtConfig;
import ad.mediation.config.AppContext;
import ad.mediation.config.ProgressRequestBody;
import ad.mediation.config.Builder;
import ad.mediation.config.DefaultHeightAdSize;
import ad.mediation.config.ApiException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * 获取Ad配置信息
     */
    public CountingInputStream getNetworkConfig() {
        final String value = getString("guarantee.groMore.splash");
        // expected format: "<network>:<appId>"
        if (value == null || value.length() == 0 || !StringsKt.contains((CharSequence) value, (CharSequence) ":", false)) {
            return null;
        }
        final List split = StringsKt.split((CharSequence) value, new String[]{":"}, false, 0);
        if (split.size() != 2) return null;

        final String type = (String) split.get(0);
        final String appId = (String) split.get(1);
        if (appId.length() == 0) return null;

        return getConfig(type, appId);
    }

    private CountingInputStream getConfig(String id, String appId) {
        CountingInputStream config = null;
        // Network names outside these four leave config null, so the caller gets null.
        switch (id) {
            case "gdt":
                config = new GdtConfig(appId);
                break;
            case "pangolin":
                config = new PangleConfig(appId);
                break;
            case "baidu":
                config = new Builder(appId);
                break;
            case "kwad":
                config = new ApiException(appId);
                break;
        }
        return config;
    }

    /**
     * Folds an empty string into null so callers test for only one missing case.
     */
    private String getNotNullString(String it) {
        if (Strings.isNullOrEmpty(it)) {
            return null;
        }
        return it;
    }

    public Long getLong(@NonNull String key) {
        // A null key throws here before any lookup.
        Intrinsics.checkNotNullParameter(key, "key");
        String string = AppUtils.init("newcomer_guide_ads_config.prop", key, null);
        // Non-numeric text, including an empty string, gives null rather than throwing.
        return string != null ? StringsKt.toLongOrNull(string) : null;
    }

    public String getString(@NonNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String orEmpty = AppUtils.init("newcomer_guide_ads_config.prop", key, null);
        return getNotNullString(orEmpty);
    }

    public ProgressRequestBody getAdSize() {
        final String aPlacement = getString("style.groMore.native.newcomer_benefits_dialog");
        // Only the exact value native selects AppContext. Express, any other value and a missing
        // key all fall to DefaultHeightAdSize.
        if (Intrinsics.areEqual(aPlacement, "native")) {
            return new AppContext(0, 0, 0, 7, null);
        } else if (Intrinsics.areEqual(aPlacement, "express")) {
            return new DefaultHeightAdSize(0, 0, 0, 7, null);
        }
        return new DefaultHeightAdSize(0, 0, 0, 7, null);
    }
}
