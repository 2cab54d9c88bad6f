/*
 * When invoked, tells the listener whether the presenter's item list currently has zero entries.
 */
package app.ads.loader

class EmptyStateAction(
    private val listener: DataTaskListener,
    private val presenter: GeneralTricksPresenter,
) : () -> Unit {
    override fun invoke() {
        val isEmpty = GeneralTricksPresenter.getItems(presenter).size == 0
        listener.setEmpty(isEmpty)
    }
}
