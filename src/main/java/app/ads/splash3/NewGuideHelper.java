/*
 * Decides once per process whether a new user should see the guide, launches the VIP purchase
 * screen for it, and records completion in shared preferences. isNewGuideEnable gates
 * startNewGuide. endNewGuide writes the completion flag, and after that isNewGuideEnable returns
 * false for good.
 */
package app.ads.splash3;

import android.content.Context;
import android.util.Log;

import com.filter.camera.common.pref.CommonSharedPrefs;

import kotlin.jvm.internal.Intrinsics;

import app.ad.splash.UserAttribution;
import app.usercenter.model.VipManager;
import app.config.loader.VipBuyLauncher;
import app.analytics3.AppUtils;

public interface NewGuideHelper {

    void startNewGuide(Context context);

    void endNewGuide(Context context);

    boolean isNewGuideEnable();
    public final static class DefaultNewGuide implements NewGuideHelper {
        /**
         * Being false, every Log.e branch below is skipped, so these methods have no logging side
         * effects.
         */
        public static final boolean DEBUG = false;

        public boolean unnatural;

        public DefaultNewGuide() {
            UserAttribution userAttribution = UserAttribution.INSTANCE;
            Context context = AppUtils.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext()");
            // The attribution is read only once, when the helper is constructed, so a later change
            // in attribution does not affect this instance.
            this.unnatural = userAttribution.getAttribution(context) == UserAttribution.UserAttr.UNNATURAL;
        }

        @Override
        public void startNewGuide(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (!isNewGuideEnable()) {
                if (DEBUG) {
                    Log.e("DefaultNewGuide->", "startNewGuide: 新人引导不可用");
                    return;
                }
                return;
            }
            if (DEBUG) {
                Log.e("DefaultNewGuide->", "startNewGuide: 开启引导");
            }
            // Always passes the "new_guide" source tag, and only after the enable check has
            // passed.
            VipBuyLauncher.launch(context, "new_guide");
        }

        @Override
        public void endNewGuide(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (DEBUG) {
                Log.e("DefaultNewGuide->", "endNewGuide: 结束引导");
            }
            // The flag is written under the application context, whatever context was passed in,
            // so it persists independently of the caller's lifetime.
            CommonSharedPrefs.putBoolean("new_guide_file_name", AppUtils.getContext(),
                    "finish_all_guide_key", true);
        }

        @Override
        public boolean isNewGuideEnable() {
            boolean isCompleteAll =
                    CommonSharedPrefs.getBoolean("new_guide_file_name", AppUtils.getContext(),
                    "finish_all_guide_key", false);
            boolean z = true;
            // All five conditions must hold: unnatural attribution, guide not yet finished, first
            // install, guide supported and not VIP. If any single one fails, for example a VIP
            // user, the guide is disabled.
            if (!(this.unnatural && !isCompleteAll && AppUtils.isFirstInstall() &&
                    AppUtils.isGuideSupported() && !VipManager.INSTANCE.isVip())) {
                z = false;
            }
            if (DEBUG) {
                Log.e("DefaultNewGuide->",
                        Intrinsics.stringPlus("isNewGuideEnable: 是否未完成所有新人引导： ",
                                Boolean.valueOf(!z)));
            }
            return z;
        }
    }
}
