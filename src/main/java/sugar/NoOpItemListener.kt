/*
 * Implements AdContainer.AdInsertListener with empty bodies, so every ad insert callback is
 * silently ignored.
 */
package sugar

import app.home.common.module.ad.AdContainer
import ads.model.NativeAdBean

class NoOpItemListener : AdContainer.AdInsertListener {
    override fun onAdInsert(index: Int, bean: NativeAdBean) {}
    override fun onAdInsertWithFlag(index: Int, bean: NativeAdBean, flag: Boolean) {}
}
