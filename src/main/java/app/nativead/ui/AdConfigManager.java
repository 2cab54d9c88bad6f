package app.nativead.ui;

import android.content.Context;

import app.paging.AppContextHolder;
import app.stats.events.PermissionReporter;

public class AdConfigManager {
    public static Builder instance;

    public static synchronized Builder getInstance() {
        if (instance == null) {
            instance = new Builder();
        }
        return instance;
    }

    public static AdSource getAdSource() {
        return getInstance().adSource;
    }

    public static Builder init(Context context) {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new Builder();
                }
            }
        }
        AppContextHolder.init(context);
        return instance;
    }

    public static void checkConfig() throws Exception {
        if (instance == null || instance.adSource==null|| instance.eventCallback==null||instance.activityOwner == null) {
            throw new Exception("config must not be null");
        }
    }

    public static PermissionReporter getEventCallback() {
        return getInstance().eventCallback;
    }

    public static class Builder {
        public ActivityOwner activityOwner;
        public AdSource adSource;
        public PermissionReporter eventCallback;

        public Builder() {}

        public Builder setActivityOwner(ActivityOwner activityOwner) {
            this.activityOwner = activityOwner;
            return this;
        }

        public Builder setEventCallback(PermissionReporter eventCallback) {
            this.eventCallback = eventCallback;
            return this;
        }

        public Builder setAdSource(AdSource adSource) {
            this.adSource = adSource;
            return this;
        }

        public void build() throws Exception {
            checkConfig();
        }

        /** True while this user gets no ads: the ad source says so, or a VIP / the cloud switch turned them off. */
        public boolean isVip() {
            return (adSource != null && adSource.isAdFree()) || !selvorix.AdSdk.isAdsEnabled();
        }
    }
}
