/*
 * Zero-argument callback that calls onAdComplete on the ad callback, and does nothing when the
 * callback is null.
 */
package app.ads.loader

import kotlin.jvm.internal.Lambda

class DismissAction(private val listener: GeneralTricksPresenter.AdCallback?) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        listener?.onAdComplete()
    }
}
