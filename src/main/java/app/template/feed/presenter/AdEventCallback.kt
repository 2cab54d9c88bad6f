/*
 * Coordinates a template feed page: it holds the shared feed list, gets promotion banners into its
 * first entry, and places native ads into the list and the attached view. start() must run first,
 * because it builds the banner ad loader and the ad container that the other paths read. The
 * banner retry, the ad load callback and the container callbacks all change feedList in place and
 * then push it to the view or the adapter. onResume re-checks banners and the refresh state.
 * release() tears everything down and detaches from the event bus.
 */
package app.template.feed.presenter

import app.ads.ids.AdUnitIds
import app.camera.util.EventBus
import app.camera.util.TimeThrottle
import app.analytics3.AppUtils
import app.link.route.deeplink.CrossAppHelper
import app.link.route.deeplink.CrossAppHelper.PhotoApp
import app.deeplink2.DeepLinkNavigator
import app.feed.base.BasePresenter
import app.link.route.deeplink.tag.BannerInfo
import app.feed.config.FeedList
import app.feed.moment.ugc.square.bean.FeedEntry
import app.home.template.type.FeedPageCache
import app.home.template.type.TemplateType
import app.camera.core.base.util.ConfigStore
import app.nativead.ui.AdConfigManager
import app.nativead.ui.AdContainer
import app.nativead.ui.FlowNativeAd
import ads.fullscreen.NativeAdView
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo
import app.promotion.PromotionManager
import app.stats.events.sendDetailEvent
import app.stats.events.sendFlowEvent
import app.paging.PagingAdapter
import app.promo.list.item.PromoListDisplay
import ads.interstitial.loader.AdPositionUtil
import ads.model.NativeAdBean
import app.ui.base2.LifecycleCallback
import com.bramerel.edit.free.CameraApp
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdEventCallback : BasePresenter(), LifecycleCallback, EventBus.ActionEvent {
    /**
     * This one list instance is handed to the view and the adapter, so every insert, replace or
     * remove here changes what they display.
     */
    val feedList = ArrayList<FeedEntry>()
    /**
     * Set from outside. It is cleared once a non-empty banner fetch arrives, so banners are filled
     * at most once per enable.
     */
    var canShowBanner = false

    /* 仅构造，不保留引用 */
    init { FeedList(0, 1, null) }

    private var pageCache: FeedPageCache? = FeedPageCache(TemplateType.HOME_TEMPLATE)
    /**
     * Caps banner fetch attempts at three. Each attempt waits REFRESH_DELAY, so retrying gives up
     * after about six seconds.
     */
    private var bannerRetryCount = 3
    private val REFRESH_DELAY = 2000L
    private var isRefreshing = false

    private var nativeAdLoader: FlowNativeAd? = null
    var adContainer: AdContainer? = null
    private var lastLoadTime: Long = 0
    var nextPageKey: Long = 0

    /**
     * Registered in the constructor and unregistered only in release(), so every instance must be
     * released.
     */
    init { EventBus.register(this) }

    /* 显示与生命周期 */
    override fun onPause() { adContainer?.markReloadPending() }

    /**
     * Together with onPause's markReloadPending, this lets the container reload ads after the page
     * returns.
     */
    override fun onResume() {
        adContainer?.refreshIfDue()
        updateAdVisibility()
        checkBannerData()
    }

    /**
     * Ad resources are released before their references are cleared. pageCache is set to null so
     * that later refresh calls return early.
     */
    override fun release() {
        super.release()
        adContainer?.release()
        nativeAdLoader?.release()
        adContainer = null
        feedList.clear()
        pageCache = null
        EventBus.unregister(this)
    }

    /**
     * Returns null unless the view is a PromoListDisplay whose RecyclerView adapter is a
     * PagingAdapter.
     */
    private fun getAdapter(): PagingAdapter<FeedEntry>? =
        (getView() as? PromoListDisplay)?.recyclerView?.adapter as? PagingAdapter<FeedEntry>

    fun checkBannerData() {
        // Banners are skipped entirely when the app check for PhotoApp.BBPT is true.
        if (CrossAppHelper.hasSelvorixApp(PhotoApp.BBPT)) return

        if (canShowBanner && bannerRetryCount > 0) {
            // The decrement happens before launch, so each recursive call from an empty fetch uses
            // up one attempt.
            bannerRetryCount--
            launchCoroutine {
                delay(REFRESH_DELAY)
                val latestBanners = PromotionManager.getPromotions(0)
                    .map { BannerInfo(it) }
                if (latestBanners.isEmpty()) {
                    checkBannerData()
                } else {
                    canShowBanner = false
                    // With an empty feed, the fetched banners are dropped and canShowBanner stays
                    // false.
                    val firstItem = feedList.firstOrNull() ?: return@launchCoroutine
                    // Only a first entry of type 2304 holds the banner list. Otherwise nothing is
                    // shown.
                    if (firstItem.getType() == 2304) {
                        val allBanners = insertAdIntoList(latestBanners)
                        firstItem.setData(allBanners)
                        (getView() as? PromoListDisplay)?.setFeedEntries(feedList)
                    }
                }
            }
        }
    }

    override fun onTemplateClick(id: String) {
        if (!TimeThrottle.passesHalfSecondThrottle()) return
        // The id is matched against ResourceInfo data, so ads and banners in the list never match.
        val index = feedList.indexOfFirst { (it.data as? ResourceInfo)?.id == id }
        if (index == -1) return
        val banner = feedList.getOrNull(index)?.data as? ResourceInfo ?: return
        val location = banner.id
        // The reported index is shifted down by one. A card at list index 3 is reported as "2".
        val position = (index-1).toString()
        val topic = banner.name
        val topicId = banner.groupId.toString()
        val strategy = banner.type
        val image = banner.preview
        sendDetailEvent(
            eventName = "home_page",
            position = "template_card",
            location = location,
            image = image,
            index = position,
            topic = topic,
            topicId = topicId,
            strategy = strategy,
            file = "cutout_template",
            result = "picture"
        )
        // The detail deeplink carries the group, the selected resource and its strategy as query
        // parameters.
        val deeplink = DeepLinkNavigator.getNavObject().buildUri("template_detail")
            .buildUpon()
            .appendQueryParameter("extra_id", banner.groupId.toString())
            .appendQueryParameter("extra_title", banner.groupName)
            .appendQueryParameter("selected", banner.id)
            .appendQueryParameter("strategy", banner.type)
            .build().toString()
        // The event is sent even when no host context is available for navigation.
        val ctx = getView()?.hostContext ?: return
        DeepLinkNavigator.navigate(deeplink, ctx, "home_page")
    }

    /* 初始化 广告加载 */
    private fun loadNativeAd() {
        // Builds the loader only once per presenter.
        if (nativeAdLoader != null) return
        val context = (getView() as? PromoListDisplay)?.hostContext ?: return
        val position = 71
        nativeAdLoader = FlowNativeAd(context, position, AdPositionUtil.getPositionId(position), "template_feeds_page")
        nativeAdLoader?.apply {
            setAdLoadedListener(object : FlowNativeAd.AdLoadedListener {
                override fun onAdLoaded(nativeAd: NativeAdView) {
                    // When the ad arrives, it is spliced into the banner list of the first entry,
                    // which must be type 2304.
                    feedList.firstOrNull()?.let { firstItem ->
                        firstItem.data?.let {
                            if (firstItem.getType() == 2304) {
                                val updatedBanners = insertAdIntoList(it as List<BannerInfo>)
                                firstItem.setData(updatedBanners)
                                (getView() as? PromoListDisplay)?.setFeedEntries(feedList)
                            }
                        }
                    }
                }

            })
            loadNativeAd()
        }
    }

    /** 无更多数据时停止刷新 */
    private fun updateAdVisibility() {
        // Refresh stops only when the cache reports no more pages, the feed is non-empty and the
        // view already shows items.
        if (pageCache?.hasMore() != true && feedList.isNotEmpty()) {
            val view = getView() as? PromoListDisplay ?: return
            if (view.hasItems()) {
                stopRefresh()
            }
        }
    }

    /** 显示广告 */
    fun tryShowBanner() {
        // Nothing is inserted for VIP users, for an empty feed, or when the app is in the
        // background.
        if (adContainer == null) return
        if (!AdConfigManager.getInstance().isVip()) {
            val canShowAd = feedList.isNotEmpty() && ConfigStore.isAppInForeground(CameraApp.getInstance())
            if (!canShowAd) return

            adContainer?.reset()
            // The offset is 1 when the PICKU app check is true and 0 otherwise.
            if (!CrossAppHelper.hasSelvorixApp(PhotoApp.PICKU)) {
                adContainer?.setItemOffset(0)
            } else {
                adContainer?.setItemOffset(1)
            }
            val position = adContainer?.getNextPosition() ?: return
            // An ad is inserted only if the container has one loaded and the position is inside
            // the list. Inserting at index == size is refused here.
            if (adContainer?.hasLoadedAd() == true && feedList.size > position) {
                val adView = adContainer?.adView ?: NativeAdView(AppUtils.getAppContext(), null)
                val bean = NativeAdBean(32, adView)
                val newEntry = FeedEntry(768, bean)
                feedList.add(position, newEntry)
            }
        }
    }

    /**
     * When a removed row was an ad entry, its view goes back to the container for reuse and the
     * list is re-sent without it.
     */
    override fun onFeedItemRemoved(removedIndex: Int) {
        val view = getView() as? PromoListDisplay ?: return
        if (removedIndex in feedList.indices) {
            val removedItem = feedList[removedIndex]
            if (removedItem.getType() == 768 &&
                removedItem.data is NativeAdBean) {
                val nativeAdView = (removedItem.data as NativeAdBean).nativeAd
                adContainer?.adView = nativeAdView
                feedList.remove(removedItem)
                view.showItems(feedList, false)
            }
        }
    }

    /**
     * Puts the loaded ad at index 1. For example, banners [A, B, C] become [A, ad, B, C]. The list
     * is returned unchanged if no ad view exists.
     */
    private fun insertAdIntoList(list: List<BannerInfo>): List<BannerInfo> {
        val adView = nativeAdLoader?.nativeAdView ?: return list
        // An empty list is returned as is, but the loader is still marked as loaded.
        if (list.isNotEmpty() && list is MutableList<BannerInfo>) {
            list.add(1, BannerInfo(16, adView))
        }
        nativeAdLoader?.setHasLoaded(true)
        return list
    }

    private fun setupAdContainer() {
        if (adContainer != null) return
        val view = getView() as? PromoListDisplay ?: return
        val ctx = view.hostContext ?: return
        val recycler = view.recyclerView ?: return
        // Two placements are used, 69 and 70, with the top and regular feed unit ids. The
        // callbacks below write into feedList.
        val container = AdContainer(
            ctx,
            69, AdUnitIds.TEMPLATE_FEEDS_TOP,
            70, AdUnitIds.TEMPLATE_FEEDS,
            "template_feeds_page",
            object : AdContainer.BatchListener {
                override fun onShow(sourcePosition: Int, bean: NativeAdBean?, isRecycled: Boolean) {
                    // sourcePosition == feedList.size is accepted and appends at the end.
                    if (sourcePosition<0 || sourcePosition > feedList.size || bean == null) return
                    val newEntry = FeedEntry(768, bean)
                    val adapter = getAdapter() ?: return
                    feedList.add(sourcePosition,newEntry)
                    adapter.setData(feedList)
                    adapter.notifyItemInserted(sourcePosition)
                }

                override fun onReady(sourcePosition: Int, newBannerData: NativeAdBean?) {
                    if (sourcePosition<0 || sourcePosition > feedList.size || newBannerData == null) return
                    val newEntry = FeedEntry(768, newBannerData)
                    val adapter = getAdapter() ?: return
                    // 检查指定位置是否仍然是广告
                    if (feedList.getOrNull(sourcePosition)?.getType() != 768) {
                        feedList.add(sourcePosition,newEntry)
                        adapter.setData(feedList)
                        adapter.notifyDataSetChanged()
                    }else{
                        feedList[sourcePosition] = newEntry
                        adapter.setData(feedList)
                        adapter.notifyItemChanged(sourcePosition)
                    }
                }
            },
            recycler
        ).apply { markReloadPending() }
        adContainer = container
    }

     /**
      * A null showLoading comes from start(). true comes from startRefresh and false from
      * stopRefresh.
      */
     private fun updateFeedRefresh(showLoading: Boolean? = null) {
        val cache = pageCache ?: return
        launchCoroutine { FeedLoadContinuation(showLoading, this@AdEventCallback, cache) }
    }

    fun reportRefresh(position: String? = null, source: String? = null, result: String? = null) {
        sendFlowEvent(
            eventName = "home_page",
            position = "flow_refresh",
            source = source,
            content = position, // 这里传入位置信息
            result = result
        )
    }

    override fun stopRefresh() {
        updateFeedRefresh(false)
    }

    /**
     * The loader and the container must exist before the first page load, which may try to show
     * ads.
     */
    override fun start() {
        loadNativeAd()
        setupAdContainer()
        updateFeedRefresh()
    }

    override fun startRefresh() {
        updateFeedRefresh(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EventBus.MediaEvent<*>) {

    }

}
