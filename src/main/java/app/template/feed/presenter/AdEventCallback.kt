package app.template.feed.presenter

import app.ads.ids.AdUnitIds
import app.camera.util.EventBus
import app.camera.util.TimeThrottle
import app.analytics3.AppUtils
import app.link.route.deeplink.CrossAppHelper
import app.link.route.deeplink.CrossAppHelper.PhotoApp
import app.deeplink2.DeepLinkManager
import app.feed.base.BasePresenter
import app.link.route.deeplink.tag.BannerInfo
import app.feed.config.FeedList
import app.feed.moment.ugc.square.bean.FeedEntry
import app.home.template.type.FeedPageCache
import app.home.template.type.TemplateType
import app.media.util.ActivityOwner
import app.nativead.ui.AdConfigManager
import app.nativead.ui.AdContainer
import app.nativead.ui.FlowNativeAd
import ads.fullscreen.NativeAdView
import app.ui.base.Banner2
import app.promotion.PromotionManager
import app.stats.events.sendDetailEvent
import app.stats.events.sendFlowEvent
import app.template.feed.adapter.LoadMoreAdapter
import app.template.feed.view.TemplateFeedView
import ads.interstitial.loader.AdPositionUtil
import ads.model.NativeAdBean
import app.ui.base2.LifecycleCallback
import com.bramerel.edit.free.CameraApp
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AdEventCallback : BasePresenter(), LifecycleCallback, EventBus.ActionEvent {
    private val feedList = ArrayList<FeedEntry>()
    private var canShowBanner = false

    /* 仅构造，不保留引用 */
    init { FeedList() }

    private var pageCache: FeedPageCache? = FeedPageCache(TemplateType.HOME_TEMPLATE)
    private var bannerRetryCount = 3
    private val REFRESH_DELAY = 2000L
    private var isRefreshing = false

    private var nativeAdLoader: FlowNativeAd? = null
    private var adContainer: AdContainer? = null
    private var lastLoadTime: Long = 0

    init { EventBus.register(this) }

    /* 显示与生命周期 */
    override fun onPause() { adContainer?.pause() }

    override fun onResume() {
        adContainer?.resume()
        updateAdVisibility()
        checkBannerData()
    }

    override fun release() {
        super.release()
        adContainer?.destroy()
        nativeAdLoader?.destroy()
        adContainer = null
        feedList.clear()
        pageCache = null
        EventBus.unregister(this)
    }

    private fun getAdapter(): LoadMoreAdapter? =
        (host as? TemplateFeedView)?.recyclerView?.adapter as? LoadMoreAdapter

    private fun checkBannerData() {
        if (CrossAppHelper.isAvailable(PhotoApp.BBPT)) return

        if (canShowBanner && bannerRetryCount > 0) {
            bannerRetryCount--
            launch {
                delay(REFRESH_DELAY)
                val latestBanners = PromotionManager.getBannerList(0)
                    .map { BannerInfo(it) }
                if (latestBanners.isEmpty()) {
                    checkBannerData()
                } else {
                    canShowBanner = false
                    val firstItem = feedList.firstOrNull() ?: return@launch
                    if (firstItem.getType() == 2304) {
                        val allBanners = insertAdIntoList(latestBanners)
                        firstItem.setChildren(allBanners)
                        (host as? TemplateFeedView)?.bindList(feedList)
                    }
                }
            }
        }
    }

    override fun onTemplateClick(id: String) {
        if (!TimeThrottle.isAllowed()) return
        val index = feedList.indexOfFirst { (it.data as? Banner2)?.id == id }
        if (index == -1) return
        val banner = feedList.getOrNull(index)?.data as? Banner2 ?: return
        val location = banner.id
        val position = (index-1).toString()
        val topic = banner.title
        val topicId = banner.topicId.toString()
        val strategy = banner.strategy
        val image = banner.imageUrl
        sendDetailEvent(
            page = "home_page",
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
        val deeplink = DeepLinkManager.getFullDeepLinkUri("template_detail")
            .buildUpon()
            .appendQueryParameter("extra_id", banner.topicId.toString())
            .appendQueryParameter("extra_title", banner.topicName)
            .appendQueryParameter("selected", banner.id)
            .appendQueryParameter("strategy", banner.strategy)
            .build().toString()
        val ctx = host?.context ?: return
        DeepLinkManager.navigate(deeplink, ctx)
    }

    /* 初始化 广告加载 */
    private fun loadNativeAd() {
        if (nativeAdLoader != null) return
        val context = (host as? TemplateFeedView)?.context ?: return
        val position = 71
        nativeAdLoader = FlowNativeAd(context, position = position, unitId = AdPositionUtil.getAdUnitId(position),sourcePage = "template_feeds_page")
        nativeAdLoader?.apply {
            setAdLoadedListener(object : FlowNativeAd.AdLoadedListener {
                override fun onAdLoaded(nativeAd: NativeAdView) {
                    feedList.firstOrNull()?.let { firstItem ->
                        firstItem.data?.let {
                            if (firstItem.getType() == 2304) {
                                val updatedBanners = insertAdIntoList(it as List<BannerInfo>)
                                firstItem.setChildren(updatedBanners)
                                (host as? TemplateFeedView)?.bindList(feedList)
                            }
                        }
                    }
                }

            })
            load()
        }
    }

    /** 无更多数据时停止刷新 */
    private fun updateAdVisibility() {
        if (pageCache?.hasMore() != true && feedList.isNotEmpty()) {
            val view = host as? TemplateFeedView ?: return
            if (view.hasItems()) {
                stopRefresh()
            }
        }
    }

    /** 显示广告 */
    private fun tryShowBanner() {
        if (adContainer == null) return
        if (!AdConfigManager.getInstance().isEnabled()) {
            val canShowAd = feedList.isNotEmpty() && ActivityOwner.isAppVisible(CameraApp.getInstance())
            if (!canShowAd) return

            adContainer?.hide()
            if (!CrossAppHelper.isAvailable(PhotoApp.PICKU)) {
                adContainer?.setMode(0)
            } else {
                adContainer?.setMode(1)
            }
            val position = adContainer?.getPosition() ?: return
            if (adContainer?.isShowing() == true && feedList.size > position) {
                val adView = adContainer?.nativeAdView ?: NativeAdView(AppUtils.getAppContext(), null)
                val bean = NativeAdBean(32, adView)
                val newEntry = FeedEntry(768, bean)
                feedList.add(position, newEntry)
            }
        }
    }

    override fun onFeedItemRemoved(removedIndex: Int) {
        val view = host as? TemplateFeedView ?: return
        if (removedIndex in feedList.indices) {
            val removedItem = feedList[removedIndex]
            if (removedItem.getType() == 768 &&
                removedItem.data is NativeAdBean) {
                val nativeAdView = (removedItem.data as NativeAdBean).view
                adContainer?.setNativeAd(nativeAdView)
                feedList.remove(removedItem)
                view.setItems(feedList, false)
            }
        }
    }

    private fun insertAdIntoList(list: List<BannerInfo>): List<BannerInfo> {
        val adView = nativeAdLoader?.adView ?: return list
        if (list.isNotEmpty() && list is MutableList<BannerInfo>) {
            list.add(1, BannerInfo(16, adView))
        }
        nativeAdLoader?.setEnabled(true)
        return list
    }

    private fun setupAdContainer() {
        if (adContainer != null) return
        val view = host as? TemplateFeedView ?: return
        val ctx = view.context ?: return
        val recycler = view.recyclerView ?: return
        val container = AdContainer(
            context = ctx,
            nativePosition = 69, nativeUnitId = AdUnitIds.TEMPLATE_FEED_BANNER,
            insertPosition = 70, insertUnitId = AdUnitIds.TEMPLATE_FEED_INSERT,
            sourcePage = "template_feeds_page",
            insertListener = object : AdContainer.AdInsertListener {
                override fun onAdInserted(sourcePosition: Int, bean: NativeAdBean?, isRecycled: Boolean) {
                    if (sourcePosition<0 || sourcePosition > feedList.size || bean == null) return
                    val newEntry = FeedEntry(768, bean)
                    val adapter = getAdapter() ?: return
                    feedList.add(sourcePosition,newEntry)
                    adapter.setData(feedList)
                    adapter.notifyItemInserted(sourcePosition)
                }

                override fun onAdUpdated(sourcePosition: Int, newBannerData: NativeAdBean?) {
                    if (sourcePosition<0 || sourcePosition > feedList.size || newBannerData == null) return
                    val newEntry = FeedEntry(768, newBannerData)
                    val adapter = getAdapter() ?: return
                    // 检查指定位置是否仍然是广告
                    if (feedList[sourcePosition].getType() != 768) {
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
            recyclerView = recycler
        ).apply { setAutoPlay(true) }
        adContainer = container
    }

     private fun updateFeedRefresh(showLoading: Boolean? = null) {
        val cache = pageCache ?: return
        launch(FeedLoadContinuation(showLoading, this, cache))
    }

    private fun reportRefresh(position: String? = null, source: String? = null, result: String? = null) {
        sendFlowEvent(
            page = "home_page",
            position = "flow_refresh",
            source = source,
            content = position, // 这里传入位置信息
            result = result
        )
    }

    override fun stopRefresh() {
        updateFeedRefresh(false)
    }

    override fun start() {
        loadNativeAd()
        setupAdContainer()
        updateFeedRefresh()
    }

    override fun startRefresh() {
        updateFeedRefresh(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: EventBus.MediaEvent<*>) {

    }

}
