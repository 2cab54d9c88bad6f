package selvorix

import android.app.Activity

/** Opens the camera screen through its route, saying where it was opened from. */
object CameraLauncher {
    @JvmStatic
    fun launch(activity: Activity, from: String, fromHome: Boolean, editAfter: Boolean) {
        DeepLinkRouter.open(
            "xapplink://cn.selvorix/takephoto?from=$from&fromHome=$fromHome&edit=$editAfter",
            activity, from
        )
    }

    @JvmStatic
    fun open(activity: Activity, from: String, fromHome: Boolean, editAfter: Boolean) =
        launch(activity, from, fromHome, editAfter)
}
