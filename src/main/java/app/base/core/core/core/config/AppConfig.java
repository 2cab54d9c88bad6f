package app.base.core.core.core.config;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;

import java.util.List;

import app.analytics3.AppUtils;
import ad.mediation.config.AdNetworkConfig;
import ad.mediation.config.PangleConfig;
import ad.mediation.config.GdtConfig;
import ad.mediation.config.FeedSize;
import ad.mediation.config.AdSize;
import ad.mediation.config.BaiduConfig;
import ad.mediation.config.BannerSize;
import ad.mediation.config.KwadConfig;

import runtime.jvm.internal.Intrinsics;
import runtime.text.StringNumbers;
import runtime.text.StringSplitter;

public final class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    /**
     * 获取Ad配置信息
     */
    public AdNetworkConfig getNetworkConfig() {
        final String value = getString("guarantee.groMore.splash");
        // expected format: "<network>:<appId>"
        if (value == null || value.length() == 0 || !StringSplitter.contains(value, ":", false, 2, null)) {
            return null;
        }
        final List split = StringSplitter.split(value, new String[]{":"}, false, 0, 6, null);
        if (split.size() != 2) return null;

        final String type = (String) split.get(0);
        final String appId = (String) split.get(1);
        if (appId.length() == 0) return null;

        return getConfig(type, appId);
    }

    private AdNetworkConfig getConfig(String id, String appId) {
        AdNetworkConfig config = null;
        switch (id) {
            case "gdt":
                config = new GdtConfig(appId);
                break;
            case "pangolin":
                config = new PangleConfig(appId);
                break;
            case "baidu":
                config = new BaiduConfig(appId);
                break;
            case "kwad":
                config = new KwadConfig(appId);
                break;
        }
        return config;
    }

    private String getNotNullString(String it) {
        if (Strings.isNullOrEmpty(it)) {
            return null;
        }
        return it;
    }

    public Long getLong(@NonNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String string = AppUtils.init("newcomer_guide_ads_config.prop", key, null);
        return string != null ? StringNumbers.toLongOrNull(string) : null;
    }

    public String getString(@NonNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String orEmpty = AppUtils.init("newcomer_guide_ads_config.prop", key, null);
        return getNotNullString(orEmpty);
    }

    public AdSize getAdSize() {
        final String aPlacement = getString("style.groMore.native.newcomer_benefits_dialog");
        if (Intrinsics.areEqual(aPlacement, "native")) {
            return new FeedSize(0, 0, 0, 7, null);
        } else if (Intrinsics.areEqual(aPlacement, "express")) {
            return new BannerSize(0, 0, 0, 7, null);
        }
        return new BannerSize(0, 0, 0, 7, null);
    }
}
