/*
 * Handles the exit interstitial shown by MainActivity.showSplashAd. Shown, clicked and dismissed
 * each send an operation_inter_ad event marked inter, carrying the ad's source as slot id and the
 * session's business source and source type. Only dismissal also finishes the activity.
 */
package cn.selvorix

import selvorix.AppSessionHelper
import selvorix.EventTracker
import selvorix.SplashAd2
import selvorix.SplashAdCallback

internal class SplashAdListener(
    private val loadNativeAd: SplashAd2,
    private val splashActivity: MainActivity
) : SplashAdCallback {
    override fun onAdShown() {
        val slotId = loadNativeAd.source
        EventTracker.trackEvent(
            "operation_inter_ad",
            null,
            "ad_impression",
            AppSessionHelper.getBusinessSource(),
            AppSessionHelper.getSourceType(),
            null,
            "inter",
            null,
            null,
            slotId
        )
    }

    override fun onAdClicked() {
        val slotId = loadNativeAd.source
        EventTracker.trackEvent(
            "operation_inter_ad",
            null,
            "ad_click",
            AppSessionHelper.getBusinessSource(),
            AppSessionHelper.getSourceType(),
            null,
            "inter",
            null,
            null,
            slotId
        )
    }

    override fun onAdDismissed() {
        val slotId = loadNativeAd.source
        EventTracker.trackEvent(
            "operation_inter_ad",
            null,
            "ad_close",
            AppSessionHelper.getBusinessSource(),
            AppSessionHelper.getSourceType(),
            null,
            "inter",
            null,
            null,
            slotId
        )
        // Finishing here ends the exit; if the user returns without dismissing the ad,
        // MainActivity.onRestart finishes through finishOnResume instead.
        splashActivity.finish()
    }
}
