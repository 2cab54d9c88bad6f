/*
 * Zero-argument callback that reads the presenter's result when invoked, not at construction, and
 * passes it to onResult.
 */
package app.ads.loader

import kotlin.jvm.internal.Lambda

class StoreResultAction(private val listener: DataTaskListener, private val staticRef: GeneralTricksPresenter) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        listener.onResult(staticRef.result)
    }
}
