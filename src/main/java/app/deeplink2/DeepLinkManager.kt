package app.deeplink2

import android.content.Context
import android.net.Uri
import selvorix.DeepLinkRouter

/** The app's own links (xapplink://cn.selvorix/<route>): a route's link, and opening one from the home page. */
object DeepLinkManager {
    @JvmStatic
    fun getFullDeepLinkUri(route: String): Uri = Uri.parse("xapplink://cn.selvorix/$route")

    @JvmStatic
    fun navigate(link: String, context: Context): Boolean = DeepLinkRouter.open(link, context, "home_page")
}
