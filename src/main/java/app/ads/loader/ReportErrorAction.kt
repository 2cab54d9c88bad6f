/*
 * Zero-argument callback that passes the text fixed at construction to the listener's onError.
 */
package app.ads.loader

import kotlin.jvm.internal.Lambda

class ReportErrorAction(private val listener: DataTaskListener, private val text: String) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        listener.onError(text)
    }
}
