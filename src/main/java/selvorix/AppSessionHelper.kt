package selvorix

import android.app.Activity

/** The exit interstitial of the main screen: preloaded by slot, then handed out when ready. */
object AppSessionHelper {
    private var slot = 0

    @JvmStatic
    fun preload(activity: Activity, slotId: Int) {
        slot = slotId
        AdPreloader.preload(activity, AdSlotIds.of(slotId))
    }

    @JvmStatic
    fun getInterstitialAd(activity: Activity): SplashAd2? =
        AdPreloader.get(AdSlotIds.of(slot))?.let { SplashAd2(it, AdSlotIds.of(slot), activity) }

    @JvmStatic
    fun isAdReady(ad: SplashAd2?): Boolean = ad?.isLoaded == true

    @JvmStatic
    fun getBusinessSource(): String = "exit_app"

    @JvmStatic
    fun getSourceType(): String = AdSlotIds.of(slot)
}
