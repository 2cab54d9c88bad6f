/*
 * Hosts the app's main screen and its exit flow. onCreate calls loadMainFragment, which may hand
 * off to another screen and finish; otherwise it copies launch-intent extras into a MainFragment,
 * installs it and starts promotion loading, while preLoadGoodList loads goods groups in the
 * background. A back press either shows a recommendation dialog or needs a second press within the
 * exit interval, and both routes reach exitApp. exitApp shows a cached interstitial or finishes at
 * once, and isSplashShown makes onRestart finish the activity after that ad has been shown.
 */
package cn.minomex

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import selvorix.SplashAdCallback
import selvorix.SplashAd2
import ads.fullscreen.ViewParams
import app.paging.BaseActivity
import selvorix.AppSessionHelper
import app.camera.util.PageType
import app.camera.util.GamelyPlayConfig
import app.camera.util.TimeThrottle
import app.camera.util.VipCache
import app.lite.core.home.recommend.FunctionGuideDialog
import selvorix.EventTracker
import app.core.common.ui.ToastUtil
import app.promotion.PromotionManager
import app.ads.nativefeed.AdBanner
import app.screen.core.base.style.CutoutParams
import app.screen.core.base.style.LayoutHandler
import app.ads.nativefeed.PopupController
import app.screen.core.config.owner.ActivityOwner
import app.statusbar.main.StatusBarHelper
import cn.selvorix.R
import app.ad.splash.MainFragment
import app.ad.splash.UserAttribution
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.about.IntentLauncher
import sugar.ScreenSetup

class MainActivity : BaseActivity() {
    // 当前是否在闪屏显示中
    private var isSplashShown = false
    /**
     * Created only in loadMainFragment; it stays null when that method hands off and finishes, so
     * onNewIntent then forwards nothing.
     */
    private var mainFragment: MainFragment? = null
    /**
     * Starts at 0, so the first press always gives a difference above the interval and shows the
     * toast.
     */
    private var lastBackPressTime: Long = 0
    private val handler = Handler(Looper.getMainLooper())
    private val exitIntervalMs = 2000

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // With this type enabled, a press that fails the throttle is swallowed. A press that
        // passes it with no recommend items falls through to the double-press check below.
        if (GamelyPlayConfig.isTypeEnabled(PageType.TYPE_EXIT_APP)) {
            if (TimeThrottle.passesHalfSecondThrottle()) {
                val featuredData = GamelyPlayConfig.getRecommendItems(this)
                if (featuredData != null && featuredData.isNotEmpty()) {
                    val mExitDialogFragment = FunctionGuideDialog.Companion().newInstance()
                    mExitDialogFragment.setClickListener {
                        exitApp()
                    }
                    mExitDialogFragment.show(supportFragmentManager, "ExitAppDialogFragment")
                    return
                }
            } else {
                return
            }
        }


        //无推荐或不展示推荐的问题
        val currentTime = System.currentTimeMillis()

        // Example: a press at 10000 ms shows the toast and is stored, and a press at 11500 ms
        // (difference 1500, not over 2000) exits. A press at 12500 ms instead gives 2500, so it
        // toasts again and becomes the new reference.
        if (currentTime - lastBackPressTime > exitIntervalMs) {
            ToastUtil.showToast(this, R.string.cn)
            lastBackPressTime = currentTime
            return
        }

        // Logged only on the double-press route, not when exit goes through the dialog.
        EventTracker.trackEvent("back_system", "home_page")

        exitApp()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("qpweg", "main onCreate")
        // The preload runs even if loadMainFragment has finished the activity. Its coroutine is
        // tied to lifecycleScope, so it is cancelled when the activity is destroyed.
        loadMainFragment()
        preLoadGoodList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null)
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val extraTag = intent?.getStringExtra("extra_tag")
        val nId = intent?.getStringExtra("notification_extra_tag")
        val sTag = intent?.getStringExtra("shortcutTag")
        // Only non-null extras are forwarded, each to its own handler on the existing fragment.
        mainFragment?.let { fragment ->
            extraTag?.let { fragment.handleExtraTag(this, it) }
            nId?.let { fragment.handleNotificationTag(this, nId) }
            sTag?.let { fragment.handleShortcutTag(this, sTag) }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // 如果闪屏正在显示，关闭当前Activity
        if (isSplashShown) {
            finish()
        }
    }

    public override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    fun setupStatusBarStyle() {
        // Builds a full-screen, transparent configuration with the cutout tag and applies it to
        // this activity.
        ScreenSetup.setup(
            this,
            ActivityOwner.Builder().apply {
                setFullScreen(true)
                setTransparent(true)
                setParams(
                    CutoutParams(
                        "cutout"
                    )
                )
                setTag("cutout")
                setAllowRotation(true)
                setPopupController(PopupController())
                setAdBanner(AdBanner())
                setLayoutHandler(LayoutHandler())
                setOrientation(4)
            }.build()
        )
    }


    fun loadMainFragment() {
        // Two early exits: a redirect leaves without a fragment, and when isUnnatural is false the
        // launcher opens another screen and this activity finishes.
        if (app.ad.splash.SplashRedirect.redirectIfUnknown(this)) return
        if (!UserAttribution.isUnnatural(this)) {
            IntentLauncher.INSTANCE.launch(this, null)
            finish()
            return
        }
        // Reuses an existing instance. commitAllowingStateLoss does not throw if the state was
        // already saved.
        if (mainFragment == null) {
            mainFragment = MainFragment()
        }
        mainFragment?.let {
            it.setShortcutTag(intent?.getStringExtra("shortcutTag"))
            it.setPendingNotificationTag(intent?.getStringExtra("notification_extra_tag"))
            it.setExtraTag(intent?.getStringExtra("extra_tag"), )
            it.setExtraToWhere(intent?.getStringExtra("extra_to_where"))
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.sz, it, "MainFragment")
                .commitAllowingStateLoss()

        }
        // Reached only on the fragment path.
        PromotionManager.tryLoadPromotionData(this)

    }


    fun preLoadGoodList() {
        // Fire and forget / async preload
        lifecycleScope.launch {
            try {
                // Loading runs off the main thread, and any failure is only printed, so the
                // activity carries on without the data.
                withContext(Dispatchers.IO) {
                    VipCache.loadGoodsGroups()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both exit routes end here. The activity finishes either at once or when the ad is dismissed.
     */
    fun exitApp() {
        // 直接显示插屏广告，未就绪时关闭页面
            showSplashAd()
    }

    override fun initStatusBar() {
        StatusBarHelper.with(this).apply {
            setFullscreen(true)
            setStatusBarColor(R.color.s8)
            setNavigationBarColor(R.color.si)
            apply()
        }
    }

    /**
     * 显示闪屏
     */
    fun showSplashAd() {
        val splashView =
            View.inflate(applicationContext, R.layout.u8, null) as ViewGroup

        // 复用之前已经加载好的广告
        val interstitialAd: SplashAd2? = AppSessionHelper.getInterstitialAd(this)
        // With no ready ad the page closes right away and no listener is set.
        if (!AppSessionHelper.isAdReady(interstitialAd)) {
            finish()
            return
        }
        // The shown and clicked callbacks only log. Dismissal logs and then finishes, which ends
        // the exit.
        interstitialAd?.setAdListener(object : SplashAdCallback {
            override fun onAdShown() {
                val adSource: String = interstitialAd.source
                EventTracker.trackEvent("operation_inter_ad", null, "ad_impression", AppSessionHelper.getBusinessSource(), AppSessionHelper.getSourceType(), null, "inter", null, null, adSource)

            }
            override fun onAdDismissed() {
                val adSource: String = interstitialAd.source
                EventTracker.trackEvent("operation_inter_ad", null, "ad_close", AppSessionHelper.getBusinessSource(), AppSessionHelper.getSourceType(), null, "inter", null, null, adSource)

                finish()
            }
            override fun onAdClicked() {
                val adSource  = interstitialAd.source
                EventTracker.trackEvent("operation_inter_ad", null, "ad_click", AppSessionHelper.getBusinessSource(), AppSessionHelper.getSourceType(), null, "inter", null, null, adSource)

            }
        })
        val vp: ViewParams = ViewParams.Builder(splashView).build()
        interstitialAd?.show(vp)

        // Set after show is called, and read by onRestart.
        isSplashShown = true
    }

    override fun getLayoutResId(): Int {
        return R.layout.av
    }
}
