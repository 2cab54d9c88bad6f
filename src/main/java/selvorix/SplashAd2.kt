package selvorix

import android.app.Activity
import android.app.Dialog
import ads.fullscreen.ViewParams

/**
 * A loaded full-screen (interstitial) ad of a slot, shown in a container. A container that is in
 * no window (the screen's ad template) is shown full screen over the activity, as the ad
 * networks show their interstitials, and goes with the ad.
 */
class SplashAd2(private val session: AdSession, @JvmField val source: String, private val activity: Activity? = null) {
    private var listener: SplashAdCallback? = null

    val isLoaded: Boolean
        get() = session.isLoaded

    fun setAdListener(callback: SplashAdCallback) {
        listener = callback
    }

    fun show(params: ViewParams) {
        val host = activity
        val window = if (params.container.parent == null && host != null) {
            Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
                setContentView(params.container)
                setCancelable(false)
                show()
            }
        } else null
        session.setShowListener(object : AdShowListener {
            override fun onAdShown() { listener?.onAdShown() }
            override fun onAdClicked() { listener?.onAdClicked() }
            override fun onAdSkip() { window?.dismiss(); listener?.onAdDismissed() }
            override fun onAdTimeOver() { window?.dismiss(); listener?.onAdDismissed() }
        })
        session.show(params.container)
    }
}
