package selvorix

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

/** Shares to a target app (its package; empty for the system chooser), for a result code. */
class ShareAction(private val target: String, private val code: Int, private val activity: Activity) {
    fun execute() {
        val intent = Intent(Intent.ACTION_SEND).setType("image/*")
        if (target.isNotEmpty()) intent.setPackage(target)
        try {
            activity.startActivityForResult(if (target.isEmpty()) Intent.createChooser(intent, null) else intent, code)
        } catch (e: ActivityNotFoundException) {
            EventTracker.trackEvent("share_failed", target)
        }
    }
}
