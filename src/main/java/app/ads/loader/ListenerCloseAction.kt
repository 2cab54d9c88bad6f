/*
 * Zero-argument callback that calls onAdClose on the ad callback, and does nothing when the
 * callback is null.
 */
package app.ads.loader

import kotlin.jvm.internal.Lambda

class ListenerCloseAction(private val adCallback: GeneralTricksPresenter.AdCallback?) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        adCallback?.onAdClose()
    }
}
