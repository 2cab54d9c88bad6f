/*
 * Hosts the bottom-tab home screen: a MainViewPager whose pages (home, and with fullFeatures an
 * optional discovery page and mine) come from buildPageList and MainTabAdapter. onCreate reads the
 * extra_tag and notification_extra_tag intent extras. It then either dispatches them and hands off
 * to MainCameraActivity, or builds tabs and pager before dispatching them to handleExtraTag and
 * handleNotificationTag; onNewIntent repeats that dispatch for later intents. After onPostCreate,
 * handleInit picks one delayed UI-handler message in a fixed priority order. The selectXTab
 * methods and StatusBarColor keep the highlighted tab and the status-bar colour in step, and
 * showSplashAd with finishOnResume routes leaving through an interstitial.
 */
package cn.selvorix

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.filter.camera.lite.R as LiteR
import com.bramerel.edit.free.CameraApp
import com.bramerel.edit.free.activity.CommonSplashAdActivity
import com.bramerel.edit.free.template.RecommendPlayListActivity
import com.bramerel.edit.free.view.EnforceDialogView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import selvorix.AdManager
import selvorix.AdPreloader
import selvorix.AdSlotIds
import selvorix.AppInitializer
import app.link.route.deeplink.ConfigManager
import app.ad.splash.UserAttribution
import selvorix.AppSessionHelper
import selvorix.BaseActivity
import selvorix.CameraLauncher
import selvorix.CircleProgressBar
import selvorix.ClickGuard
import selvorix.ConfigReader
import selvorix.DeepLinkRouter
import selvorix.EventTracker
import selvorix.ExperimentConfig
import selvorix.FeatureFlags
import selvorix.HomeFragment
import selvorix.HomeSourceTracker
import selvorix.LaunchFlag
import selvorix.LaunchModeHelper
import selvorix.MainViewPager
import selvorix.NetworkGate
import selvorix.NotificationReporter
import selvorix.PermissionChecker
import androidx.core.content.ContextCompat as PermissionCompat
import selvorix.PopupGate
import selvorix.PopupType
import selvorix.PrivacyConfig
import selvorix.PrivacyDialogState
import selvorix.ResultBus
import selvorix.SplashState
import sugar.SettingsActivity
import ads.fullscreen.ViewParams as SplashViewConfig
import selvorix.StatusBarColor
import selvorix.TabPagerAdapter
import selvorix.TabType
import selvorix.WebLauncher

class MainActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Runs from onPostCreate after CameraApp.FIRST_START_DELAY and picks one follow-up by
         * testing conditions in priority order, returning on the first match. The order is:
         * permission check with config flag (1012), privacy overlay, launch source containing
         * gift_pack (1006), first-page popup (1009), network gate (1011), then 1006 or 1004 by
         * launch mode. Each follow-up is posted 500 ms later on the UI handler. The privacy branch
         * posts nothing and leaves its follow-up to onResume through showingPrivacy.
         */
        private fun handleInit(activity: MainActivity) {
            AppSessionHelper.preload(activity, 72)
            if (!PermissionChecker.check(PermissionChecker.Kind.PICKU)
                && ConfigReader.readFlag(true)) {
                activity.getUiHandler().sendEmptyMessageDelayed(1012, 500L)
                return
            }
            // Shows the overlay and sets showingPrivacy before asking for the phone permission;
            // the next onResume hides the overlay and posts the popup or network message.
            // markShown records the display, so later launches go by
            // PrivacyDialogState.shouldShow.
            if (PrivacyDialogState.shouldShow(activity.application)) {
                activity.findViewById<FrameLayout>(LiteR.id.privacy_root_layout).visibility = View.VISIBLE
                activity.findViewById<TextView>(LiteR.id.tip).setText(R.string.acb)
                activity.showingPrivacy = true
                activity.requestPhonePermission()
                PrivacyDialogState.markShown(activity.application)
                return
            }
            val pageSource = activity.getLaunchSource()
            // A null launch source fails the == true test, so only a source containing gift_pack
            // takes this path; onNewIntent applies the same check to later intents.
            if (pageSource?.contains("gift_pack") == true) {
                activity.getUiHandler().sendEmptyMessageDelayed(1006, 500L)
                activity.setEntrySource("gift_notification")
                EventTracker.trackEntry("gift_notification", "gift_notification", LaunchModeHelper.getModeLabel(activity))
                return
            }
            if (PopupGate.shouldShow(activity, PopupType.TYPE_FIRST_PAGE)) {
                activity.getUiHandler().sendEmptyMessageDelayed(1009, 500L)
                return
            }
            // All four tests must pass; the !NetworkGate.isShown() test stops this message from
            // being posted again once the gate reports its dialog as shown.
            if (activity.isForeground() && NetworkGate.isOpen()
                && activity.canShowDialog() && !NetworkGate.isShown()) {
                activity.getUiHandler().sendEmptyMessageDelayed(1011, 500L)
                return
            }
            // Fallback: an active mode equal to MODE_FIRST gets the same 1006 message as the
            // gift-pack path; anything else gets 1004.
            if (LaunchModeHelper.isModeActive(activity)
                && activity.getLaunchMode() == LaunchModeHelper.LaunchMode.MODE_FIRST) {
                activity.getUiHandler().sendEmptyMessageDelayed(1006, 500L)
            } else {
                activity.getUiHandler().sendEmptyMessageDelayed(1004, 500L)
            }
        }
        /**
         * Moves the pager to index 1 and highlights the discover tab with a black status bar.
         * Index 1 holds discovery only when buildPageList added it, which takes both fullFeatures
         * and hasDiscoverTab. handleExtraTag posts this one second after a wallpaper_lock tag.
         */
        internal fun openHomeFeed(activity: MainActivity) {
            activity.findViewById<MainViewPager>(LiteR.id.main_view_pager).setCurrentItem(1)
            val fragment = activity.pagerAdapter?.findFragment("home") as? HomeFragment
            fragment?.scrollToTop()
            activity.selectDiscoverTab()
            StatusBarColor.update(activity, Color.BLACK)
        }
        /**
         * Same steps as openHomeFeed; handleExtraTag posts it for the wallpaper tag.
         */
        internal fun openHomeFeedForWallpaper(activity: MainActivity) {
            activity.findViewById<MainViewPager>(LiteR.id.main_view_pager).setCurrentItem(1)
            val fragment = activity.pagerAdapter?.findFragment("home") as? HomeFragment
            fragment?.scrollToTop()
            activity.selectDiscoverTab()
            StatusBarColor.update(activity, Color.BLACK)
        }
    }


    /**
     * Request code for the READ_PHONE_STATE request in requestPhonePermission.
     */
    private val permissionCode = 1000

    /**
     * Written by the home fragment's scroll-state listener in MainTabAdapter. While true, tapping
     * the home tab or a wallpaper tag that returns to page 0 also scrolls the home feed to the
     * top.
     */
    internal var homeRefreshPending = false
    private var pagerAdapter: TabPagerAdapter? = null
    /**
     * Read from notification_extra_tag only on a fresh create and left null after state restore,
     * so a recreated activity does not replay the notification action; onNewIntent always rereads
     * it.
     */
    private var notificationTag: String? = null
    private var pageSource: String? = null
    /**
     * Set once the exit interstitial is shown; onRestart then finishes the activity instead of
     * showing the home screen again.
     */
    private var finishOnResume = false
    /**
     * True from when handleInit shows the privacy overlay until the next onResume hides it.
     */
    private var showingPrivacy = false
    /**
     * Read once at construction. Swaps which of the two tap targets a7n and akf calls
     * openCameraPage and which calls CameraLauncher, and swaps their report names camera_tab and
     * cutout_tab.
     */
    private val useAltLayout = ExperimentConfig.isAltLayout()
    private var extraTag: String? = null
    /**
     * Read once. Decides whether the discovery page and tabs 2 and 3 exist, and shifts the mine
     * page index and the reported tab positions to match.
     */
    private val hasDiscoverTab = PrivacyConfig.isDiscoverEnabled()

    /**
     * updateTab2Style runs before the layout branch below, so the branch's tab 2 icon and label
     * are the ones that stay. Tabs 2 and 3 are hidden together when hasDiscoverTab is false.
     */
    private fun initTabs() {
        findViewById<MainViewPager>(LiteR.id.main_view_pager).setNoScroll(true)
        findViewById<LinearLayout>(LiteR.id.ll_tab_1).setOnClickListener(this)
        findViewById<LinearLayout>(LiteR.id.ll_tab_2).setOnClickListener(this)
        findViewById<LinearLayout>(LiteR.id.ll_tab_4).setOnClickListener(this)
        findViewById<LinearLayout>(LiteR.id.ll_tab_3).setOnClickListener(this)
        findViewById<LinearLayout>(LiteR.id.rl_shutter_tab).setOnClickListener(this)
        selectHomeTab()
        updateTab2Style()
        findViewById<LinearLayout>(LiteR.id.ll_tab_4).visibility = View.VISIBLE
        findViewById<LinearLayout>(LiteR.id.ll_tab_3).visibility = if (hasDiscoverTab) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(LiteR.id.ll_tab_2).visibility = if (hasDiscoverTab) View.VISIBLE else View.GONE
        if (useAltLayout) {
            findViewById<ImageView>(LiteR.id.iv_shutter_icon)?.setImageResource(R.drawable.a82)
            findViewById<TextView>(LiteR.id.tv_shutter_title)?.text = getString(R.string.ada)
            findViewById<ImageView>(LiteR.id.iv_tab_2)?.setImageResource(R.drawable.a1d)
            findViewById<TextView>(LiteR.id.tv_tab_2)?.let {
                it.setText(R.string.a6b)
                it.setTextColor(ContextCompat.getColor(this, R.color.fb))
            }
        } else {
            findViewById<ImageView>(LiteR.id.iv_shutter_icon)?.setImageResource(R.drawable.a83)
            findViewById<TextView>(LiteR.id.tv_shutter_title)?.text = getString(R.string.a6b)
            findViewById<ImageView>(LiteR.id.iv_tab_2)?.setImageResource(R.drawable.a81)
            findViewById<TextView>(LiteR.id.tv_tab_2)?.let {
                it.setText(R.string.ada)
                it.setTextColor(ContextCompat.getColor(this, R.color.fb))
            }
        }
        // Binds the enforce dialog view to this activity; getEnforceDialogView returns the same
        // view.
        findViewById<EnforceDialogView>(LiteR.id.enforce_dialog_view)?.bindLifecycle(this)
    }
    /**
     * Leaving goes through showSplashAd, which finishes the activity itself when no ad is ready.
     */
    override fun onShowExitAd() {
        showSplashAd()
    }

    /**
     * tabNumStr is the number of tabs (5 with discovery, 3 without) and tabPos the 1-based slot.
     * For example, with hasDiscoverTab false, a tap on akf reports url "2" and a7p reports "3". An
     * id not listed keeps home_tab at position 1.
     */
    private fun reportTabClick(viewId: Int) {
        val tabNumStr = if (hasDiscoverTab) "5" else "3"
        var tabName = "home_tab"
        var tabPos = "1"
        when (viewId) {
            R.id.a7n -> {
                tabName = if (useAltLayout) "cutout_tab" else "camera_tab"
                tabPos = "2"
            }
            R.id.a7o -> {
                tabName = "faxian_tab"
                tabPos = "4"
            }
            R.id.akf -> {
                tabName = if (useAltLayout) "camera_tab" else "cutout_tab"
                tabPos = if (hasDiscoverTab) "3" else "2"
            }
            R.id.a7p -> {
                tabName = "wode_tab"
                tabPos = if (hasDiscoverTab) "5" else "3"
            }
        }
        EventTracker.trackClick(
            "home_page",
            player_id = tabName,
            outsource = tabNumStr,
            url = tabPos
        )
    }

    // Exit interstitial; the activity finishes once the ad is closed.
    private fun showSplashAd() {
        // The layout is inflated with the application context and no parent and handed to the ad
        // through SplashViewConfig. When isAdReady says no, the activity finishes at once, so
        // leaving never waits on an ad.
        val splashView = View.inflate(applicationContext, R.layout.n9, null) as ViewGroup
        val splashAd = AppSessionHelper.getInterstitialAd(this)
        if (!AppSessionHelper.isAdReady(splashAd)) {
            finish()
            return
        }
        splashAd?.setAdListener(SplashAdListener(splashAd, this))
        val state = SplashViewConfig.Builder(splashView).build()
        splashAd?.show(state)
        // If the user comes back through onRestart without closing the ad, the activity finishes
        // there.
        finishOnResume = true
    }

    /**
     * After the base release, frees the preloaded ads for slots 94 and 100.
     */
    override fun onReleaseAds() {
        super.onReleaseAds()
        AdPreloader.release(AdSlotIds.of(94))
        AdPreloader.release(AdSlotIds.of(100))
    }

    override fun getAdSceneIds(): ArrayList<Int> {
        return arrayListOf(6, 7, 8, 9, 10, 12, 11)
    }

    override fun getEnforceDialogView(): EnforceDialogView? {
        return findViewById<EnforceDialogView>(LiteR.id.enforce_dialog_view)
    }

    /**
     * Maps extra_tag to one action; null or unknown tags do nothing. camera_lock and more_lock set
     * LaunchFlag back to true after onCreate set it false for a non-empty tag. The wallpaper tags
     * either open the discover feed after a one-second delay or return to page 0 and the home tab.
     */
    private fun handleExtraTag() {
        when (extraTag) {
            "camera" -> CommonSplashAdActivity.startActivity(
                this, "xapplink://cn.selvorix/takephoto", "wallpaper"
            )
            "camera_lock" -> {
                CameraLauncher.launch(
                    this, "camera_lock", true, false
                )
                LaunchFlag.update(true)
            }
            "album" -> CommonSplashAdActivity.startActivity(
                this, "xapplink://cn.selvorix/select_photo?EnableCameraIcon=true&EDIT_MODE=1", "wallpaper"
            )
            "more_lock" -> {
                RecommendPlayListActivity.startActivity(this)
                LaunchFlag.update(true)
            }
            "setting" -> CommonSplashAdActivity.startActivity(
                this, "xapplink://cn.selvorix/setting", "wallpaper"
            )
            "wallpaper" -> {
                // Starts CommonSplashAdActivity with an empty link and then also changes which tab
                // this screen shows behind it.
                CommonSplashAdActivity.startActivity(this, "", "wallpaper")
                if (ExperimentConfig.openDiscoverOnWallpaper() && PrivacyConfig.isDiscoverEnabled()) {
                    // Posting on the tab 4 view runs openHomeFeedForWallpaper on the UI thread one
                    // second later.
                    findViewById<LinearLayout>(LiteR.id.ll_tab_4).postDelayed({ openHomeFeedForWallpaper(this) }, 1000L)
                } else {
                    findViewById<MainViewPager>(LiteR.id.main_view_pager).setCurrentItem(0)
                    if (homeRefreshPending) {
                        val f = pagerAdapter?.findFragment("home") as? HomeFragment
                        f?.scrollToTop()
                    }
                    selectHomeTab()
                }
            }
            "wallpaper_lock" -> {
                // Same two outcomes as wallpaper, but nothing is started first and the discover
                // path uses openHomeFeed.
                if (ExperimentConfig.openDiscoverOnWallpaperLock() && PrivacyConfig.isDiscoverEnabled()) {
                    findViewById<LinearLayout>(LiteR.id.ll_tab_4).postDelayed({ openHomeFeed(this) }, 1000L)
                } else {
                    findViewById<MainViewPager>(LiteR.id.main_view_pager).setCurrentItem(0)
                    if (homeRefreshPending) {
                        val f = pagerAdapter?.findFragment("home") as? HomeFragment
                        f?.scrollToTop()
                    }
                    selectHomeTab()
                }
            }
            else -> {}
        }
    }

    /**
     * Taps that ClickGuard.canClick() rejects are dropped before any page change or report. Every
     * accepted tap, including an id not listed below, ends in reportTabClick.
     */
    override fun onClick(v: View) {
        if (!ClickGuard.canClick()) {
            return
        }

        when (v.id) {
            R.id.a7m -> {
                // Index 0 is always home, since buildPageList adds it first.
                findViewById<MainViewPager>(LiteR.id.main_view_pager).currentItem = 0
                selectHomeTab()
                if (homeRefreshPending) {
                    val f = pagerAdapter?.findFragment("home") as? HomeFragment
                    f?.scrollToTop()
                }
                StatusBarColor.update(this, Color.WHITE)
            }
            R.id.a7n -> {
                if (useAltLayout) {
                    openCameraPage()
                } else {
                    CameraLauncher.launch(this, "home", true, false)
                }
                StatusBarColor.update(this, Color.WHITE)
            }
            R.id.a7o -> {
                // Index 1 is discovery only when hasDiscoverTab is true; without it, index 1 is
                // mine.
                findViewById<MainViewPager>(LiteR.id.main_view_pager).currentItem = 1
                val f = pagerAdapter?.findFragment("home") as? HomeFragment
                f?.scrollToTop()
                selectDiscoverTab()
                StatusBarColor.update(this, Color.BLACK)
            }
            R.id.a7p -> {
                // Mine sits at index 2 when discovery is present (home, discovery, mine) and at
                // index 1 otherwise (home, mine).
                findViewById<MainViewPager>(LiteR.id.main_view_pager)
                    .setCurrentItem(
                        if (hasDiscoverTab) 2 else 1
                    )
                val f = pagerAdapter?.findFragment("home") as? HomeFragment
                f?.scrollToTop()
                selectMineTab()
                StatusBarColor.update(this, Color.WHITE)
            }
            R.id.akf -> {
                if (!useAltLayout) {
                    openCameraPage()
                    StatusBarColor.update(this, Color.WHITE)
                } else {
                    CameraLauncher.launch(this, "home", true, false)
                    StatusBarColor.update(this, Color.WHITE)
                }
            }
        }
        reportTabClick(v.id)
    }

    /**
     * Returns false for every message, so this activity itself acts on none of the codes that
     * handleInit, onResume, onRestart and onNewIntent post.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.ao
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both tags are read before the camera-home branch so they can be dispatched before the
        // hand-off.
        extraTag = intent?.getStringExtra("extra_tag")
        notificationTag = if (savedInstanceState == null) intent?.getStringExtra("notification_extra_tag") else null
        // LaunchFlag goes false whenever either tag is non-empty. For example, extra_tag camera
        // with no notification tag sets it false, and so does a notification tag on its own.
        if (notificationTag.isNullOrEmpty()) {
            if (!extraTag.isNullOrEmpty()) {
                LaunchFlag.update(false)
            }
        } else {
            LaunchFlag.update(false)
        }
        // In camera-home mode the tags are dispatched here, MainCameraActivity is started and this
        // activity finishes without building tabs or pager.
        if (ExperimentConfig.isCameraHome()) {
            handleExtraTag()
            handleNotificationTag()
            startActivity(Intent(this, MainCameraActivity::class.java))
            finish()
            return
        }
        initTabs()
        initViewPager()
        // the newcomer guide: on a first launch of an ad-attributed user it opens the VIP page's guide, once the
        // attribution is known (and kept for the app's other readers)
        UserAttribution.query(this) { attr ->
            UserAttribution.save(this, attr)
            // Inside the attribution callback, after the result is saved, so ConfigManager is
            // initialised and then started only once attribution is stored.
            ConfigManager.INSTANCE.init(this)
            ConfigManager.INSTANCE.start(this)
        }
        // App and ad-manager setup run on an IO coroutine so they do not block onCreate; the ad
        // manager attaches this activity only after AppInitializer.init returns.
        CoroutineScope(Dispatchers.IO).launch {
            AppInitializer.init(application)
            AdManager.getInstance(application).attach(this@MainActivity)
        }
    }

    override fun initData() {
    }

    /**
     * Each known tag is reported as a notification_edit event, with the tag as the last argument,
     * before its action. bar only reports. ai_face opens its page only with fullFeatures. operate
     * reports the click with extra_title and then opens extra_url: xapplink links go through
     * DeepLinkRouter and anything else through WebLauncher.
     */
    private fun handleNotificationTag() {
        when (notificationTag) {
            "bar" -> EventTracker.trackEvent(
                "notification_edit", null, null, null, null, null, null, null, null, null,
                "bar"
            )
            "camera" -> {
                EventTracker.trackEvent(
                    "notification_edit", null, null, null, null, null, null, null, null, null,
                    "camera"
                )
                CameraLauncher.launch(
                    this, "bar", true, false
                )
            }
            "photo_edit" -> {
                EventTracker.trackEvent(
                    "notification_edit", null, null, null, null, null, null, null, null, null,
                    "photo_edit"
                )
                DeepLinkRouter.open(
                    "xapplink://cn.selvorix/select_photo?EnableCameraIcon=true&EDIT_MODE=1",
                    this,
                    "wallpaper"
                )
            }
            "ai_face" -> {
                EventTracker.trackEvent(
                    "notification_edit", null, null, null, null, null, null, null, null, null,
                    "ai_face"
                )
                if (FeatureFlags.fullFeatures) {
                    RecommendPlayListActivity.startActivity(this)
                }
            }
            "setup" -> {
                EventTracker.trackEvent(
                    "notification_edit", null, null, null, null, null, null, null, null, null,
                    "setup"
                )
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            "operate" -> {
                NotificationReporter.report(
                    "notification_notice",
                    "click",
                    intent?.getStringExtra("extra_title"),
                    "operate"
                )
                // The ?: return leaves when extra_url is absent, after the click report has
                // already been sent.
                val url = intent?.getStringExtra("extra_url") ?: return
                if (url.startsWith("xapplink")) {
                    DeepLinkRouter.open(url, this, "sys_notify")
                } else {
                    WebLauncher.open(this, "", url)
                }
            }
        }
    }
    /**
     * Asks only on API 23 and above and only while READ_PHONE_STATE is denied; below API 23
     * permissions are granted at install.
     */
    private fun requestPhonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && PermissionCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_DENIED) {
            requestPermissions(
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                permissionCode
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The adapter is set before the tags are dispatched because the wallpaper branches of
     * handleExtraTag move the pager and find the home fragment through pagerAdapter.
     */
    private fun initViewPager() {
        val pages = buildPageList()
        pagerAdapter = MainTabAdapter(this, pages, supportFragmentManager)
        findViewById<MainViewPager>(LiteR.id.main_view_pager).adapter =
            pagerAdapter
        pageSource?.let {
            HomeSourceTracker.track(
                this, "home_page", it
            )
        }
        findViewById<MainViewPager>(LiteR.id.main_view_pager)
            .addOnPageChangeListener(TabPageChangeListener())
        handleExtraTag()
        handleNotificationTag()
    }

    /**
     * The names feed MainTabAdapter.createFragment, and their order fixes the indexes onClick
     * uses. With fullFeatures and discovery the list is [home, discovery, mine]; with fullFeatures
     * only, [home, mine]; otherwise [home], and the bottom bar is hidden.
     */
    private fun buildPageList(): ArrayList<String> {
        val pages = ArrayList<String>()
        pages.add("home")
        if (FeatureFlags.fullFeatures) {
            if (hasDiscoverTab) {
                pages.add("discovery")
            }
            pages.add("mine")
            findViewById<LinearLayout>(LiteR.id.bottom_nav_view).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(LiteR.id.bottom_nav_view).visibility = View.GONE
        }
        return pages
    }

    fun launchCamera() {
        openCameraPage()
    }

    override fun showLoading() {
        super.showLoading()
        findViewById<CircleProgressBar>(LiteR.id.circle_progress_bar)
            ?.startProgress()
    }

    override fun hideLoading() {
        super.hideLoading()
        findViewById<CircleProgressBar>(LiteR.id.circle_progress_bar)
            ?.stopProgress()
    }

    /**
     * Selects only iv_tab_1 and colours tab 1's label fa and the others fb. The home icon goes
     * back to hg, replacing the refresh icon that MainTabAdapter may have set.
     */
    private fun selectHomeTab() {
        findViewById<ImageView>(LiteR.id.iv_tab_1).isSelected = true
        findViewById<ImageView>(LiteR.id.iv_tab_2).isSelected = false
        findViewById<ImageView>(LiteR.id.iv_tab_4).isSelected = false
        findViewById<ImageView>(LiteR.id.iv_tab_3).isSelected = false
        findViewById<ImageView>(LiteR.id.iv_tab_1)
            .setImageResource(R.drawable.hg)
        findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(
            ContextCompat.getColor(this, R.color.fa)
        )
        findViewById<TextView>(LiteR.id.tv_tab_2).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
        findViewById<TextView>(LiteR.id.tv_tab_4).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
        findViewById<TextView>(LiteR.id.tv_tab_3).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )

        findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(
            ContextCompat.getColor(this, R.color.fa)
        )
        findViewById<TextView>(LiteR.id.tv_tab_2).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
        findViewById<TextView>(LiteR.id.tv_tab_4).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
    }

    /**
     * Selects iv_tab_4 and colours tab 4's label fa. Tab 1's icon and label go back to hg and qo,
     * the pair MainTabAdapter uses when the home feed is not refreshing.
     */
    private fun selectMineTab() {
        findViewById<ImageView>(LiteR.id.iv_tab_1).isSelected = false
        findViewById<ImageView>(LiteR.id.iv_tab_2).isSelected = false
        findViewById<ImageView>(LiteR.id.iv_tab_4).isSelected = true
        findViewById<ImageView>(LiteR.id.iv_tab_3).isSelected = false
        findViewById<ImageView>(LiteR.id.iv_tab_1)
            .setImageResource(R.drawable.hg)
        findViewById<TextView>(LiteR.id.tv_tab_1).setText(R.string.qo)
        findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
        findViewById<TextView>(LiteR.id.tv_tab_2).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
        findViewById<TextView>(LiteR.id.tv_tab_4).setTextColor(
            ContextCompat.getColor(this, R.color.fa)
        )
        findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
        findViewById<TextView>(LiteR.id.tv_tab_2).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
        findViewById<TextView>(LiteR.id.tv_tab_4).setTextColor(
            ContextCompat.getColor(this, R.color.fa)
        )
        findViewById<TextView>(LiteR.id.tv_tab_3).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
    }

    /**
     * Same pattern with iv_tab_3 selected; onResume and setupStatusBarStyle read iv_tab_3's
     * selected state to choose the black status bar.
     */
    private fun selectDiscoverTab() {
        findViewById<ImageView>(LiteR.id.iv_tab_1).isSelected = false
        findViewById<ImageView>(LiteR.id.iv_tab_2).isSelected = false
        findViewById<ImageView>(LiteR.id.iv_tab_4).isSelected = false
        findViewById<ImageView>(LiteR.id.iv_tab_3).isSelected = true
        findViewById<ImageView>(LiteR.id.iv_tab_1)
            .setImageResource(R.drawable.hg)
        findViewById<TextView>(LiteR.id.tv_tab_1).setText(R.string.qo)
        findViewById<TextView>(LiteR.id.tv_tab_1).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
        findViewById<TextView>(LiteR.id.tv_tab_2).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
        findViewById<TextView>(LiteR.id.tv_tab_4).setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
        findViewById<TextView>(LiteR.id.tv_tab_3).setTextColor(
            ContextCompat.getColor(this, R.color.fa)
        )
    }

    /**
     * A default for tab 2 only; initTabs sets the icon and label again right after, in either
     * layout branch.
     */
    private fun updateTab2Style() {
        findViewById<ImageView>(LiteR.id.iv_tab_2)?.setImageResource(R.drawable.a1d)
        findViewById<TextView>(LiteR.id.tv_tab_2)?.setText(R.string.a6b)
        findViewById<TextView>(LiteR.id.tv_tab_2)?.setTextColor(
            ContextCompat.getColor(this, R.color.fb)
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs after handleInit showed the privacy overlay. It hides the overlay and posts the
        // first-page popup (1009) or else the network-gate message (1011), in handleInit's order,
        // then clears the flag so it runs only once.
        if (showingPrivacy) {
            findViewById<FrameLayout>(LiteR.id.privacy_root_layout).visibility = View.GONE
            if (PopupGate.shouldShow(
                    this,
                    PopupType.TYPE_FIRST_PAGE
                )
            ) {
                getUiHandler().sendEmptyMessageDelayed(1009, 500L)
            } else if (isForeground() && NetworkGate.isOpen()
                && canShowDialog() && !NetworkGate.isShown()
            ) {
                getUiHandler().sendEmptyMessageDelayed(1011, 500L)
            }
            showingPrivacy = false
        }
        // Black only while iv_tab_3 is selected; white otherwise, including when the view is not
        // found.
        val isHome = findViewById<ImageView>(LiteR.id.iv_tab_3)?.isSelected ?: false
        StatusBarColor.update(this, if (isHome) Color.BLACK else Color.WHITE)
    }

    /** The status bar of the tab shown; pages hosted here ask for it through LaunchHelper.applyStatusBarStyle. */
    fun setupStatusBarStyle() {
        val isHome = findViewById<ImageView>(LiteR.id.iv_tab_3)?.isSelected ?: false
        StatusBarColor.update(this, if (isHome) Color.BLACK else Color.WHITE)
    }

    /**
     * Clears the adapter, detaches it from the pager and sets LaunchFlag back to true.
     */
    override fun onDestroy() {
        super.onDestroy()
        pagerAdapter?.clear()
        pagerAdapter = null
        findViewById<MainViewPager>(LiteR.id.main_view_pager)?.adapter = null
        LaunchFlag.update(true)
    }

    /**
     * setIntent comes first so the handlers' reads of intent, such as extra_title and extra_url,
     * see the new one. Unlike onCreate, the notification tag is read without a saved-state check
     * and LaunchFlag is not changed here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (getLaunchSource()?.contains("gift_pack") == true) {
            getUiHandler().sendEmptyMessageDelayed(
                1006,
                500L
            )
            setEntrySource("gift_notification")
            EventTracker.trackEntry(
                "gift_notification",
                "gift_notification",
                LaunchModeHelper.getModeLabel(this)
            )
        }
        extraTag = intent?.getStringExtra("extra_tag")
        notificationTag = intent?.getStringExtra("notification_extra_tag")
        handleExtraTag()
        handleNotificationTag()
    }

    /**
     * Resets the status bar to white on every pause; onResume picks the tab's colour again.
     */
    override fun onPause() {
        super.onPause()
        StatusBarColor.update(this, Color.WHITE)
    }

    /**
     * Clears SplashState.active and schedules handleInit after CameraApp.FIRST_START_DELAY, so the
     * startup decisions run once per create.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        SplashState.active = false
        getUiHandler().postDelayed(
            { handleInit(this) },
            CameraApp.FIRST_START_DELAY
        )
    }

    /**
     * Order matters: a shown exit ad finishes the activity first, and while an ad is showing
     * nothing else runs. Otherwise the first-page popup is posted again (1009) when it is due and
     * not already showing.
     */
    override fun onRestart() {
        super.onRestart()
        if (finishOnResume) {
            finish()
            return
        }
        if (isAdShowing()) {
            return
        }
        if (!PopupGate.isShowing() && PopupGate.shouldShow(
                this,
                PopupType.TYPE_FIRST_PAGE
            )
        ) {
            getUiHandler().sendEmptyMessageDelayed(
                1009, 500L
            )
        }
    }

    /**
     * Request code 1100 also posts event 4 on ResultBus; every result is then forwarded to the
     * fragment at the HOME tab index.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1100) {
            ResultBus.post(ResultBus.Event(4))
        }
        getTabFragment(TabType.HOME)?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Uses the enum ordinal as the page index, so TabType's declaration order has to match the
     * page order from buildPageList.
     */
    private fun getTabFragment(type: TabType): Fragment? {
        return pagerAdapter?.getItem(type.ordinal)
    }
}
