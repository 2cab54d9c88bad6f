/*
 * Exposes a Data2 record through the AdConfig interface, reading its fields on each call; build()
 * wraps the record itself, so later changes to it remain visible. getAdCount, isRepeat and
 * getPriority return the constants 1, false and 0 whatever the record holds.
 */
package ads.fullscreen;

import androidx.annotation.Nullable;

import app.ads.tracking.AdConfig;
import app.ads.tracking.type.AdStyle;

public class NativeAdWrapper implements AdConfig {
    public Data2 data;

    public NativeAdWrapper(Data2 data) {
        this.data = data;
    }

    @Override
    public boolean isSupportDeepLink() {
        return Data2.isDeepLink(data);
    }

    @Override
    public long getDelay() {
        return Data2.getDelay(data);
    }

    @Override
    public AdStyle getAdType() {
        return Data2.getAdType(data);
    }

    @Nullable
    @Override
    public String getUrl() {
        return Data2.getUrl(data);
    }

    @Override
    public boolean isEnabled() {
        return Data2.isEnabled(data);
    }

    @Override
    public long getDuration() {
        return Data2.getDuration(data);
    }

    @Override
    public int getAdCount() {
        return 1;
    }

    @Override
    public boolean isRepeat() {
        return false;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public static final class Data2 {
        public AdStyle adType;
        public long duration;
        public long delay;
        @Nullable
        public String url;
        public boolean enabled;
        /**
         * All fields start at Java defaults: duration and delay 0, url null, enabled and deepLink
         * false; only deepLink has a setter, the rest are set directly.
         */
        public boolean deepLink;


        public Data2(AdStyle at) {
            this.adType = at;
        }


        public static long getDelay(Data2 data) {
            return data.delay;
        }

        public static String getUrl(Data2 data) {
            return data.url;
        }

        public static boolean isDeepLink(Data2 data) {
            return data.deepLink;
        }

        public static boolean isEnabled(Data2 data) {
            return data.enabled;
        }

        public static AdStyle getAdType(Data2 data) {
            return data.adType;
        }

        public static long getDuration(Data2 data) {
            return data.duration;
        }

        public final Data2 setDeepLink(boolean deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        /**
         * Every wrapper built from one Data2 shares it, so setDeepLink(true) after build() changes
         * isSupportDeepLink on each of them.
         */
        public final NativeAdWrapper build() {
            return new NativeAdWrapper(this);
        }


    }
}
