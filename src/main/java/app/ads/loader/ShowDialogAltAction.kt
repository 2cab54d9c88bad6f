/*
 * Zero-argument callback that calls the presenter's showNoFaceError with the stored context each
 * time it runs.
 */
package app.ads.loader

import android.content.Context
import kotlin.jvm.internal.Lambda

class ShowDialogAltAction(private val p: GeneralTricksPresenter, private val ctx: Context) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        p.showNoFaceError(ctx)
    }
}
