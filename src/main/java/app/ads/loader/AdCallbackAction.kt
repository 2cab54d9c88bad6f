/*
 * Wraps an optional ad callback as a function; a null callback makes invoking it do nothing.
 */
package app.ads.loader

class AdCallbackAction(private val callback: GeneralTricksPresenter.AdCallback?) : () -> Unit {
    override fun invoke() {
        callback?.onEvent()
    }
}
