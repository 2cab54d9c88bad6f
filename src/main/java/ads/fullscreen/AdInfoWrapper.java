/*
 * Adapts a mutable AdInfo record to the AdConfig interface so it can be handed to code that
 * expects an AdConfig. Callers fill AdInfo's public fields, may chain setPreload, then call build,
 * which wraps that same AdInfo instance. Every getter reads through the static AdInfo accessors,
 * so later edits to those fields show through the wrapper.
 */
package ads.fullscreen;

import androidx.annotation.Nullable;

import app.ads.sdk.base.model.BidResponse;
import app.ads.base.tracking.AdConfig;

public class AdInfoWrapper implements AdConfig {

    // constructor
    public AdInfoWrapper(AdInfo param) {
        this.info = param;
    }

    public AdInfo info;

    @Override
    public int getAdCount() {
        // Each wrapper describes exactly one ad, whatever AdInfo holds.
        return 1;
    }

    @Override
    public int getType() {
        return AdInfo.getType(info);
    }

    @Override
    public @Nullable String getId() {
        return AdInfo.getId(info);
    }

    @Override
    public boolean isCacheOnly() {
        return false;
    }

    @Override
    public boolean isSupportDeepLink() {
        // The deep-link answer comes from AdInfo's preload flag, which is false until setPreload
        // sets it.
        return AdInfo.isPreload(info);
    }

    @Override
    public long getTimeout() {
        return AdInfo.getTimeout(info);
    }

    @Override
    public BidResponse getBidInfo() {
        return AdInfo.getBidInfo(info);
    }

    @Override
    public long getPrice() {
        return AdInfo.getPrice(info);
    }

    @Override
    public boolean isValid() {
        return AdInfo.isValid(info);
    }

    public static final class AdInfo {

        // @formatter:off
        public BidResponse bidInfo;
        public int type;
        @Nullable public String id;
        public long price;
        public boolean valid;
        public boolean preload;

        public long timeout;
        // @formatter:on

        public AdInfo(BidResponse bidInfo) {
            this.bidInfo = bidInfo;
        }

        /**
         * The static accessors dereference info directly, so passing null throws a
         * NullPointerException.
         */
        public static int getType(AdInfo info) {
            return info.type;
        }

        public static @Nullable String getId(AdInfo info) {
            return info.id;
        }

        public static long getTimeout(AdInfo info) {
            return info.timeout;
        }

        public static BidResponse getBidInfo(AdInfo info) {
            return info.bidInfo;
        }

        public static long getPrice(AdInfo info) {
            return info.price;
        }

        public static boolean isValid(AdInfo info) {
            return info.valid;
        }

        public static boolean isPreload(AdInfo info) {
            return info.preload;
        }

        /**
         * Returns this so the call can be chained straight into build.
         */
        public final AdInfo setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public final AdInfoWrapper build() {
            return new AdInfoWrapper(this);
        }

    }

}
