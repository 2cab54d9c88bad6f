/*
 * Zero-argument callback that asks the presenter to show its no-face error, using the context
 * captured at construction.
 */
package app.ads.loader

import android.content.Context
import kotlin.jvm.internal.Lambda

class ShowDialogAction(private val presenter: GeneralTricksPresenter, private val context: Context) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        presenter.showNoFaceError(context)
    }
}
