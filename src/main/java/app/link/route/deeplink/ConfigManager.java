/*
 * Holds process-wide flags and web-page hooks in static fields, which INSTANCE methods read and
 * write. It drives the newcomer guide through a single NewGuideHelper. start and getHelperStatus
 * depend on init: until it runs, helper is null, start does nothing and the status is null. Ending
 * the guide does not need init, because it falls back to a fresh default guide.
 */
package app.link.route.deeplink;

import android.content.Context;

import app.ads.splash3.NewGuideHelper;
import app.analytics3.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ConfigManager {
    public static boolean adEnabled = false;
    public static final ConfigManager INSTANCE = new ConfigManager();
    public static boolean rbEnabled = false;
    /**
     * Null until init. getType is always 0, so every init call replaces this with a new
     * DefaultNewGuide.
     */
    public static NewGuideHelper helper = null;
    public static boolean flagB = false;
    /** The VIP web page's hooks: its login prompt, its picture share and its other requests. */
    public static app.ui.core.web.vip.AdHelperKt.LoginPromptAction loginChecker;
    public static app.ui.core.bridge.ImageCallback imageLoader;
    public static app.ui.core.bridge.BaseCallback defaultCallback;

    public final void setLoginChecker(app.ui.core.web.vip.AdHelperKt.LoginPromptAction checker) {
        loginChecker = checker;
    }

    public final void setImageLoader(app.ui.core.bridge.ImageCallback loader) {
        imageLoader = loader;
    }

    public final void setDefaultCallback(app.ui.core.bridge.BaseCallback callback) {
        defaultCallback = callback;
    }

    public final boolean isRbEnabled() {
        return rbEnabled;
    }

    public final void setRbEnabled(boolean enabled) {
        rbEnabled = enabled;
    }

    public final boolean isAdEnabled() {
        return adEnabled;
    }

    public final void setAdEnabled(boolean enabled) {
        adEnabled = enabled;
    }

    public final boolean isFlagB() {
        return flagB;
    }

    public final void setFlagB(boolean enabled) {
        flagB = enabled;
    }

    public final void init(Context context) {
        // Fails fast on a null context, before any guide is created.
        Intrinsics.checkNotNullParameter(context, "context");
        if (getType() == 0) {
            helper = new NewGuideHelper.DefaultNewGuide();
        }
        NewGuideHelper newGuideHelper = helper;
        if (newGuideHelper == null) {
            return;
        }
    }

    public final void start(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        NewGuideHelper newGuideHelper = helper;
        if (newGuideHelper == null) {
            return;
        }
        newGuideHelper.startNewGuide(context);
    }

    /** The second home's newcomer guide has been shown: it is marked finished, as the guide's end marks it. */
    public static void setGuideShown(boolean shown) {
        // False is ignored. True ends the guide through the current helper, or through a new
        // default one if init has not run, using the context from AppUtils.
        if (shown) {
            (helper != null ? helper : new NewGuideHelper.DefaultNewGuide()).endNewGuide(AppUtils.getContext());
        }
    }

    /** The newcomer gave up the newcomer benefits (NewcomerGuideDialog): the guide ends, marked finished. */
    public final void onGiveUp(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        (helper != null ? helper : new NewGuideHelper.DefaultNewGuide()).endNewGuide(context);
    }

    public final Boolean getHelperStatus() {
        NewGuideHelper newGuideHelper = helper;
        if (newGuideHelper == null) {
            return null;
        }
        return Boolean.valueOf(newGuideHelper.isNewGuideEnable());
    }

    /** Whether the newcomer guide is on (null before the guide is set up). */
    public final Boolean isEnabled() {
        return getHelperStatus();
    }

    /**
     * This writes adEnabled, so it does not change what isEnabled reports; that value comes from
     * the guide helper.
     */
    public final void setEnabled(boolean enabled) {
        setAdEnabled(enabled);
    }

    public final int getType() {
        return 0;
    }
}
