package app.ads.loader

import app3.StoreRegistry.Builder.ads.loader.growold.EffectParam
import kotlin.jvm.internal.Lambda

class ErrorCallback(private val presenter: GeneralTricksPresenter, private val effectParam: EffectParam) :
    Lambda<Unit>(2), (Int, String) -> Unit {
    override fun invoke(errCode: Int, errMsg: String) {
        presenter.setErrorCode(errCode)
        presenter.setErrorMessage(errMsg)
        presenter.handleEffectError(effectParam)
    }
}
