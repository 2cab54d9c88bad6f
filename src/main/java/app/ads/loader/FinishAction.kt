/*
 * Function object that, when invoked, notifies the listener of completion.
 */
package app.ads.loader

class FinishAction(private val listener: DataTaskListener) : () -> Unit {
    override fun invoke() {
        listener.onFinished()
    }
}
