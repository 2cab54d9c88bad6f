package app.home.common.module.ad

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import ads.fullscreen.NativeAdView
import ads.interstitial.loader.AdPositionUtil
import ads.model.NativeAdBean
import ads.text.TextUtil
import app.nativead.ui.AdConfigManager
import app.nativead.ui.ResourceCache

/**
 * Mixes a page's native ads into its list, as the list mixer app.nativead.ui.AdContainer does for a
 * placement: the placement's ad ([placementId], a position of AdPositionUtil, e.g. 68, the template
 * detail page's native banner) is preloaded through [ResourceCache] and taken from it, and an ad slot
 * goes in after every [AD_INTERVAL] items from the selected one on, so the selected item keeps its place;
 * a slot whose ad has not come yet holds an empty ad (the page fills it when it is scrolled to). No
 * slots for a VIP or ad-free user. The listener hears each slot put in.
 */
class AdContainer(
    private val activity: Activity,
    private val placementId: Int,
    private val widthPx: Int,
    private val adType: Int,
    private val heightPx: Int,
    private val page: String,
    private val listener: AdInsertListener?,
    private val recyclerView: RecyclerView?
) {
    interface AdInsertListener {
        fun onAdInsert(index: Int, bean: NativeAdBean)
        fun onAdInsertWithFlag(index: Int, bean: NativeAdBean, flag: Boolean)
    }

    /** The placement's name, which the cloud ad config maps to its ad id. */
    private val configKey = AdPositionUtil.getPositionId(placementId)
    private val ads = ArrayDeque<NativeAdView>()

    init {
        if (isEnabled()) ResourceCache.preload(configKey)
    }

    fun isEnabled(): Boolean = placementId != 0 && configKey.isNotEmpty() && !AdConfigManager.getInstance().isVip()

    /** An ad to show (one whose card was closed, to show again later). */
    fun setAd(ad: NativeAdView?) {
        if (ad != null && !ad.isAdDestroyed) ads.addLast(ad)
    }

    /** The next ad to show, or null when none is waiting. */
    fun takeNextAd(): NativeAdBean? = (ads.removeFirstOrNull() ?: fetchAd())?.let { NativeAdBean(adType, it) }

    /** The placement's preloaded ad, taken out of the cache; the next one is asked for (or this one again, when none came). */
    private fun fetchAd(): NativeAdView? {
        if (!isEnabled()) return null
        val adId = TextUtil.getInstance().processText(configKey)
        val ad = ResourceCache.getValidAd(adId)
        if (ad != null) ResourceCache.cache.remove(adId)
        ResourceCache.preload(configKey)
        return ad
    }

    fun mixAds(items: List<Any>?, selectedPosition: Int): MutableList<Any> {
        val list = ArrayList<Any>()
        items?.forEachIndexed { index, item ->
            list.add(item)
            val afterSelected = index - maxOf(selectedPosition, 0) + 1
            if (isEnabled() && afterSelected > 0 && afterSelected % AD_INTERVAL == 0 && index < items.size - 1) {
                val bean = takeNextAd() ?: NativeAdBean(adType, NativeAdView(activity, null))
                list.add(bean)
                listener?.onAdInsert(list.size - 1, bean)
            }
        }
        return list
    }

    companion object {
        const val AD_INTERVAL = 4
    }
}
