package common.ui.base.web.client

import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebView
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient

/** The base pages' web client (QMUIWebView takes only QMUI's client; no safe-area insets, video fullscreen left as the page has it): keeps the pages' cookies (cookieEnable), stored when a page finishes (finishEnable). */
open class BaseWebViewClient(val finishEnable: Boolean, val cookieEnable: Boolean) :
    QMUIWebViewClient(false, false) {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (cookieEnable && view != null) {
            val cookies = CookieManager.getInstance()
            cookies.setAcceptCookie(true)
            cookies.setAcceptThirdPartyCookies(view, true)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (finishEnable && cookieEnable) {
            CookieManager.getInstance().flush()
        }
    }
}
