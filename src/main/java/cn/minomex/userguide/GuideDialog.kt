/*
 * Shows a full-screen onboarding guide that leads the user into a single-image media picker.
 * onCreate picks a layout by VIP status. Non-VIP users see a card with a looping asset animation.
 * VIP users see an unlocked image, and once the activity resumes they are moved on automatically
 * after a cloud-configured delay. Every tap and the auto-advance end in onTryClick, which the
 * hasClickedTry flag lets run only once. The pulsing scale animation is shared by
 * startScaleAnimation and shakeTryButton, and onDestroy cancels it along with any pending handler
 * posts.
 */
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
import sugar.RepeatingLottieView as AssetAnimationView
import sugar.MediaSelectActivity
import app.paging.BaseActivity
import com.bramerel.edit.free.CameraApp as GlobalApp
import app.stats.events.TemplateTracker
import app.stats.events.sendPageEvent as sendGuideEvent
import app.stats.events.sendPageView as sendGuideView
import app.common.lib.util.state.AppContext
import app.cache6.SessionHolder
import app.camera.util.VipCache
import app.lib.base.common.entry.AppConfig
import app.lib.base.common.entry.StringDecoder
import app.ads.nativefeed.PopupController
import app.lib.base.common.entry.ActivityOwner
import app.feature.lib.ui.retain.AdContainer
import app.gallery.ui.picker.select.SelectConfig
import app.usercenter.model.VipManager
import app.analytics3.AppUtils
import app.cloud.config.CloudStorageFacade

class GuideDialog : BaseActivity() {

    /**
     * Created lazily and reused, so the pulse restarts with the same settings after shakeTryButton
     * cancels it.
     */
    private var scaleAnimation: ScaleAnimation? = null
    /**
     * Bound to the main looper in onCreate, which runs before onResume and onDestroy use it.
     */
    private lateinit var mHandler: Handler
    /**
     * Captured once in onCreate, so onResume's auto-advance follows the same VIP state that chose
     * the layout.
     */
    private var isVip = false
    /**
     * Set only on the logged-out back path, so onDestroy does not send a close event after the
     * back event.
     */
    private var backPressed = false
    /**
     * Makes onTryClick one-shot, because three click listeners plus the delayed auto-advance can
     * all call it.
     */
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
        isVip = VipManager.INSTANCE.isVip()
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
            // In the VIP branch this image is the visible tap target; cardView still gets a
            // listener below even though it is hidden here.
            findViewById<ImageView?>(LiteR.id.cardView1)?.setOnClickListener {
                TemplateTracker.logTemplate("guide_fourth", null, null, null, null, null, "hand", null)
                onTryClick()
            }
            findViewById<TextView>(LiteR.id.tvTry).setText(AppUtils.getCloudString("hPMboL0", "模版已解锁！看看效果"))
        }
        sendGuideView("new_guide")
        findViewById<TextView>(LiteR.id.tvTry).setOnClickListener { _ ->
            TemplateTracker.logTemplate("guide_fourth", null, null, null, null, null, "hand", null)
            onTryClick()
        }

        findViewById<CardView?>(LiteR.id.cardView)?.setOnClickListener(View.OnClickListener {
            TemplateTracker.logTemplate("guide_fourth", null, null, null, null, null, "hand", null)
            onTryClick()
        }
        )
        startScaleAnimation(findViewById<TextView>(LiteR.id.tvTry))

        AdContainer.instance.loadAd()

        // When a retain config exists, its texts override the try label and tips, and empty fields
        // fall back to string resources.
        AdContainer.instance.getConfig()?.let { mRetainType ->
            var title: CharSequence = if (TextUtils.isEmpty(mRetainType.main_dialog_button)) GlobalApp.getGlobalContext().getText(R.string.z0) else mRetainType.main_dialog_button
            // The button shows at most 8 characters
            if (title.length > 8) {
                // A 10-character label, for example, becomes its first 8 characters.
                title = title.subSequence(0, 8).toString()
            }
            findViewById<TextView>(LiteR.id.tvTry).text = title
            val tips = if (TextUtils.isEmpty(mRetainType.tips)) GlobalApp.getGlobalContext().getText(R.string.yz) else mRetainType.tips
            findViewById<TextView>(LiteR.id.tvTips).setText(tips)
        }

        // Product groups load on a bolts background thread and goods groups load on the IO
        // dispatcher, so both fetches run while the guide is on screen.
        Task.callInBackground { preloadProducts() }
        preLoadGoodList()

        // These values are reset to false and 0 only by the logged-out back path.
        AppContext.setFlag(true)
        AppContext.setCount(1)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!backPressed) {
            sendGuideEvent("new_guide", action = "close")
        }
        // Removes a pending auto-advance so it cannot call onTryClick after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        if (scaleAnimation != null) scaleAnimation!!.cancel()
        scaleAnimation = null
    }

    override fun onResume() {
        super.onResume()
        if (isVip) {
            TemplateTracker.logSimple("guide_fourth", "", "")
            // VIP users continue automatically after a configurable delay
            mHandler.postDelayed({
                TemplateTracker.logTemplate("guide_fourth", null, null, null, null, null, "auto", null)
                onTryClick()
            }, CloudStorageFacade.getLong("2Gmk18i", 3000L))
        }
    }

    fun startScaleAnimation(view: View?) {
        if (view == null) {
            return
        }

        if (scaleAnimation == null) {
            // Scales from 100% to 90% around the view's centre over 600 ms, then reverses,
            // repeating forever, so one full pulse takes 1.2 s.
            scaleAnimation = ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation?.setDuration(600)
            scaleAnimation?.setRepeatMode(Animation.REVERSE)
            scaleAnimation?.setRepeatCount(Animation.INFINITE)
        }

        view.startAnimation(scaleAnimation)
    }


    fun shakeTryButton() {
        // Stops the pulse so the shake plays alone; onAnimationEnd restarts the pulse with the
        // same shared instance.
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
        // Tied to the lifecycle scope, so the load is cancelled with the activity; failures are
        // only printed.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    VipCache.loadGoodsGroups()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun onTryClick() {
        if (hasClickedTry) return
        // Reads VIP status live instead of using the onCreate snapshot.
        if (VipManager.INSTANCE.isVip()) {
            VipManager.INSTANCE.refreshAccount(this)
        }
        hasClickedTry = true
        sendGuideEvent("new_guide", action = "try")
        if (SessionHolder.isEditorSupported()) {
            // Opens a single-select picker with camera and preview and request code 4, then
            // finishes this guide so it is not left behind the picker.
            MediaSelectActivity.LAUNCHER.launch(this,
                SelectConfig.Builder().apply {
                    singleSelect(true)
                    showCamera(true)
                    entry(StringDecoder("cutout", false))
                    pageName("new_guide")
                    showPreview(true)
                    owner(ActivityOwner())
                    appConfig(AppConfig())
                    setItemCallback(PopupController())
                    setRequestCode(4)
                }.build())
            finish()
        }
    }

    override fun onBackPressed() {
        sendGuideEvent("new_guide", action = "back")
        // Logged-in users cannot leave with back; they get a shake of the try button instead.
        if (!VipManager.INSTANCE.isLoggedIn()) {
            backPressed = true
            AppContext.setFlag(false)
            AppContext.setCount(0)
            super.onBackPressed()
        } else {
            shakeTryButton()
        }
    }


    companion object {
        /**
         * Kept in the companion object so the background task can call it without referring to the
         * activity.
         */
        fun preloadProducts() {
            val catProgressRequestBody = VipCache.instance
            catProgressRequestBody.getGroups()
        }
    }
}
