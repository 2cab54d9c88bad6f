/*
 * Runs a splash screen that may first ask for privacy consent, then shows a timed progress bar
 * while a user attribution query runs. For unnatural users, a splash ad load runs alongside it.
 * The view model's state event decides whether to show the agreement dialog or start loading
 * directly, and agreeing also leads to startLoading. Three pieces of shared state connect the
 * flow: loadState holds the attribution result, splashState holds the ad outcome, and
 * loadingFinished records that the bar reached 100. When attribution or ad loading finishes, it
 * ends the animator, and the 100% branch then either shows the ad or goes straight to logLoadEnd
 * and markReady.
 */
package app.ad.splash

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.about.AgreementDialog
import selvorix.PrivacyDialogStats
import app.analytics3.AppUtils
import app.camera.util.LocaleManager
import app.config7.RemoteConfig
import app.device.identity.DeviceIds
import app.device.utils.DeviceUtils
import selvorix.BackgroundServices
import app.promotion.PromotionManager
import app.splash.viewmodel.impl.SplashViewModel
import app.stats.events.sendDetailedEvent
import app.stats.events.sendDialogEvent
import app.ui.base.ActivityHolder
import app.ads.splash2.SplashLoader
import ad.mediation.config.AdManager as NetworkAdSlot
import app2.launch.Launcher
import cn.selvorix.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.NotchUtils
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class SplashFragment : Fragment() {

    /**
     * Set once the progress animator reports 100. It switches logLoadEnd from its in-progress
     * branch to its finishing branch, which saves the attribution and signals readiness.
     */
    private val loadingFinished = AtomicBoolean(false)
    private var mContentGroup: ViewGroup? = null
    /**
     * Receives the attribution result and stores it before calling logLoadEnd, so that method sees
     * the new value. It also attaches the back-press handling to the result.
     */
    private val mSaveCallback: (UserAttribution.UserAttr) -> Unit = { attr ->
        loadState.set(attr)
        BackPressHandler.attach(attr)
        logLoadEnd("AttributionQueryEnd")
    }
    private var mSplashContainer: FrameLayout? = null
    private var mViewModel: SplashViewModel? = null
    private var progressBar: ProgressBar? = null
    private var percentText: TextView? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private val album: Album by lazy { SplashAdController() }
    private var progressAnimator: ValueAnimator? = null
    /**
     * Stays null until attribution answers. If it is still null at 100%, the query did not finish
     * within the timeout, and the user is then saved as NATURAL.
     */
    private val loadState = AtomicReference<UserAttribution.UserAttr?>()

    /**
     * Null means no ad load was started. Timeout is stored as soon as loading begins and is
     * replaced by Ready or Failed when the load reports back.
     */
    private val splashState = AtomicReference<SplashState?>()

    /**
     * Built on first use and then reused, so the agree and refuse handlers are attached once per
     * fragment instance. Agreeing starts background services and the launcher before loading, and
     * refusing finishes the host activity.
     */
    private val mAgreementDialog: AgreementDialog by lazy {
        AgreementDialog.INSTANCE.create(requireActivity(), {
            BackgroundServices.INSTANCE.start(AppUtils.getContext())
            Launcher.start(AppUtils.getContext())
            PrivacyDialogStats.onAgree()
            startLoading()
            sendDialogEvent(
                "privacy_dialog", null, null, "first", null, null,
                "dialog", null, null, "agree"
            )
        }) {
            PrivacyDialogStats.onRefuse()
            requireActivity().finish()
            sendDialogEvent(
                "privacy_dialog", null, null, "second", null, null,
                "dialog", null, null, "refuse2"
            )
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.`as`, container, false)
    }

    override fun onDestroyView() {
        // Detaching the callback first keeps a late attribution result from reaching logLoadEnd
        // after the views are gone. Calling cancel() on the animator does not deliver a final
        // update, so the 100% branch does not run here.
        UserAttribution.removeListener(mSaveCallback)
        album.cancel()
        progressAnimator?.cancel()
        progressAnimator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        ActivityHolder.onResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        mSplashContainer = view.findViewById(R.id.aq6)
        mContentGroup = view.findViewById(R.id.aky)
        progressBar = view.findViewById(R.id.ade)
        percentText = view.findViewById(R.id.afo)
        observeViewModel(view)
        sendDetailedEvent("splash_screen")
    }

    private fun observeViewModel(view: View) {
        // Event 1 goes straight to loading and event 2 asks for consent first. Any other value is
        // ignored.
        mViewModel?.stateLiveData()?.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                1 -> startLoading()
                2 -> showAgreement()
            }
        })
        activity?.let { mViewModel?.attach(it) }
    }

    private fun markReady() {
        // postValue lets this run from attribution or ad callbacks that are not on the main
        // thread.
        mViewModel?.readyFlag()?.postValue(true)
    }

    private fun showPromotion() {
        activity?.let { PromotionManager.tryLoadPromotionData(it) }
    }

    private fun showAgreement() {
        // Prevents a second show when the view model emits the consent event again. The show
        // listener logs the dialog impression each time the dialog appears.
        if (mAgreementDialog.isShowing) return
        mAgreementDialog.setOnShowListener { di ->
            PrivacyDialogStats.onShow()
            sendDetailedEvent("privacy_dialog", null, "first", null, null, "dialog")
        }
        mAgreementDialog.show()
    }

    private fun startLoading() {
        DeviceIds.prepare()
        val act = activity
        if (act != null) {
            // Posted so notch detection runs after the content view is laid out and attached.
            mContentGroup?.post {
                LocaleManager.instance.setHasNotch(NotchUtils.hasNotchScreen(act))
            }
            // The alternate image is preloaded into Glide's disk cache only when the device is
            // online, remote config is enabled and the URL is non-empty. Nothing is displayed
            // here.
            if (DeviceUtils.isNetworkConnected(act) && RemoteConfig.isEnabled()) {
                val preloadUrl = RemoteConfig.getAltUrl()
                if (preloadUrl.isNotEmpty()) {
                    Glide.with(act.application)
                        .load(preloadUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .preload()
                }
            }
        }
        // The animator starts before the attribution query, so it exists when the callback calls
        // end() on it.
        startAnimations()
        val context = AppUtils.getApplicationContext()
        // The result arrives through mSaveCallback, which also starts the ad load for UNNATURAL
        // users via logLoadEnd.
        UserAttribution.query(context, mSaveCallback)
        showPromotion()
    }

    private fun logLoadEnd(stage: String) {
        // After 100%, every attribution outcome is saved and readiness is posted, and an UNNATURAL
        // user also gets a HOT ad preloaded. A missing attribution is saved as NATURAL, and the
        // listener is removed so a later answer cannot run this path again.
        if (loadingFinished.get()) {
            when (loadState.get()) {
                UserAttribution.UserAttr.NATURAL -> {
                    UserAttribution.save(
                        app.analytics3.AppUtils.getContext(),
                        UserAttribution.UserAttr.NATURAL
                    )
                    markReady()
                }

                UserAttribution.UserAttr.UNNATURAL -> {
                    UserAttribution.save(
                        app.analytics3.AppUtils.getContext(),
                        UserAttribution.UserAttr.UNNATURAL
                    )
                    album.preload(LaunchType.HOT)
                    markReady()
                }

                null -> {
                    UserAttribution.removeListener(mSaveCallback)
                    UserAttribution.save(
                        app.analytics3.AppUtils.getContext(),
                        UserAttribution.UserAttr.NATURAL
                    )
                    markReady()
                }
            }
        } else {
            // Before 100%, only a known attribution acts. NATURAL ends the bar early with no ad,
            // UNNATURAL starts the ad load and lets the bar keep running, and null waits.
            when (loadState.get()) {
                UserAttribution.UserAttr.NATURAL -> {
                    UserAttribution.save(AppUtils.getContext(), UserAttribution.UserAttr.NATURAL)
                    // end() jumps the animator to 100 and fires the update listener, so the 100%
                    // branch runs right away instead of after the full timeout.
                    requireNotNull(progressAnimator).end() // 归因结束停止loading
                }

                UserAttribution.UserAttr.UNNATURAL -> {
                    UserAttribution.save(AppUtils.getContext(), UserAttribution.UserAttr.UNNATURAL)
                    loadAd()
                }

                null -> {

                }
            }
        }
    }

    private fun loadAd() {
        // FIRST is chosen on the very first launch, COLD when launchFlag is still false, and HOT
        // otherwise. Both earlier branches set launchFlag, so later loads fall through to HOT.
        val launchType = when {
            SplashLaunchState.INSTANCE.isFirstLaunch() -> {
                SplashLaunchState.INSTANCE.markNotFirstLaunch()
                SplashLaunchState.INSTANCE.launchFlag.compareAndSet(false, true)
                LaunchType.FIRST
            }

            !SplashLaunchState.INSTANCE.launchFlag.get() -> {
                SplashLaunchState.INSTANCE.launchFlag.compareAndSet(false, true)
                LaunchType.COLD
            }

            else -> LaunchType.HOT
        }
        // Set before the load starts, so if the bar reaches 100 before either callback, the
        // Timeout branch cancels the pending load.
        splashState.set(SplashState.Timeout)
        // Both outcomes record their result and end the animator, so the decision is made in one
        // place: the 100% branch of the update listener.
        album.load(launchType, { ad ->
            // 为广告赋值
            splashState.set(SplashState.Ready(ad))
            requireNotNull(progressAnimator).end()
        }, {
            splashState.set(SplashState.Failed)
            requireNotNull(progressAnimator).end()
        })
    }

    /**
     * 跟随进度条动画显示UI文字
     */
    private fun startAnimations() {
        startProgressAnimation()
        fadeIn(titleText, 0f, 1f, 1500)
        fadeIn(subtitleText, 0f, 1f, 1500)
    }


    private fun startProgressAnimation() {
        // ValueAnimator reads this as milliseconds. With 5000, the bar shows 50% after 2.5 s, and
        // the same span is the deadline for the ad load.
        val durationInSeconds = album.timeoutMillis
        progressBar?.max = 100
        progressBar?.progress = 0
        progressBar?.visibility = View.VISIBLE
        ValueAnimator.ofInt(0, 100).apply {
            progressAnimator = this
            duration = durationInSeconds
            addUpdateListener { animation ->
                progressBar?.progress = animation.animatedValue as Int
                percentText?.text = "${animation.animatedValue}%"        // 当进度达到 100% 时执行后续操作
                // Reached either when the animation completes on its own or when end() forces the
                // final value after attribution or ad loading finishes.
                if (animation.animatedValue as Int >= 100) {
                    loadingFinished.compareAndSet(false, true)
                    // 检查归因是否结束并查看是否有广告
                    when (loadState.get()) {
                        UserAttribution.UserAttr.NATURAL -> {
                            when (val state = splashState.get()) {
                                // Still being Timeout means the ad never answered in time, so the
                                // pending load is cancelled before moving on.
                                SplashState.Timeout -> {
                                    album.cancel()
                                    logLoadEnd("LoadingEndDueToTimeoutWithNatural")
                                }

                                SplashState.Failed -> logLoadEnd("LoadingEndDueToFailedToLoadAdWithNatural")

                                is SplashState.Ready -> {
                                    // The content is hidden and the container revealed before the
                                    // ad is shown. logLoadEnd waits for the ad's completion
                                    // callback instead of running now.
                                    mContentGroup?.visibility = View.GONE
                                    mSplashContainer?.visibility = View.VISIBLE
                                    album.show(mSplashContainer ?: throw IllegalArgumentException("mSplashContainer is null."), state.ad) {
                                        logLoadEnd("OnPostAdShowWithNatural")
                                    }
                                } // 展示广告

                                null -> {
                                    logLoadEnd("NoSplashAdWithNatural")
                                }
                            }
                        }

                        UserAttribution.UserAttr.UNNATURAL -> {
                            when (val state = splashState.get()) {

                                SplashState.Timeout -> {
                                    album.cancel()
                                    logLoadEnd("LoadingEndDueToTimeoutWithUnnatural")
                                }

                                SplashState.Failed -> logLoadEnd("LoadingEndDueToFailedToLoadAdWithUnnatural")

                                is SplashState.Ready -> {
                                    mContentGroup?.visibility = View.GONE
                                    mSplashContainer?.visibility = View.VISIBLE
                                    album.show(mSplashContainer ?: throw IllegalArgumentException("mSplashContainer is null."), state.ad) {
                                        logLoadEnd("OnPostAdShowWithUnnatural")
                                    }
                                    // 展示广告
                                }

                                null -> {
                                    logLoadEnd("NoSplashAdWithUnnatural")
                                }

                            }
                        }

                        // Attribution never answered, so logLoadEnd sees loadingFinished together
                        // with a null state and saves NATURAL.
                        null -> {
                            logLoadEnd("LoadingEndDueToTimeoutWithAttrNotEnd")
                        }
                    }
                }
            }
            start()
        }
    }

    private fun fadeIn(
        view: View?,
        startAlpha: Float,
        endAlpha: Float,
        duration: Long
    ) {
        // A view that is already visible is left as it is. A null view passes this check, and
        // every later call on it is skipped.
        if (view?.visibility == View.VISIBLE) return

        view?.visibility = View.VISIBLE
        val fadeIn = AlphaAnimation(startAlpha, endAlpha).apply {
            this.duration = duration
        }
        view?.startAnimation(fadeIn)
    }

    /**
     * Outcome of the splash ad load, read by the 100% branch of the progress animator.
     */
    sealed interface SplashState {
        data class Ready(val ad: SplashLoader<NetworkAdSlot>) : SplashState
        object Timeout : SplashState
        object Failed : SplashState
    }
}
