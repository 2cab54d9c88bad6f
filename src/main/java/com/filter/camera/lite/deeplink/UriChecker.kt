package com.filter.camera.lite.deeplink

import android.net.Uri

/** Whether a link is one of the app's own (xapplink://cn.selvorix/<route>), as the route table opens them. */
object UriChecker {
    @JvmStatic
    fun isValid(uri: Uri): Boolean = uri.scheme == "xapplink" && uri.host == "cn.selvorix" && !uri.path.isNullOrEmpty()
}
