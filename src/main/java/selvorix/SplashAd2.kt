package selvorix

import ads.fullscreen.ViewParams

/** A loaded full-screen (interstitial) ad of a slot, shown in a container. */
class SplashAd2(private val session: AdSession, @JvmField val source: String) {
    private var listener: SplashAdCallback? = null

    val isLoaded: Boolean
        get() = session.isLoaded

    fun setAdListener(callback: SplashAdCallback) {
        listener = callback
    }

    fun show(params: ViewParams) {
        session.setShowListener(object : AdShowListener {
            override fun onAdShown() { listener?.onAdShown() }
            override fun onAdClicked() { listener?.onAdClicked() }
            override fun onAdSkip() { listener?.onAdDismissed() }
            override fun onAdTimeOver() { listener?.onAdDismissed() }
        })
        session.show(params.container)
    }
}
