/*
 * Exposes a mutable Builder's ad settings through the AdConfig interface, reading the builder on
 * every call rather than copying at build time. Builder setters chain and build() wraps the
 * builder itself, so changes made to the builder afterwards show through every adapter built from
 * it. Some AdConfig methods map onto differently named builder fields, and getPriority ignores the
 * builder.
 */
package ads.fullscreen;

import androidx.annotation.Nullable;

import app.ads.tracking.AdConfig;
import app.ads.tracking.type.AdStyle;

public class NativeAdAdapter implements AdConfig {

    /**
     * Public and reassignable; replacing it switches every getter to the new builder at once.
     */
    public Builder builder;

    public NativeAdAdapter(Builder builder) {
        this.builder = builder;
    }


    @Override
    public boolean isRepeat() {
        return Builder.isRepeat(builder);
    }

    /**
     * Always 0, whatever setPriority stored; the builder's priority surfaces through getAdCount
     * instead.
     */
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public long getDelay() {
        return Builder.getDelay(builder);
    }

    @Override
    public boolean isEnabled() {
        return Builder.isEnabled(builder);
    }

    @Override
    public boolean isSupportDeepLink() {
        return Builder.isSupportsDeepLink(builder);
    }

    @Nullable
    @Override
    public String getUrl() {
        return Builder.getUrl(builder);
    }

    @Override
    public AdStyle getAdType() {
        return Builder.getAdType(builder);
    }

    /**
     * Reports timeoutMillis, which defaults to 20000, so an untouched builder gives a duration of
     * 20000 ms.
     */
    @Override
    public long getDuration() {
        return Builder.getTimeoutMillis(builder);
    }


    /**
     * Example: new Builder(style).setPriority(3).build() gives getAdCount 3 while getPriority
     * stays 0; with no setPriority call getAdCount is 1.
     */
    @Override
    public int getAdCount() {
        return Builder.getPriority(builder);
    }

    public boolean isPreload() {
        return Builder.isPreload(builder);
    }

    public int getOffset() {
        return Builder.getOffset(builder);
    }

    public int getBatchSize() {
        return Builder.getBatchSize(builder);
    }

    public int getSpacing() {
        return Builder.getSpacing(builder);
    }

    public int getMargin() {
        return Builder.getMargin(builder);
    }

    /**
     * These six getters read the builder's fields directly; without assignment the strings are
     * null, loadCount is 0 and checkExpiry false.
     */
    public String getDeepLinkState() {
        return builder.deepLinkState;
    }

    public String getLinkMode() {
        return builder.linkMode;
    }

    public int getLoadCount() {
        return builder.loadCount;
    }

    public String getExtraData() {
        return builder.extraData;
    }

    public String getCacheKey() {
        return builder.cacheKey;
    }

    public boolean getCheckExpiry() {
        return builder.checkExpiry;
    }

    /**
     * Fields are public, and only offset, batchSize and priority have setters; the rest are
     * assigned directly.
     */
    public static final class Builder {
        public AdStyle adType;
        public long timeoutMillis = 20000;
        @Nullable
        public String url;
        public boolean enabled;
        /**
         * Unlike the other flags, supportsDeepLink starts true; enabled, repeat and preload start
         * false.
         */
        public boolean supportsDeepLink = true;
        public boolean repeat = false;
        public int priority = 1;
        public int batchSize = 0;
        public long delay = 0;
        public int spacing = 0;
        public int offset = 0;
        public int margin;
        public boolean preload = false;
        public String deepLinkState;
        public String linkMode;
        public int loadCount;
        public String extraData;
        public String cacheKey;
        public boolean checkExpiry;

        /**
         * adType is stored as given and returned by getAdType; null is not rejected.
         */
        public Builder(AdStyle at) {
            this.adType = at;
        }

        public final Builder setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        public final Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public final Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Each call makes a new adapter sharing this same builder.
         */
        public final NativeAdAdapter build() {
            return new NativeAdAdapter(this);
        }

        public static long getTimeoutMillis(Builder builder) {
            return builder.timeoutMillis;
        }

        public static int getSpacing(Builder builder) {
            return builder.spacing;
        }

        public static long getDelay(Builder builder) {
            return builder.delay;
        }

        public static int getBatchSize(Builder builder) {
            return builder.batchSize;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static int getOffset(Builder builder) {
            return builder.offset;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static boolean isPreload(Builder builder) {
            return builder.preload;
        }

        public static AdStyle getAdType(Builder builder) {
            return builder.adType;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }


        public static boolean isRepeat(Builder builder) {
            return builder.repeat;
        }

        public static boolean isSupportsDeepLink(Builder builder) {
            return builder.supportsDeepLink;
        }

        public static int getMargin(Builder builder) {
            return builder.margin;
        }


    }
}
