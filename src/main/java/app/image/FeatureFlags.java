/*
 * Keeps two process-wide unlock flags in static fields and decides from them whether a feature is
 * blocked. The decision also uses the VIP status from AdConfigManager and the allow check in
 * AppConfig. The Companion instance's methods delegate to the static accessors, so both routes
 * read and write the same state. Both flags start false and live only in memory for the life of
 * the process.
 */
package app.image;

import androidx.annotation.Nullable;

import app.media.lib.portal.config.core.AppConfig;
import app.nativead.ui.AdConfigManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeatureFlags {

    /**
     * Written through either setter and read only by isRewardFeatureBlocked.
     */
    public static boolean rewardUnlocked;

    /**
     * Read by both blocking checks.
     */
    public static boolean premiumUnlocked;

    public static final Builder Companion = new Builder(null);

    public static final void setRewardUnlocked(boolean b) {
        rewardUnlocked = b;
    }

    public static final boolean isRewardUnlocked() {
        return rewardUnlocked;
    }

    public static final void setPremiumUnlocked(boolean b) {
        premiumUnlocked = b;
    }

    public static final boolean isPremiumUnlocked() {
        return premiumUnlocked;
    }

    public static final class Builder {

        public Builder() {
        }

        /**
         * The marker argument is ignored; this only chains to the no-argument constructor.
         */
        public Builder(DefaultConstructorMarker marker) {
            this();
        }

        public final void setRewardUnlocked(boolean b) {
            FeatureFlags.setRewardUnlocked(b);
        }

        public final boolean isRewardUnlocked() {
            return FeatureFlags.isRewardUnlocked();
        }

        public final void setPremiumUnlocked(boolean b) {
            FeatureFlags.setPremiumUnlocked(b);
        }

        public final boolean isPremiumUnlocked() {
            return FeatureFlags.isPremiumUnlocked();
        }

        /**
         * 功能是否被拦截；
         * 拦截的条件：
         * 1. 广告未屏蔽
         * 2. 是vip身份
         * 3. 接口不支持
         *
         * @param appContext 对应接口appContext字段
         * @return true 不支持；即不能使用该功能；false 支持
         */
        public final boolean isFeatureBlocked(@Nullable String appContext) {
            // 如果设置为null，则不能进行拦截
            if (appContext == null) {
                return false;
            }

            // 广告被屏蔽时不进行处理
            if (AdConfigManager.getInstance().isVip()) {
                return false;
            }

            // 非vip身份不拦截
            if (!isPremiumUnlocked()) {
                // Reaching AppConfig therefore requires a non-null argument, a non-VIP status and
                // premiumUnlocked set. With premiumUnlocked false the answer is false whatever
                // AppConfig says.
                return false;
            }
            
            // portal接口支持，则不拦截
            return !AppConfig.isAllowed(appContext);
        }

        /**
         * 判断：已经看过激励视频的功能是否会被拦截
         */
        public final boolean isRewardFeatureBlocked(@Nullable String feature) {
            // 如果设置为null，则不能进行拦截
            if (feature == null) {
                return false;
            }

            // 广告被屏蔽时不进行处理
            if (AdConfigManager.getInstance().isVip()) {
                return false;
            }

            // 既非vip也未看过激励视频，则不拦截
            if (!isPremiumUnlocked() && !isRewardUnlocked()) {
                // Unlike isFeatureBlocked, either flag is enough here: with rewardUnlocked true
                // and premiumUnlocked false, the check still reaches AppConfig and returns true
                // when it rejects the feature.
                return false;
            }

            // portal接口支持，则不拦截
            return !AppConfig.isAllowed(feature);
        }

    }

    public interface AppContext {
        void execute();
    }
}
