/*
 * Two-argument callback that records an error code and message on the presenter, then hands its
 * effect parameter to the effect error handler.
 */
package app.ads.loader

import app.card.growold.EffectParam
import kotlin.jvm.internal.Lambda

class ErrorCallback(private val presenter: GeneralTricksPresenter, private val effectParam: EffectParam) :
    Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(errCode: Int, errMsg: String) {
        presenter.setErrorCode(errCode)
        presenter.setErrorMessage(errMsg)
        // This runs after both setters, so the code and message are already stored when the
        // handler runs.
        presenter.handleEffectError(effectParam)
    }
}
