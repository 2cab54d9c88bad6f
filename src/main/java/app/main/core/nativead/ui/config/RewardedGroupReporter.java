/*
 * Sends the fixed report name "PickU2_ResSave_Rewarded_Group" through RewardAdManager.reportGroup
 * and keeps no state.
 */
package app.main.core.nativead.ui.config;

import app.nativead.ui.RewardAdManager;

/*
 *
 * Rewarded统计发送辅助类
 *
 */
public final class RewardedGroupReporter {

    public static final void report() {
        RewardAdManager.reportGroup("PickU2_ResSave_Rewarded_Group");
    }
}
