/*
 * Function object forwarding a loading flag, fixed at construction, to the listener.
 */
package app.ads.loader

class LoadingAction(
    private val listener: DataTaskListener,
    private val loading: Boolean,
) : () -> Unit {
    override fun invoke() {
        listener.setLoading(loading)
    }
}
