/*
 * Zero-argument callback that tells the given data task listener to reload.
 */
package app.ads.loader

import kotlin.jvm.internal.Lambda

class ReloadAction(private val listener: DataTaskListener) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        listener.reload()
    }
}
