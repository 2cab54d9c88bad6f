/*
 * When invoked, asks the presenter whether the item at the stored index is available and passes
 * the answer to the listener.
 */
package app.ads.loader

class AvailabilityAction(
    private val listener: DataTaskListener,
    private val presenter: GeneralTricksPresenter,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val available = GeneralTricksPresenter.isItemAvailable(presenter, index)
        listener.setAvailable(available)
    }
}
