package selvorix

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web page from outside the app's links. */
object WebLauncher {
    @JvmStatic
    fun open(context: Context, title: String, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title))
        } catch (e: ActivityNotFoundException) {
            EventTracker.trackEvent("web_open_failed", url)
        }
    }
}
