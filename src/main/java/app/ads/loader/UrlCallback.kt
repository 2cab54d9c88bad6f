/*
 * Single-argument callback that passes the url it receives, with the effect parameter fixed at
 * construction, to the presenter's handleEffectUrl.
 */
package app.ads.loader

import app.card.growold.EffectParam
import kotlin.jvm.internal.Lambda

class UrlCallback(private val presenter: GeneralTricksPresenter, private val effectParam: EffectParam) :
    Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(url: String) {
        presenter.handleEffectUrl(effectParam, url)
    }
}
