/*
 * Shows one web page, whose URL comes in as an intent extra, in a web view with a close button in
 * the toolbar and a loading overlay. start puts the URL under the key "url", and onInitView reads
 * that key after it has set up the web view's settings and clients. The web view client shows the
 * overlay when each page starts loading and hides it 600 ms after the page finishes. When a page
 * asks for a new window, the URL is loaded into the same web view. Back steps through the page
 * history, and onDestroy takes the web view down.
 */
package sugar

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.base.AppContext
import app.base.DrawableIds
import app.resources.web.WebLayoutBinding
import common.tools.view.util.TopBarIds
import common.tools.view.util.UnitConverter
import common.tools.view.util.ViewClickListener
import common.ui.base.activity.ActivityOwner
import common.ui.base.web.client.BaseWebViewClient
import cn.selvorix.R

class WebViewActivity : AppContext<WebLayoutBinding>() {

    companion object {

        /**
         * The "url" key must match the key that onInitView reads; a missing or empty URL leaves
         * the page blank.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtras(bundleOf("url" to url))
            context.startActivity(intent)
        }

    }

    /**
     * Back steps through the web view's history first and closes the activity only when there is
     * no earlier page.
     */
    override fun onBackPressed() {
        val webView = requireBinding().webView
        if (webView.canGoBack()) {
            webView.goBack()
        }else {
            super.onBackPressed()
        }
    }

    /**
     * The web view is removed from its parent before it is stopped and destroyed, and all of this
     * runs before super.onDestroy while the binding can still be reached.
     */
    override fun onDestroy() {
        val webView = requireBinding().webView
        (webView.parent as ViewGroup).removeView(webView)
        webView.stopLoading()
        webView.settings.javaScriptEnabled = false
        webView.clearHistory()
        webView.clearView()
        webView.removeAllViews()
        webView.destroy()
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater): WebLayoutBinding {
        return WebLayoutBinding.inflate(inflater)
    }

    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    override fun onInitView(binding: WebLayoutBinding, savedInstanceState: Bundle?) {
        ActivityOwner.initWindowFlags(this)
        ActivityOwner.initStatusBar(this)
        binding.toolbar.run {
            val leftPostButton = setTitle(TopBarIds.leftTextButtonId())
            leftPostButton.setTextColor(ContextCompat.getColor(this@WebViewActivity, R.color.nc_base_color_black))
            leftPostButton.textSize = UnitConverter.toPx(19f)
            setTitleGravity(Gravity.CENTER_VERTICAL)
            addLeftBackImageButton().run {
                setImageResource(DrawableIds.nc_base_ic_close_black)
                // The close image finishes the activity at once and skips the page history, unlike
                // the back key.
                setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(view: View) {
                        finish()
                    }
                })
            }
        }
        binding.webView.run {
            settings.run {
                javaScriptEnabled = true
                settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                setGeolocationEnabled(false)
                setSupportZoom(false)
                setLoadWithOverviewMode(true)
                builtInZoomControls = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                setUseWideViewPort(true)
                // Multiple-window support and letting JavaScript open windows are what make pages
                // call onCreateWindow below instead of replacing the current page.
                setSupportMultipleWindows(true)
                supportMultipleWindows()
                setAllowFileAccess(false)
                pluginState = WebSettings.PluginState.ON
                setJavaScriptCanOpenWindowsAutomatically(true)
                allowContentAccess = true
                textZoom = 100
                cacheMode = WebSettings.LOAD_DEFAULT
                //开启 database storage API功能
                databaseEnabled = true
                //开启 DOM storage API 功能
                domStorageEnabled = true
                // These setters exist only from the API levels checked here; above 17, media waits
                // for a user gesture before it plays.
                if (Build.VERSION.SDK_INT > 17) {
                    setMediaPlaybackRequiresUserGesture(true)
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    // Compatibility mode lets some HTTP resources load on an HTTPS page.
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
            webViewClient = object : BaseWebViewClient(
                finishEnable = true,
                cookieEnable = true
            ) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The overlay stays up for 600 ms after the page reports that it has finished.
                    binding.emptyView.postDelayed({
                        binding.emptyView.hide()
                    }, 600)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding.emptyView.show(true, getString(R.string.nc_base_loading), null, null, null)
                }
            }
            webChromeClient = object : WebChromeClient() {
                // The new WebView only carries the request: it is handed back through the
                // transport message, and its client catches the first URL it is asked to load.
                override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                    val newWebView = WebView(view.context)
                    // Pages opened in a new window are loaded into this activity's web view instead
                    newWebView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest):
                                Boolean {
                            // Inside run, loadUrl belongs to this activity's web view, not to the
                            // new view; returning true stops the new view from loading the URL
                            // itself.
                            loadUrl(request.url.toString())
                            return true
                        }
                    }
                    (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
                    // The transport must be filled in before sendToTarget, and returning true
                    // tells the web view that a window was supplied.
                    resultMsg.sendToTarget()
                    return true
                }
            }
            // This reads the extra that start wrote; a null or empty value skips loading.
            val url = intent.extras?.getString("url")
            if (!url.isNullOrEmpty())loadUrl(url)
        }
    }
}
