package selvorix

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import app.deeplink2.DeepLinkNavigator

/**
 * Opens an in-app link (xapplink://cn.selvorix/<route>?...) as a view intent inside this app, so
 * that the screen registered for the route receives it; the source goes along as "form_source".
 */
object DeepLinkRouter {
    @JvmStatic
    fun open(url: String, context: Context, source: String?): Boolean {
        // the route table's handler, once the app has registered it, opens the screen
        if (DeepLinkNavigator.getNavObject() != null) {
            if (!DeepLinkNavigator.isValid(url)) {
                Log.w("DeepLinkRouter", "no screen for $url")
                return false
            }
            DeepLinkNavigator.navigate(url, context, source)
            return true
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            .setPackage(context.packageName)
            .putExtra("form_source", source)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Log.w("DeepLinkRouter", "no screen for $url")
            false
        }
    }

    @JvmStatic
    fun route(url: String, context: Context, source: String?): Boolean = open(url, context, source)
}
