package selvorix

import android.app.Activity

/** The launch mode an activity was started in, from its intent's "launch_mode" extra. */
object LaunchModeHelper {
    enum class LaunchMode {
        MODE_FIRST,
        MODE_NORMAL
    }

    @JvmStatic
    fun getLaunchMode(activity: Activity): LaunchMode =
        if (activity.intent?.getStringExtra("launch_mode") == "first") LaunchMode.MODE_FIRST else LaunchMode.MODE_NORMAL

    @JvmStatic
    fun isModeActive(activity: Activity): Boolean = activity.intent?.hasExtra("launch_mode") == true

    @JvmStatic
    fun getModeLabel(activity: Activity): String = getLaunchMode(activity).name.lowercase()
}
