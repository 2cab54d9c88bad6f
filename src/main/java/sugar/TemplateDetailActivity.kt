/*
 * Shows one template collection as a horizontally snapping pager of cards, with native ad cards
 * mixed in, and lets the user favourite, unlock or download the template on the current card.
 * onCreate reads the launch source into ids and a preselection key. loadData then fetches the
 * collection off the main thread, and initViews sizes the pager, builds the mixed list and the
 * page indicator, and scrolls to the preselected card. The mutable list `items` is shared by the
 * scroll listener, click handlers, ad refills and favourite updates, which all index it by adapter
 * position. A tap goes through clickTemplate, which may first play a reward ad for a locked
 * template, then asks for storage access, then starts TemplateDownloader, whose listener drives
 * the progress overlay.
 */
package sugar

import adkit.common.core.net.NetworkUtil
import app.ads.splash.NameValue
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.sybetro.account.AccountLoginDialogActivity
import sugar.EditRendererBean
import app.ui.model.DownloadRecord
import com.editor.core.template.unlock.UnlockedTemplateStore
import app.paging.BaseActivity
import app.paging.ImageUtils
import app.studio.main.feature.AppState
import com.filter.camera.lite.R
import app.home.common.module.ad.AdContainer
import app.core.common.feature.nativead.ProgressCallback
import app.nativead.ui.RewardAdManager
import app.studio.main.feature.ad.TipDialog as RewardDialog
import ads.model.NativeAdBean
import com.filter.camera.lite.ad.listener.PageNavigatorListener
import com.filter.camera.lite.ad.util.AdSizeUtil
import com.filter.camera.lite.deeplink.UriChecker
import app.permission.core.PermissionHelper as DialogHelper
import com.filter.camera.lite.net.ApiException
import com.filter.camera.lite.net.TemplateRepository
import com.filter.camera.lite.stat.EventLog
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo
import com.filter.camera.lite.template.detail.DataLoader
import com.filter.camera.lite.template.detail.adapter.AdManager
import com.filter.camera.lite.template.detail.download.TemplateDownloader
import com.filter.camera.lite.util.ClickGuard
import app.ui.indicator.PageIndicatorView
import com.filter.camera.toast.ToastUtil
import com.filter.camera.user.AccountManager
import com.filter.camera.user.UserState
import app.media.util.DisplayUtil
import com.gyf.immersionbar.ImmersionBar
import com.unlock.core.config.remote.reward.UnlockManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplateDetailActivity : BaseActivity(), ExceptionLayout.ReloadListener {

    /**
     * Collection handed in from outside; when set, parseIntent takes its id and title, and
     * initViews takes the card aspect size from it.
     */
    @JvmField
    var template: EditRendererBean? = null

    /**
     * Read from deep links only; events carry it just for the card whose id equals selectedKey.
     */
    private var strategy: String? = null

    /**
     * Collection id from a deep link or route; 0 makes loadData fall back to template or
     * sdkResource.
     */
    private var templateId: Long = 0L
    /**
     * Collection id checked against UnlockedTemplateStore after loading, to tell whether the whole
     * collection is unlocked.
     */
    private var sourceTemplateId: Long = 0L
    /**
     * Mixes ad slots into the template list and hands out the next loaded ad; created before
     * initViews, which calls its mixAds.
     */
    private var previewAdapter: AdContainer? = null
    /**
     * Exactly the list bound to the adapter, holding both ResourceInfo and NativeAdBean entries,
     * so every position used in this class is an adapter position.
     */
    private var items: MutableList<Any>? = null
    /**
     * Position to scroll to on first bind; comes from an int extra, from selectedKey after
     * loading, or from the last card settled on while scrolling.
     */
    private var selectedPosition: Int = 0
    /**
     * One-shot flag set after a programmatic scroll to a middle card, consumed by the next
     * onScrolled call.
     */
    private var shouldScrollBack = false

    private var adapter: AdManager? = null
    private val pageTag = "TEMPLATE_SAVE_Reward"
    private var progressCallback: ProgressCallback? = null
    /**
     * Set to null in onDestroy, which is why every use goes through a safe call.
     */
    private var downloadController: TemplateDownloader? = TemplateDownloader()
    private var rewardDialog: RewardDialog? = null
    private var pageNavigator: PageIndicatorView? = null
    /**
     * Evaluated once when the activity is constructed, not on each card.
     */
    private val isUnlockEnabled = UnlockManager.isRewardUnlockEnabled() || UnlockManager.isAdUnlockEnabled()
    /**
     * Cancelled and set to null in onDestroy, so later launch calls do nothing.
     */
    private var scope: CoroutineScope? = MainScope()
    private var dialogHelper: DialogHelper? = null

    /**
     * Template id to preselect; empty when the launch source does not give one.
     */
    private var selectedKey = ""
    private var pageTitle = ""

    private var selectedAdKey: String? = null

    private var sdkResource: ResourceInfo? = null

    private var templateList: List<ResourceInfo>? = null

    /**
     * Card position remembered while storage access is being requested, retried from
     * onActivityResult.
     */
    private var pendingPosition = 0

    /**
     * Keeps show events to one per template id for the life of this activity.
     */
    private val shownIds = HashSet<String>()

    private var scaleAnimation: ScaleAnimation? = null

    /**
     * Lets onDestroy log a close event only when the page was not left through back.
     */
    private var backPressed = false

    override fun getLayoutResId(): Int {
        return cn.selvorix.R.layout.activity_template_detail
    }

    /**
     * The order matters: parseIntent sets the ids that loadData needs, and setupPreviewAdapter
     * must run before initViews. This first initViews call runs with templateList still null, so
     * it only sets the title and the click handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parseIntent()
        setupPreviewAdapter()
        initViews()
        loadData()
        EventLog.logPageShow("template_detail_page")
    }

    override fun initStatusBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarColor(cn.selvorix.R.color.c9)
        immersionBar.statusBarDarkFont(true)
        immersionBar.navigationBarColor(cn.selvorix.R.color.c9)
        immersionBar.fitsSystemWindows(false)
        immersionBar.init()
    }

    override fun onReload() {
        loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Retries the remembered card once the storage check no longer asks for permission.
        if (requestCode == 9000) {
            if (dialogHelper?.needsStoragePermission(this) == false) {
                clickTemplate(pendingPosition)
            }
        } else if (requestCode == 10086) {
            if (resultCode == Activity.RESULT_OK) {
                adapter?.notifyDataSetChanged()
            }
        } else if (requestCode == 20001) {
            loadData(true)
        }
    }

    /**
     * Tries four launch sources in order: a valid deep link, route extras, an SDK launch, then the
     * preset template field. An early return on a missing extra leaves the remaining fields at
     * their defaults.
     */
    private fun parseIntent() {
        val data = intent.data
        if (data != null && UriChecker.isValid(data)) {
            try {
                // A missing id or selection key returns from the whole method, so the title below
                // is not read either.
                val extraId = data.getQueryParameter("extra_id") ?: return
                selectedKey = data.getQueryParameter("selected") ?: return
                templateId = extraId.toLong()
                sourceTemplateId = extraId.toLong()
                strategy = data.getQueryParameter("strategy")
            } catch (e: NumberFormatException) {
                // A non-numeric id closes the page instead of loading it.
                finish()
            }
            pageTitle = data.getQueryParameter("extra_title") ?: ""
        } else if (intent.getBooleanExtra("key_routes", false)) {
            val idStr = intent.getStringExtra("key_template") ?: return
            templateId = idStr.toLong()
            sourceTemplateId = idStr.toLong()
            selectedKey = intent.getStringExtra("key_select_position") ?: return
            pageTitle = intent.getStringExtra("key_title") ?: ""
        } else if ("NewEraSDK" == intent.getStringExtra("form_source")) {
            // templateId stays 0 here, so loadData will use the SDK resource's groupId.
            sdkResource = DataLoader.create()
            sourceTemplateId = sdkResource?.groupId?.toLong() ?: 0L
            pageTitle = sdkResource?.groupName ?: ""
            selectedKey = intent.getStringExtra("key_select_position") ?: return
        } else {
            // Only this branch reads the preselection as an int index rather than an id key.
            sourceTemplateId = template?.id ?: 0L
            pageTitle = template?.title ?: ""
            selectedPosition = intent.getIntExtra("key_select_position", 0)
        }
    }

    private fun setupPreviewAdapter() {
        previewAdapter = AdContainer(
            this, 68, AdSizeUtil.dpToPx(68), 68, AdSizeUtil.dpToPx(68),
            "template_detail_page", NoOpItemListener(),
            findViewById<RecyclerView>(R.id.rv_template)
        )
    }

    /**
     * Picks the request id from templateId, then template, then sdkResource. For example, with
     * templateId 0, template null and a groupId of "42", it requests 42. If all are 0 it returns
     * without touching the load state view. The fetch runs on the IO dispatcher and the view
     * updates on Main.
     */
    private fun loadData(isRefresh: Boolean = false) {
        var requestId = templateId
        if (requestId == 0L) {
            requestId = if (template != null) {
                template?.id ?: 0L
            } else {
                sdkResource?.groupId?.toLong() ?: 0L
            }
        }
        if (requestId == 0L) return
        scope?.launch(Dispatchers.Main) {
            findViewById<ExceptionLayout>(R.id.page_load_state_view)?.setLayoutState(ExceptionLayout.State.LOADING)
            try {
                val result = withContext(Dispatchers.IO) { TemplateRepository.getTemplateDetail(requestId) }
                if (result.isSuccess) {
                    findViewById<ExceptionLayout>(R.id.page_load_state_view)?.setLayoutState(ExceptionLayout.State.DATA)
                    templateList = result.data
                    // Only the first load of a deep-linked or routed collection maps selectedKey
                    // to an index; an unknown key gives -1, which initViews treats like 0.
                    if (!isRefresh && templateId != 0L) {
                        selectedPosition = result.data.indexOfFirst { it.id == selectedKey }
                    }
                    // An unlocked collection unlocks all of its templates before the pager is rebuilt.
                    if (UnlockedTemplateStore.isUnlocked(sourceTemplateId.toString())) {
                        val ids = ArrayList<String>()
                        templateList?.asSequence()?.filter { !it.isFree }?.forEach { ids.add(it.id) }
                        UnlockedTemplateStore.unlockAll(ids)
                        // Waits 200 ms after marking the templates unlocked before rebuilding the
                        // pager.
                        findViewById<RecyclerView>(R.id.rv_template)?.postDelayed({ initViews() }, 200L)
                    } else {
                        initViews()
                    }
                } else {
                    findViewById<ExceptionLayout>(R.id.page_load_state_view)?.setLayoutState(ExceptionLayout.State.EMPTY_NO_TRY)
                }
            } catch (e: ApiException) {
                // An ApiException shows the no-network state; a reply that is not a success shows
                // the empty state with no retry.
                findViewById<ExceptionLayout>(R.id.page_load_state_view)?.setLayoutState(ExceptionLayout.State.NO_NET)
            }
        }
    }

    /**
     * Showing only switches views when the overlay is hidden, so repeated progress calls do not
     * redo it. Hiding always resets the bar to 0, so the next download starts from empty.
     */
    private fun setDownloading(show: Boolean) {
        if (show) {
            if (findViewById<FrameLayout>(R.id.flDownload).visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.ll_next).visibility = View.INVISIBLE
                findViewById<FrameLayout>(R.id.flDownload).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.ll_next).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.flDownload).visibility = View.GONE
            findViewById<ProgressBar>(R.id.pbDownLoad).progress = 0
        }
    }

    /**
     * Runs once before data arrives and again after each load. The snap helper and spacing
     * decoration are guarded so repeated calls do not attach them twice.
     */
    private fun initViews() {
        findViewById<TextView>(R.id.tv_title).text = pageTitle
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            EventLog.logEvent("template_detail_page", action = "back")
            onBackPressed()
        }
        val llNext = findViewById<LinearLayout>(R.id.ll_next)
        if (llNext != null) {
            llNext.setOnClickListener {
                EventLog.logEvent("template_detail_page", action = "become")
                val manager = findViewById<RecyclerView>(R.id.rv_template)?.layoutManager as? LinearLayoutManager
                    ?: return@setOnClickListener
                // The next button acts on the first completely visible card; it does nothing if
                // the layout manager is not linear.
                clickTemplate(manager.findFirstCompletelyVisibleItemPosition())
            }
            llNext.setBackgroundResource(cn.selvorix.R.drawable.f_)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_template)
        if (recyclerView != null) {
            val coverItem = templateList?.firstOrNull()
            if (coverItem != null) {
                val activityWidth = DisplayUtil.screenWidth(recyclerView.context)
                // Card width is the screen width minus 76dp. With a 1080px screen at density 3,
                // that gives 1080 - 228 = 852.
                val itemWidth = activityWidth - ImageUtils.dp(recyclerView.context, 76.0f)
                // Height keeps a 285:380 ratio, so 380 * 852 / 285 = 1136. It is raised to the ad
                // card height if that is taller, then capped at the screen height minus 180dp.
                var itemHeight = (380 * itemWidth / 285).toInt()
                val correctHeight = AdCardView.companion.getAdHeight(recyclerView.context, itemWidth).toInt()
                if (correctHeight > itemHeight) itemHeight = correctHeight
                val maxHeight = DisplayUtil.screenHeight(recyclerView.context) - ImageUtils.dp(recyclerView.context, 180.0f)
                if (itemHeight > maxHeight) itemHeight = maxHeight.toInt()
                recyclerView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight
                )
                AdCardView.companion.updateVerticalMode(recyclerView.context, itemWidth, itemHeight)
                // PagerSnapHelper installs itself as the fling listener, and attaching it while
                // another fling listener is set throws, so a non-null listener means it is already
                // attached.
                if (recyclerView.onFlingListener == null) {
                    PagerSnapHelper().attachToRecyclerView(recyclerView)
                }
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(rv2: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(rv2, newState)
                        // Any scroll state change cancels a running template download and hides
                        // the overlay, so a download never continues for a card that is being
                        // swiped away.
                        if (downloadController?.status == TemplateDownloader.Status.DOWNLOAD_TEMPLATE) {
                            setDownloading(false)
                            downloadController?.cancel()
                        }
                        if (newState == 0) {
                            val manager = recyclerView.layoutManager as LinearLayoutManager
                            val firstVisible = manager.findFirstCompletelyVisibleItemPosition()
                            // getOrNull also covers -1, which is returned when no card fits
                            // completely.
                            val currentItem = items?.getOrNull(firstVisible) ?: return
                            pageNavigator?.onPageSelected(firstVisible)
                            // An ad slot that still has no ad is refilled and is not recorded as
                            // the selection.
                            if (currentItem is NativeAdBean && currentItem.nativeAd.nativeAd == null) {
                                refillAd(firstVisible)
                                return
                            }
                            if (currentItem is ResourceInfo) {
                                reportVisibleItems()
                                selectedPosition = firstVisible
                            }
                        }
                    }

                    override fun onScrolled(rv2: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(rv2, dx, dy)
                        val total = items?.size ?: 0
                        if (total == 0) return
                        // Estimates the current page from the scroll range. With 5 items and a
                        // range of 5000, pageWidth is 1000; an offset of 1600 plus half a page
                        // gives 2100, which is page 2.
                        val pageWidth = rv2.computeHorizontalScrollRange() / total
                        val scrollOffset = rv2.computeHorizontalScrollOffset() + pageWidth / 2
                        if (pageWidth == 0) return
                        val targetPage = scrollOffset / pageWidth
                        // Skips offsets that round past the last card.
                        if (targetPage > total - 1) return
                        pageNavigator?.onPageSelected(targetPage)
                        val item = items?.get(targetPage) ?: return
                        // Undo the offset left by scrolling straight to a preselected card.
                        if (shouldScrollBack) {
                            shouldScrollBack = false
                            // Moves back by the same 24dp used by the edge spacing decoration
                            // below.
                            rv2.scrollBy(-ImageUtils.dp(this@TemplateDetailActivity, 24.0f).toInt(), 0)
                        }
                        if (item is ResourceInfo) {
                            // Card info follows the page being crossed during a drag, not only the
                            // one that settles.
                            showCardInfo(item)
                        } else if (item is NativeAdBean) {
                            hideNext()
                            if (item.nativeAd.nativeAd == null) {
                                refillAd(targetPage)
                            }
                        }
                    }
                })
                if (recyclerView.itemDecorationCount == 0) {
                    val spacing = ImageUtils.dp(this, 24.0f).toInt()
                    recyclerView.addItemDecoration(EdgeSpacingDecoration(spacing))
                }
                showCardInfo(coverItem)
                // Size passed to the adapter, taken from the preset template or else the SDK
                // resource; it is 0 when neither exists.
                val width = if (template != null) {
                    template?.width ?: 0
                } else {
                    sdkResource?.width ?: 0
                }
                val height = if (template != null) {
                    template?.height ?: 0
                } else {
                    sdkResource?.height ?: 0
                }
                val holderWidth = itemWidth.toInt()
                // When an ad card is closed, the ad goes back to previewAdapter, the slot is
                // removed from items, and the indicator count shrinks. Later positions move down
                // by one.
                val adCloseListener = object : PageNavigatorListener() {
                    override fun onAdClosed(position: Int) {
                        if (position >= 0 && position < (items?.size ?: 0)) {
                            val item = items?.get(position)
                            if (item is NativeAdBean) {
                                previewAdapter?.setAd(item.nativeAd)
                                items?.removeAt(position)
                                adapter?.notifyItemRemoved(position)
                                adapter?.submit(items ?: emptyList())
                                pageNavigator?.setCount(items?.size ?: 0)
                            }
                        }
                    }
                }
                // Logged-out users are sent to login with request code 20001 instead. Only a
                // favorite value of exactly 0 is sent as an add.
                val favouriteClick: (Int) -> Unit = click@{ position ->
                    if (!ClickGuard.allow()) return@click
                    if (!AccountManager.isLoggedIn()) {
                        AccountLoginDialogActivity.start(this, 20001, "template_detail_page", "")
                        return@click
                    }
                    if (items == null) return@click
                    if (position >= 0 && position < items!!.size) {
                        val item = items?.get(position) as? ResourceInfo ?: return@click
                        toggleFavourite(item.favorite == 0, item.id, position)
                    }
                }
                adapter = AdManager(width, height, holderWidth, adCloseListener, favouriteClick)
                adapter?.setOnItemClick { _, position ->
                    clickTemplate(position, true)
                }
                // mixAds receives the template-list index; a null result leaves the adapter empty
                // and builds no indicator.
                val list = previewAdapter?.mixAds(templateList, selectedPosition)
                items = list
                adapter?.setData(list ?: emptyList())
                recyclerView.adapter = adapter
                if (!items.isNullOrEmpty()) {
                    buildIndicator()
                    // A position of 0 or -1 (key not found) leaves the pager at the first card.
                    if (selectedPosition <= 0) return
                    recyclerView.scrollToPosition(selectedPosition)
                    // The first and last positions never set the scroll-back flag.
                    shouldScrollBack = selectedPosition != 0 && selectedPosition != items?.lastIndex
                }
            }
        }
        findViewById<ExceptionLayout>(R.id.page_load_state_view)?.setReloadOnclickListener(this)
        // Reward ads are preloaded only for users with ads enabled, ahead of any unlock tap.
        if (UserState.isAdEnabled()) {
            RewardAdManager.preload(pageTag)
        }
    }

    /**
     * Logs one show event per template id among the currently visible positions, skipping ad cards
     * and ids already in shownIds. The collection is reported as the preset template id, else
     * templateId, else the SDK group name.
     */
    private fun reportVisibleItems() {
        val manager = findViewById<RecyclerView>(R.id.rv_template)?.layoutManager as LinearLayoutManager? ?: return
        val first = manager.findFirstVisibleItemPosition()
        val last = manager.findLastVisibleItemPosition()
        // Checks that the visible range is valid and inside items before indexing.
        if (first >= 0 && first <= last && last < (items?.size ?: 0)) {
            for (pos in first..last) {
                val item = items?.get(pos)
                if (item is ResourceInfo && !shownIds.contains(item.id)) {
                    val collectionInfo = when {
                        template != null -> template?.id?.toString()
                        sdkResource == null -> templateId.toString()
                        else -> sdkResource?.groupName
                    }
                    EventLog.logShow(
                        "template_card", "template_detail_page", item.id, item.type, pos.toString(),
                        itemName = item.name,
                        collection = collectionInfo,
                        strategy = if (item.id == selectedKey) strategy else null,
                        contentType = "cutout_template"
                    )
                    shownIds.add(item.id)
                }
            }
        }
    }

    /**
     * Each stage can end the call: the click guard, a non-template item, a lock (which opens the
     * unlock flow), or a pending storage request (which stores the position for onActivityResult).
     * Only after all of these does the download start.
     */
    private fun clickTemplate(position: Int, isPreview: Boolean = false) {
        if (!ClickGuard.allow()) return
        val item = items?.getOrNull(position) ?: return
        if (item !is ResourceInfo) return
        if (!item.isFree && UnlockManager.isLocked(item.id)) {
            showUnlockDialog(position, item.id)
            return
        }
        // The permission helper is created on first use and then reused.
        var helper = dialogHelper
        if (helper == null) {
            helper = DialogHelper()
            dialogHelper = helper
        }
        if (!helper.requestStorage(this, "template_detail", false)) {
            val collectionInfo = when {
                template != null -> template?.id?.toString()
                sdkResource == null -> templateId.toString()
                else -> sdkResource?.groupName
            }
            EventLog.logClick(
                "template_card", "template_detail_page", item.id, item.type, position.toString(),
                itemName = item.name,
                collection = collectionInfo,
                strategy = if (item.id == selectedKey) strategy else null,
                contentType = "cutout_template",
                clickArea = if (isPreview) "picture" else "button"
            )
            // Only http or https URLs are downloaded; anything else stops after the click event
            // has been logged.
            if (item.url.isBlank() || !item.url.startsWith("http")) return
            // Only one template download runs at a time.
            if (downloadController?.status == TemplateDownloader.Status.DOWNLOAD_TEMPLATE) return

            downloadController?.start(this, item)
            downloadController?.listen(object : TemplateDownloader.DownloadListener {
                override fun onError() {
                    setDownloading(false)
                    // The error toast differs depending on whether the device has a network
                    // connection.
                    if (NetworkUtil.isConnected(this@TemplateDetailActivity)) {
                        ToastUtil.show(this@TemplateDetailActivity, cn.selvorix.R.string.aln)
                    } else {
                        ToastUtil.show(this@TemplateDetailActivity, cn.selvorix.R.string.a8p)
                    }
                }

                override fun onSuccess() {
                    setDownloading(false)
                    // Builds the record passed on with the ready template, giving the card
                    // position as a string and the collection id from the item's groupId.
                    val record = DownloadRecord()
                    record.id = item.id
                    record.type = "template_detail"
                    record.position = position.toString()
                    record.title = item.type
                    record.strategy = strategy
                    record.groupId = item.groupId.toString()
                    AdEventCallback.onTemplateReady(this@TemplateDetailActivity, record, item)
                }

                override fun onProgress(progress: Int) {
                    // Every progress tick makes sure the overlay is shown before setting the bar
                    // value.
                    setDownloading(true)
                    findViewById<ProgressBar>(R.id.pbDownLoad).progress = progress
                }

                override fun onDone(current: Int, total: Int) {}
            })
        } else {
            pendingPosition = position
        }
    }

    /**
     * Shows the loader and plays a reward ad for a locked template. Both failure and success call
     * clickTemplate again after 200 ms, so the lock check runs a second time. While the loader is
     * visible, back only logs a cancel.
     */
    private fun showUnlockDialog(position: Int, id: String) {
        EventLog.logPageShow("loading", "template_detail_page")
        selectedAdKey = id
        findViewById<LoadingFrameLayout>(R.id.circle_progress_bar).show()
        // The ad callback object is created once and reused; onDestroy cancels it with pageTag.
        val callback = progressCallback ?: ProgressCallback()
        progressCallback = callback
        callback.loadAd(this, object : ProgressCallback.AdCallback {
            override fun onFail() {
                findViewById<LoadingFrameLayout>(R.id.circle_progress_bar).hide()
                ToastUtil.show(this@TemplateDetailActivity, cn.selvorix.R.string.ab1)
                findViewById<LoadingFrameLayout>(R.id.circle_progress_bar).postDelayed({
                    clickTemplate(position)
                    findViewById<LoadingFrameLayout>(R.id.circle_progress_bar).hide()
                }, 200L)
                EventLog.logEvent("click_ad_pre", source = "temp_detail", itemId = selectedAdKey, result = "fail")
            }

            override fun onSuccess(result: NameValue) {
                // Marks the template as unlocked in the shared list before the retried click reads
                // it.
                if (items?.get(position) is ResourceInfo) {
                    (items?.get(position) as ResourceInfo).isUnlock = true
                }
                findViewById<LoadingFrameLayout>(R.id.circle_progress_bar).postDelayed({
                    clickTemplate(position)
                    findViewById<LoadingFrameLayout>(R.id.circle_progress_bar).hide()
                }, 200L)
                EventLog.logEvent("click_ad_pre", source = "temp_detail", itemId = selectedAdKey, result = "success")
            }

            override fun onStart() {
                // The loader is hidden as soon as the ad starts showing.
                findViewById<LoadingFrameLayout>(R.id.circle_progress_bar).hide()
                EventLog.logEvent("click_ad_pre", source = "temp_detail", itemId = selectedAdKey, result = "impresstion")
            }
        })
        callback.showAd("template_detail_page", pageTag)
    }

    private fun showRewardDialog() {
        // The dialog instance is created once and reused; onDestroy removes its listener.
        val dialog = rewardDialog ?: RewardDialog()
        rewardDialog = dialog
        dialog.show("close", this, 110, false)
    }

    override fun onBackPressed() {
        backPressed = true
        EventLog.logEvent("template_detail_page", action = "back")
        // While the unlock loader is showing, back is taken up: it logs a cancel and the page
        // stays open.
        if (findViewById<LoadingFrameLayout>(R.id.circle_progress_bar).isShowing()) {
            EventLog.logEvent("click_ad_pre", source = "temp_detail", itemId = selectedAdKey, result = "cancel")
            return
        }
        // Cancels a running download before leaving the page.
        if (downloadController?.status == TemplateDownloader.Status.DOWNLOAD_TEMPLATE) {
            downloadController?.cancel()
        }
        super.onBackPressed()
    }

    /**
     * Cancelling the scope stops any pending load or favourite request, and the nulled fields make
     * later callbacks skip their work.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressCallback?.cancel(pageTag)
        scope?.cancel()
        scope = null
        downloadController = null
        scaleAnimation?.cancel()
        scaleAnimation = null
        rewardDialog?.setListener(null)
        rewardDialog = null
        if (!backPressed) {
            EventLog.logEvent("template_detail_page", action = "close")
        }
    }

    /**
     * When returning to the page, it resets the button for the first fully visible card and
     * rebinds all cards; an ad card hides the button instead.
     */
    override fun onRestart() {
        super.onRestart()
        val lm = findViewById<RecyclerView>(R.id.rv_template)?.layoutManager as? LinearLayoutManager ?: return
        val pos = lm.findFirstCompletelyVisibleItemPosition()
        // -1 means no card is completely visible, so nothing is refreshed.
        if (pos == -1) return
        val item = items?.get(pos) ?: return
        if (item is ResourceInfo) showCardInfo(item) else hideNext()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Ad cards get no next button or hint, but they keep their layout space.
     */
    private fun hideNext() {
        findViewById<LinearLayout>(R.id.ll_next).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_download_file_size).visibility = View.INVISIBLE
    }

    override fun onResume() {
        super.onResume()
        // The pending-tip flag is cleared even when ads are disabled, so the dialog is offered at
        // most once per flag.
        if (AppState.INSTANCE.isTipPending) {
            AppState.INSTANCE.isTipPending = false
            if (UserState.isAdEnabled()) {
                showRewardDialog()
            }
        }
    }

    /**
     * Flips only on success: a value of 1 becomes 0, and anything else (including null) becomes 1.
     * A failure leaves the item untouched.
     */
    private fun updateFavourite(position: Int, success: Boolean) {
        val list = items ?: return
        if (position >= 0 && position < list.size) {
            val item = items?.get(position) as? ResourceInfo ?: return
            if (success) {
                item.favorite = if (item.favorite == null || item.favorite != 1) 1 else 0
                adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * The request runs on the IO dispatcher. The list and the toasts are updated on Main. Both the
     * success and the failure toasts depend on the direction of the change.
     */
    private fun toggleFavourite(isAdd: Boolean, id: String, position: Int) {
        scope?.launch(Dispatchers.Main) {
            try {
                withContext(Dispatchers.IO) { TemplateRepository.setFavourite(id, isAdd) }
                updateFavourite(position, true)
                if (isAdd) {
                    ToastUtil.showText(this@TemplateDetailActivity, getString(cn.selvorix.R.string.nq))
                } else {
                    ToastUtil.showText(this@TemplateDetailActivity, getString(cn.selvorix.R.string.e0))
                }
            } catch (e: ApiException) {
                updateFavourite(position, false)
                if (isAdd) {
                    ToastUtil.showText(this@TemplateDetailActivity, getString(cn.selvorix.R.string.np))
                } else {
                    ToastUtil.showText(this@TemplateDetailActivity, getString(cn.selvorix.R.string.dz))
                }
            }
        }
    }

    // Puts the next loaded native ad in place of an ad slot that has no ad yet.
    private fun refillAd(position: Int) {
        // If the next ad is missing or still empty, the slot is left as it is; otherwise the whole
        // list is rebound.
        val adItem = previewAdapter?.takeNextAd() ?: return
        if (adItem.nativeAd.nativeAd == null) return
        items?.set(position, adItem)
        adapter?.setData(items ?: emptyList())
    }

    /**
     * Replaces any earlier indicator, counting ad cards as pages so it matches adapter positions.
     */
    private fun buildIndicator() {
        val indicator = PageIndicatorView(this)
        indicator.setParams(
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        indicator.setSpacing(cn.selvorix.R.dimen.eo)
        indicator.setSelectedColor(cn.selvorix.R.color.by)
        indicator.setUnselectedColor(cn.selvorix.R.color.si)
        indicator.setRadius(cn.selvorix.R.dimen.eo).setSelectedRadius(cn.selvorix.R.dimen.eo)
        indicator.setCount(items?.size ?: 0)
        findViewById<LinearLayout>(R.id.ll_indicator)?.removeAllViews()
        findViewById<LinearLayout>(R.id.ll_indicator)?.addView(indicator)
        pageNavigator = indicator
    }

    private fun showCardInfo(item: ResourceInfo) {
        // Points the downloader at this card, then resets the button to its plain label before
        // deciding whether to show the unlock hint.
        downloadController?.refresh(item)
        findViewById<LinearLayout>(R.id.ll_next).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_next).setBackgroundResource(cn.selvorix.R.drawable.f_)
        findViewById<ImageView>(R.id.iv_next).visibility = View.GONE
        findViewById<TextView>(R.id.tv_download_file_size).visibility = View.GONE
        val nextText = getString(cn.selvorix.R.string.agf)
        findViewById<TextView>(R.id.tv_next).text = nextText
        // Paid templates that can still be unlocked show the unlock hint next to the button.
        if (item.price > 0 && !UserState.isVip() && !item.isFree && isUnlockEnabled &&
            !UnlockedTemplateStore.isUnlocked(item.id)
        ) {
            findViewById<ImageView>(R.id.iv_next).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_download_file_size).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_next).setImageResource(cn.selvorix.R.drawable.al0)
            findViewById<TextView>(R.id.tv_download_file_size).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_download_file_size).textSize = 12.0f
            // Colors only the inserted substring, found by indexOf, from its start to its start
            // plus its length.
            val hint = getString(cn.selvorix.R.string.aq6, getString(cn.selvorix.R.string.pt))
            val spannable = SpannableString(hint)
            val span = ForegroundColorSpan(ContextCompat.getColor(this, cn.selvorix.R.color.d6))
            val start = hint.indexOf(getString(cn.selvorix.R.string.pt))
            spannable.setSpan(
                span, start,
                hint.indexOf(getString(cn.selvorix.R.string.pt)) + getString(cn.selvorix.R.string.pt).length, 17
            )
            findViewById<TextView>(R.id.tv_download_file_size).text = spannable
        }
    }
}
