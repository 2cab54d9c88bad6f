/*
 * Sets the native ad view's VIP flag from the ad switch, then either trusts a recent cached check
 * or looks up rights in the background and records the lookup time in shared preferences.
 */
package app.camera.util;

import bolts.Task;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.ad.view.NativeViewCollector;
import app.usercenter.model.AdSwitch2;
import app.usercenter.model.VipManager;
import app.analytics3.AppUtils;
import lang.VoidResult;

public final class VipStatus {
    public static final VipStatus INSTANCE = new VipStatus();

    /**
     * With i = 1 the call becomes refresh(false) whatever z is; obj is not read.
     */
    public static void refreshWithDefault(VipStatus vipStatus, boolean z, int i, Object obj) {
        // Bit 0 of the mask selects the default value (false) for the flag.
        if ((i & 1) != 0) {
            z = false;
        }
        vipStatus.refresh(z);
    }

    public final void refresh(boolean forceRefresh) {
        // The flag is set from the switch at once so it holds before the cache check or background
        // lookup finishes.
        if (AdSwitch2.isEnabled()) {
            NativeViewCollector.setVipState(false);
        } else {
            NativeViewCollector.setVipState(true);
        }
        if (!forceRefresh) {
            long lastCache = CommonSharedPrefs.getLong("vip_status_sp", AppUtils.getContext(), "key_last_cache_time", 0L);
            // A cached status younger than eight hours is used without a new lookup.
            if (System.currentTimeMillis() - lastCache < 28800000) {
                NativeViewCollector.setVipState(!VipManager.INSTANCE.isVipActive());
                return;
            }
        }
        // The lookup runs off the calling thread and swallows its own exceptions.
        Task.callInBackground(() -> fetchVipStatus(forceRefresh));
    }

    public static final VoidResult fetchVipStatus(boolean z) {
        try {
            RightsAndInterests rightsAndInterests = VipCache.INSTANCE.getRightsAndInterests();
            // Only VIP level 1 sets the flag false regardless of the switch; missing rights or any
            // other level fall back to the switch.
            if (rightsAndInterests == null || rightsAndInterests.getVipLevel() != 1) {
                if (AdSwitch2.isEnabled()) {
                    NativeViewCollector.setVipState(false);
                } else {
                    NativeViewCollector.setVipState(true);
                }
            } else {
                NativeViewCollector.setVipState(false);
            }
            // The session event is posted only on a forced refresh that finds level 1.
            if (rightsAndInterests != null && rightsAndInterests.getVipLevel() == 1 && z) {
                SessionState.post(new SessionState.Companion<>(6));
            }
            // The time is written only when nothing above threw, so a failed lookup is retried on
            // the next unforced refresh.
            CommonSharedPrefs.putLong("vip_status_sp", AppUtils.getContext(), "key_last_cache_time", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        return VoidResult.INSTANCE;
    }
}
