/*
 * Single-argument callback that receives a url for the effect parameter fixed at construction and
 * records it on the presenter.
 */
package app.ads.loader

import app.card.growold.EffectParam
import kotlin.jvm.internal.Lambda

class ItemStoreCallback(private val presenter: GeneralTricksPresenter, private val effectParam: EffectParam) :
    Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(url: String) {
        // Clear the error code, remember the url under the effect's key, then apply the effect
        presenter.setErrorCode(0)
        presenter.effectUrls.put(effectParam.key(), url)
        // This comes last, so the url is already stored under the key when applyEffect runs.
        presenter.applyEffect(effectParam)
    }
}
