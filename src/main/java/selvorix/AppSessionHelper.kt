package selvorix

import android.app.Activity
import ads.interstitial.loader.InterstitialAdHelper

/** The exit interstitial of the main screen: preloaded by InterstitialAdHelper, then handed out when ready. */
object AppSessionHelper {
    private var slot = 0

    @JvmStatic
    fun preload(activity: Activity, slotId: Int) {
        slot = slotId
        InterstitialAdHelper.INSTANCE.preload(activity, slotId)
    }

    @JvmStatic
    fun getInterstitialAd(activity: Activity): SplashAd2? =
        InterstitialAdHelper.INSTANCE.getExitAd(activity)?.takeIf { InterstitialAdHelper.INSTANCE.isAvailable(it) }?.let { SplashAd2(it.session, AdSlotIds.of(slot), activity) }

    @JvmStatic
    fun isAdReady(ad: SplashAd2?): Boolean = ad?.isLoaded == true

    @JvmStatic
    fun getBusinessSource(): String = "exit_app"

    @JvmStatic
    fun getSourceType(): String = AdSlotIds.of(slot)
}
