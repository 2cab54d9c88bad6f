/*
 * Two-argument callback that stores an error code and message on the presenter, then calls its
 * general error handler.
 */
package app.ads.loader

import kotlin.jvm.internal.Lambda

class ErrorStoreCallback(private val presenter: GeneralTricksPresenter) : Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(errCode: Int, errMsg: String) {
        presenter.setErrorCode(errCode)
        presenter.setErrorMessage(errMsg)
        presenter.handleError()
    }
}
