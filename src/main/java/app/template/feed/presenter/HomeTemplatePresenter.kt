/*
 * Fills a home template feed view with a banner strip and several tag sections taken from
 * PromotionManager. Each section is gated by an AdConfig check and shows an empty list when that
 * check is false. loadTagCache builds the banner list and starts one native ad load. setPages
 * stores the current banners and, once the loader holds an ad, inserts it as the second banner;
 * the ad listener repeats this when an ad arrives. onResume runs checkBannerData, which retries
 * empty banners after a delay and then reloads every section. loadTagList fetches tags on IO,
 * falls back to the cache on ApiException, and prepends two header entries.
 */
package app.template.feed.presenter

import cn.selvorix.R
import com.bramerel.edit.free.CameraApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.analytics3.AdConfig
import app.ads.banner.view.StringDecoder
import app.base.ContextProvider
import app.link.route.deeplink.tag.BannerInfo
import app.link.route.deeplink.tag.TagChangeInfo
import app.grid.util.GridConfig
import ads.interstitial.loader.AdPositionUtil
import app.nativead.ui.FlowNativeAd
import app.net.api.ApiException
import app.net.api.PagedList
import app.ui.base.Banner2
import app.promotion.PromotionManager
import app.promo.list.item.TemplateContract
import app.template.feed.repository.TagRepository
import app.template.feed.view.HomeTemplateView
import app.ui.base.BasePresenter

class HomeTemplatePresenter : BasePresenter(), TemplateContract {

    /**
     * Created once in initNativeBannerAd and destroyed in release; setPages reads its ad to splice
     * it into the banners.
     */
    private var nativeAdLoader: StringDecoder? = null

    private val tagColors = arrayOf("#C3DBD8", "#D1D9A2", "#C4BFE3")

    private var emptyState = false
    /**
     * A retry budget shared by every checkBannerData call, including calls from onResume; this
     * class never resets it, so a presenter makes at most ten delayed retries.
     */
    private var retryCount = 10
    private val delayMillis = 500L
    /**
     * The last list given to setPages; the ad listener and removeTag both work on it.
     */
    private var pages: List<BannerInfo>? = null
    /**
     * Sets the header order in addTagHeaders and decides whether loadTagList calls prepareTags.
     */
    var recentEnabled = false

    fun loadTagCache() {
        if (AdConfig.isNetworkAvailable()) {
            initNativeBannerAd()
            val list = ArrayList<BannerInfo>()
            if (view?.context == null) return
            val remote = PromotionManager.getBanners(0).map { BannerInfo(it) }
            // An empty result sets emptyState so that checkBannerData retries later; a placeholder
            // banner is shown until then.
            if (remote.isEmpty()) {
                emptyState = true
                list.add(BannerInfo(Banner2.empty()))
            } else {
                // Drops banners whose data is a Banner2 with isCartoon true; entries whose data is
                // not a Banner2 are kept.
                val filtered = remote.filterNot { (it.data as? Banner2)?.isCartoon() == true }
                runCatching { list.addAll(filtered) }
            }
            // setPages may insert the ad at index 1 of list, so the list shown on the next line
            // already holds it.
            setPages(list)
            (view as? HomeTemplateView)?.showBanners(list)
        } else {
            (view as? HomeTemplateView)?.showBanners(emptyList())
        }
    }

    /**
     * When isFromCache is true, the sections load only inside the fetchPermission callback;
     * otherwise they all load right away.
     */
    fun refreshAll(isFromCache: Boolean) {
        loadTagCache()
        if (isFromCache) {
            checkPermissionAndLoad()
        } else {
            applyTagColors()
            showPagedTags()
            loadNewTags()
            showTopList()
            showPopularTags()
        }
    }

    fun checkPermissionAndLoad() {
        try {
            // Sections load only when the callback reports true; any exception thrown while
            // starting the request is caught and dropped.
            PromotionManager.fetchPermission(CameraApp.getGlobalContext()) { has ->
                if (has) {
                    applyTagColors()
                    showPagedTags()
                    loadNewTags()
                    showTopList()
                    showPopularTags()
                }
            }
        } catch (e: Exception) {
        }
    }

    fun showPopularTags() {
        if (AdConfig.isTagCacheValid()) {
            val hotTags = PromotionManager.getBanners(8)
            (view as? HomeTemplateView)?.showHotTags(hotTags)

        } else {
            (view as? HomeTemplateView)?.showHotTags(emptyList())
        }
    }

    fun checkBannerData() {
        if (AdConfig.isNetworkAvailable()) {
            // Example: with retryCount at 10 and banners that stay empty, each attempt waits 500
            // ms, calls showNative and recurses, so the chain stops after ten attempts, about five
            // seconds.
            if (emptyState && retryCount > 0) {
                retryCount--
                launchCoroutine {
                    delay(delayMillis)
                    (view?.context ?: return@launchCoroutine).let { ctx ->
                        val items = PromotionManager.getBanners(0)
                        val remote = items.map { BannerInfo(it) }
                        if (remote.isEmpty()) {
                            PromotionManager.showNative(ctx)
                            // The recursive call checks emptyState and retryCount again, which is
                            // what ends the chain when the budget reaches zero.
                            checkBannerData()
                        } else {
                            // Clearing emptyState keeps later resumes from retrying again.
                            emptyState = false
                            setPages(remote)
                            (view as? HomeTemplateView)?.showBanners(remote)
                            applyTagColors()
                            showPagedTags()
                            loadNewTags()
                            showTopList()
                            showPopularTags()
                        }
                    }
                }
            }
        } else {
            (view as? HomeTemplateView)?.showBanners(emptyList())
        }
    }

    fun showPagedTags() {
        if (AdConfig.hasTags()) {
            val tags = PromotionManager.getBanners(11)
            if (tags.isEmpty()) {
                (view as? HomeTemplateView)?.showPages(emptyList())
                return
            }
            // Each page holds twice GridConfig.pageSize() tags.
            val pageSize = GridConfig.pageSize() * 2
            val pageList = ArrayList<PagedList>()
            val remainder = tags.size % pageSize
            var pageCount = tags.size / pageSize
            // A partial tail adds one more page. Example: 25 tags with a pageSize of 6 give 4 full
            // pages plus a remainder of 1, so 5 pages in total.
            if (remainder != 0 && remainder < pageSize) {
                pageCount++
            }
            if (pageCount == 0) {
                (view as? HomeTemplateView)?.showPages(emptyList())
                return
            }
            var startIndex = 0
            var endIndex: Int
            for (i in 0 until pageCount) {
                val pagedList = PagedList()
                // Every page except the last takes exactly pageSize items from startIndex. The
                // last page takes everything from startIndex to tags.size, so in the example it is
                // subList(24, 25).
                if (i != pageCount - 1) {
                    endIndex = i * pageSize + pageSize
                    pagedList.items = tags.subList(startIndex, endIndex)
                    startIndex += pageSize
                } else {
                    endIndex = tags.size - 1
                    pagedList.items = tags.subList(startIndex, tags.size)
                    startIndex = endIndex
                }
                pageList.add(pagedList)
            }
            (view as? HomeTemplateView)?.showPages(pageList)
        } else {
            (view as? HomeTemplateView)?.showPages(emptyList())
        }
    }

    private fun initNativeBannerAd() {
        if (AdConfig.isNetworkAvailable()) {
            // This guard makes the loader a one-time setup for each presenter.
            if (nativeAdLoader != null) {
                return
            }
            (view?.context ?: return).let {
                // 71: home banner native ad unit
                val id = AdPositionUtil.getAdUnitId(71)
                nativeAdLoader = StringDecoder(
                    it, 71, id, "template_feeds_page"
                )
                nativeAdLoader?.setListener(object : StringDecoder.AdReceiveData {
                    override fun onAdReceived(nativeAd: FlowNativeAd) {
                        // Running setPages again on the stored list inserts the newly arrived ad
                        // at position 1 before the banners are redrawn.
                        pages?.let {
                            setPages(it)
                            (view as? HomeTemplateView)?.showBanners(it)
                        }
                    }
                })
                nativeAdLoader?.load()
            }
        } else {
            (view as? HomeTemplateView)?.showBanners(emptyList())
        }
    }

    fun loadNewTags() {
        if (AdConfig.isNewTagEnabled()) {
            val tags = PromotionManager.getBanners(3)
            if (tags.isEmpty()) {
                (view as? HomeTemplateView)?.showTags(emptyList())
            }
            (view as? HomeTemplateView)?.showTags(tags)
        } else {
            (view as? HomeTemplateView)?.showTags(emptyList())
        }
    }

    fun showTopList() {
        if (AdConfig.isTopListEnabled()) {
            val top = PromotionManager.getBanners(7)
            (view as? HomeTemplateView)?.showTopItems(top)
        } else {
            (view as? HomeTemplateView)?.showTopItems(emptyList())
        }
    }

    override fun removeTag(data: BannerInfo, type: Int) {
        // This only acts when pages is a MutableList at runtime; otherwise it returns without
        // touching the view. The type argument is not used.
        val list = pages as? MutableList<BannerInfo> ?: return
        if (list.contains(data)) {
            list.remove(data)
        }
        (view as? HomeTemplateView)?.showBanners(list)
    }

    fun loadTagList() {
        launchCoroutine {
            try {
                // prepareTags runs only when recents are off. An ApiException from it is ignored
                // so that getTagList still runs.
                if (!recentEnabled) {
                    try {
                        withContext(Dispatchers.IO) { TagRepository.prepareTags() }
                    } catch (e: ApiException) {
                        // ignored, the tag list is still loaded below
                    }
                }
                // An ApiException from getTagList goes to the outer catch, which builds the list
                // from the cache instead.
                val tagList = withContext(Dispatchers.IO) { TagRepository.getTagList() }
                val list = ArrayList<TagChangeInfo>()
                addTagHeaders(list)
                list.addAll(tagList.data)
                (view as? HomeTemplateView)?.showTagList(list)
            } catch (e: ApiException) {
                // fall back to the cached tags
                val tagCache = withContext(Dispatchers.IO) { TagRepository.getTagCache() }
                val list = ArrayList<TagChangeInfo>()
                addTagHeaders(list)
                // A null cache or null data leaves only the two header entries.
                tagCache?.data?.let { list.addAll(it) }
                (view as? HomeTemplateView)?.showTagList(list)
            }
        }
    }

    fun applyTagColors() {
        if (AdConfig.isSuccess()) {
            val data = PromotionManager.getBanners(12)
            if (data.isNotEmpty()) {
                // The colours cycle through the three values: indexes 0, 1, 2 and 3 get colours 0,
                // 1, 2 and 0.
                data.forEachIndexed { index, item ->
                    item.color = tagColors[index % tagColors.size]
                }
            }
            (view as? HomeTemplateView)?.showTagColors(data)
        } else {
            (view as? HomeTemplateView)?.showTagColors(emptyList())
        }
    }

    override fun onResume() {
        checkBannerData()
    }

    override fun release() {
        // The base release runs before the ad loader is destroyed.
        super.release()
        nativeAdLoader?.destroy()
    }

    /**
     * Both branches insert at index 0 and then at index 1. With recentEnabled the list starts with
     * recent (-1) and then featured (100000); otherwise featured comes first and recent second.
     * The fetched tags follow the headers.
     */
    private fun addTagHeaders(tags: ArrayList<TagChangeInfo>) {
        if (recentEnabled) {
            tags.add(0, TagChangeInfo(-1, CameraApp.getGlobalContext().getString(R.string.recent)))
        } else {
            tags.add(0, TagChangeInfo(100000, ContextProvider.getContext().getString(R.string.featured)))
        }
        if (recentEnabled) {
            tags.add(1, TagChangeInfo(100000, ContextProvider.getContext().getString(R.string.featured)))
        } else {
            tags.add(1, TagChangeInfo(-1, CameraApp.getGlobalContext().getString(R.string.recent)))
        }
    }

    private fun setPages(newPages: List<BannerInfo>): List<BannerInfo> {
        pages = newPages;
        val ad: FlowNativeAd? = nativeAdLoader?.getAd()
        if (ad == null) {
            return newPages
        } else {
            // The ad is inserted only when the list is non-empty and mutable at runtime; the
            // ArrayList built in loadTagCache qualifies.
            if (newPages.isNotEmpty() && newPages is MutableList<BannerInfo>) {
                newPages.add(1, BannerInfo(16, ad))
            }
            pages = newPages
            // The loader is switched on only when an ad was actually available.
            nativeAdLoader?.setEnabled(true)
            return newPages
        }
    }

}
