/*
 * Configures the builder from AdConfigManager with an event callback and an anonymous AdSource
 * whose answers are computed again on every call.
 */
package app.core.main.module.core.cache;

import android.content.Context;

import cn.selvorix.R;

import app.usercenter.model.AdSwitch2;
import app.nativead.ui.AdConfigManager;
import app.nativead.ui.AdSource;
import ads.text.TextProcessor;
import app.ads.config.cloud.impl.Builder;
import app.stats.events.PermissionReporterImpl;

/**
 * The ad config's start (the module init's second step): the ad source that the list ads read their
 * placement ids through (the cloud ad config) and whether this user is ad-free, and the event log.
 * This version's builder takes the source and the log as they are; it has no activity owner to set and
 * nothing to start (its build() only checks that all three were set).
 */
public class ActivityOwner {

    public static void init(final Context context) {
        // Any exception from the builder is dropped, so a failure leaves the ad config partly or
        // wholly unset without stopping the startup sequence that calls this.
        try {
            AdConfigManager.Builder builder = AdConfigManager.init(context);
            builder.setEventCallback(new PermissionReporterImpl());
            builder.setAdSource(new AdSource() {
                @Override
                public boolean isAdFree() {
                    // Read on every call rather than captured once, so a later change to AdSwitch2
                    // takes effect.
                    return AdSwitch2.isEnabled();
                }

                @Override
                public TextProcessor getTextProcessor() {
                    // Uses the context captured from init, so the source keeps it for as long as
                    // the builder keeps the source.
                    return Builder.getInstance(context);
                }

                @Override
                public int getPriority() {
                    return R.raw.i;
                }
            });
        } catch (Exception e) {
        }
    }
}
