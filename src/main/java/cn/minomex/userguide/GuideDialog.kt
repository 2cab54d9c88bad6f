package cn.minomex.userguide

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import bolts.Task
import cn.selvorix.R
import com.filter.camera.lite.R as LiteR
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sugar.AssetAnimationView
import sugar.PageLauncher
import app.paging.BaseActivity
import app.common.lib.util.GlobalApp
import app.stats.events.TemplateTracker
import app.common.lib.util.event.sendGuideEvent
import app.common.lib.util.event.sendGuideView
import app.common.lib.util.state.AppContext
import app.common.lib.util.store.FeatureGate
import app.camera.util.VipCache
import app.feature.lib.ui.launch.BaseCallback
import app.link.route.deeplink.CrossAppHelper
import app.feature.lib.ui.launch.ResultHandler
import app.feature.lib.ui.launch.StatusBarHelper
import app.feature.lib.ui.retain.AdContainer
import app.feature.lib.ui.window.ProgressRequestBody
import app.feature.lib.vip.page.WindowsStatus
import app.gallery.picker.AlbumBucketPopup
import config.remote.lib.RemoteSettings
import config.text.lib.RemoteTexts

class GuideDialog : BaseActivity() {

    private var scaleAnimation: ScaleAnimation? = null
    private lateinit var mHandler: Handler
    private var isVip = false
    private var backPressed = false
    private var hasClickedTry = false

    override fun initStatusBar() {
        val windowFlagsHelper: ImmersionBar = ImmersionBar.with(this)
        windowFlagsHelper.hideBar(BarHide.FLAG_HIDE_BAR)
        windowFlagsHelper.fullScreen(true)
        windowFlagsHelper.init()
    }

    override fun getLayoutResId(): Int  = R.layout.al

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHandler = Handler(mainLooper)
        isVip = AlbumBucketPopup.isVip()
        if (!isVip) {
            findViewById<CardView>(LiteR.id.cardView).visibility = View.VISIBLE
            findViewById<View>(LiteR.id.baseView).visibility = View.VISIBLE
            findViewById<ImageView>(LiteR.id.cardView1).visibility = View.INVISIBLE
            val view = findViewById<AssetAnimationView>(LiteR.id.lottie_view)
            view?.let {
                it.setImageAssetsFolder("vip_i")
                it.setAnimation(R.raw.t)
                it.setInterruptWaitTime(1500)
                if (!it.isAnimating()) {
                    it.startAnimation()
                }

            }
        } else {
            findViewById<CardView>(LiteR.id.cardView).visibility = View.INVISIBLE
            findViewById<View>(LiteR.id.baseView).visibility = View.INVISIBLE
            findViewById<ImageView?>(LiteR.id.cardView1)?.setOnClickListener {
                TemplateTracker.track("guide_fourth", null, null, null, null, null, "hand", null)
                onTryClick()
            }
            findViewById<TextView>(LiteR.id.tvTry).setText(RemoteTexts.decode("hPMboL0", "模版已解锁！看看效果"))
        }
        sendGuideView("new_guide")
        findViewById<TextView>(LiteR.id.tvTry).setOnClickListener { _ ->
            TemplateTracker.track("guide_fourth", null, null, null, null, null, "hand", null)
            onTryClick()
        }

        findViewById<CardView?>(LiteR.id.cardView)?.setOnClickListener(View.OnClickListener {
            TemplateTracker.track("guide_fourth", null, null, null, null, null, "hand", null)
            onTryClick()
        }
        )
        startScaleAnimation(findViewById<TextView>(LiteR.id.tvTry))

        AdContainer.instance.loadAd()

        AdContainer.instance.getConfig()?.let { mRetainType ->
            var title: CharSequence = if (TextUtils.isEmpty(mRetainType.main_dialog_button)) GlobalApp.getGlobalContext().getText(R.string.z0) else mRetainType.main_dialog_button
            // The button shows at most 8 characters
            if (title.length > 8) {
                title = title.subSequence(0, 8).toString()
            }
            findViewById<TextView>(LiteR.id.tvTry).text = title
            val tips = if (TextUtils.isEmpty(mRetainType.tips)) GlobalApp.getGlobalContext().getText(R.string.yz) else mRetainType.tips
            findViewById<TextView>(LiteR.id.tvTips).setText(tips)
        }

        Task.callInBackground { preloadProducts() }
        preLoadGoodList()

        AppContext.setFlag(true)
        AppContext.setCount(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!backPressed) {
            sendGuideEvent("new_guide", action = "close")
        }
        mHandler.removeCallbacksAndMessages(null)
        if (scaleAnimation != null) scaleAnimation!!.cancel()
        scaleAnimation = null
    }

    override fun onResume() {
        super.onResume()
        if (isVip) {
            TemplateTracker.trackSimple("guide_fourth", "", "")
            // VIP users continue automatically after a configurable delay
            mHandler.postDelayed({
                TemplateTracker.track("guide_fourth", null, null, null, null, null, "auto", null)
                onTryClick()
            }, RemoteSettings.getLong("2Gmk18i", 3000L))
        }
    }

    fun startScaleAnimation(view: View?) {
        if (view == null) {
            return
        }

        if (scaleAnimation == null) {
            scaleAnimation = ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation?.setDuration(600)
            scaleAnimation?.setRepeatMode(Animation.REVERSE)
            scaleAnimation?.setRepeatCount(Animation.INFINITE)
        }

        view.startAnimation(scaleAnimation)
    }


    fun shakeTryButton() {
        if (scaleAnimation != null) scaleAnimation!!.cancel()

        val shakeAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.br)
        shakeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                startScaleAnimation(findViewById<TextView>(LiteR.id.tvTry))
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        findViewById<TextView>(LiteR.id.tvTry)?.startAnimation(shakeAnimation)
    }

    fun preLoadGoodList() {
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    VipCache.getGoodList()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onTryClick() {
        if (hasClickedTry) return
        if (AlbumBucketPopup.isVip()) {
            AlbumBucketPopup.refresh()
        }
        hasClickedTry = true
        sendGuideEvent("new_guide", action = "try")
        if (FeatureGate.isEnabled()) {
            PageLauncher.launcher.launch(this,
                WindowsStatus.Builder().apply {
                    setFlag(true)
                    setFullScreen(true)
                    setCutout(CrossAppHelper("cutout"))
                    setPage("new_guide")
                    setCancelable(true)
                    setListener(StatusBarHelper())
                    setCallback(BaseCallback())
                    setHandler(ResultHandler())
                    setRequestCode(4)
                }.build())
            finish()
        }
    }

    override fun onBackPressed() {
        sendGuideEvent("new_guide", action = "back")
        if (!FeatureGate.isLoggedIn()) {
            backPressed = true
            AppContext.setFlag(false)
            AppContext.setCount(0)
            super.onBackPressed()
        } else {
            shakeTryButton()
        }
    }


    companion object {
        fun preloadProducts() {
            val catProgressRequestBody = ProgressRequestBody.instance
            catProgressRequestBody.preload()
        }
    }
}
