package app.home.common.module.ad

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import ads.fullscreen.NativeAdView
import ads.model.NativeAdBean

/**
 * Mixes a page's native ads into its list: the ads handed to it ([setAd]) go in after every
 * [AD_INTERVAL] items from the selected one on, so the selected item keeps its place; the
 * listener hears each one put in. The size arguments are those of the page's ad cards.
 */
class AdContainer(
    private val activity: Activity,
    private val widthDp: Int,
    private val widthPx: Int,
    private val heightDp: Int,
    private val heightPx: Int,
    private val page: String,
    private val listener: AdInsertListener?,
    private val recyclerView: RecyclerView?
) {
    interface AdInsertListener {
        fun onAdInsert(index: Int, bean: NativeAdBean)
        fun onAdInsertWithFlag(index: Int, bean: NativeAdBean, flag: Boolean)
    }

    private val ads = ArrayDeque<NativeAdView>()

    /** An ad to show (a new one, or one whose card was closed, to show again later). */
    fun setAd(ad: NativeAdView?) {
        if (ad != null && !ad.isAdDestroyed) ads.addLast(ad)
    }

    /** The next ad to show, or null when none is waiting. */
    fun takeNextAd(): NativeAdBean? = ads.removeFirstOrNull()?.let { NativeAdBean(0, it) }

    fun mixAds(items: List<Any>?, selectedPosition: Int): MutableList<Any> {
        val list = ArrayList<Any>()
        items?.forEachIndexed { index, item ->
            list.add(item)
            val afterSelected = index - maxOf(selectedPosition, 0) + 1
            if (afterSelected > 0 && afterSelected % AD_INTERVAL == 0 && index < items.size - 1) {
                val bean = takeNextAd() ?: return@forEachIndexed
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
