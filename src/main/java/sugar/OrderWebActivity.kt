/*
 * Hosts the order web page in a TercelWebView and bridges it to a refund presenter. Actions sent
 * by the page arrive in handleJsAction, are posted to the UI thread, and call the presenter to
 * refresh, load more or request a refund. Presenter results come back through the RefundOrderView
 * overrides, which update orderList, show toasts and push JSON to the page with
 * webViewPlugin.addCallback. orderList is the shared state: it is cleared on init_success_task, on
 * a successful refund and on final back. submitRefund only proceeds for an orderId already in that
 * list.
 */
package sugar

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.core.data.api.UrlConfig
import app.usercenter.model.VipManager
import app.util.toast.ToastUtils
import app.paging.BaseActivity
import app.web.WebAppContext.JsBridgeWebView as JsCallback
import app.web.WebAppContext.Request2 as JsResult
import app.js.engine.webview.WebViewPlugin
import app.ui.base.InstagramUtils
import app.feature.vip.notes.mvp.view.AdEventCallback as RefundOrderPresenter
import app.feature.vip.notes.mvp.view.AdManager as RefundOrderView
import com.bramerel.edit.free.vip.presenter.VipRefundPresenter as RefundPresenter
import app.webview.WebEventHandler
import com.filter.camera.lite.utils.VipOrder
import com.google.gson.Gson
import cn.selvorix.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.alex.alexplugin.AlexChaosPlugin
import org.json.JSONException
import org.json.JSONObject
import org.tercel.libexportedwebview.webview.TercelWebView

class OrderWebActivity : BaseActivity(), RefundOrderView {
    /**
     * Read once when the activity is constructed; onCreate loads it only after the bridge is
     * wired.
     */
    private val webUrl = UrlConfig.getOrderWebUrl()

    /**
     * 订单列表
     */
    private val orderList by lazy { mutableListOf<VipOrder>() }

    /**
     * 页面加载提示布局
     */
    private var loadingFrameLayout: LoadingFrameLayout? = null

    private var loadingText: TextView? = null

    /**
     * 订单页面
     */
    private var webView: TercelWebView? = null

    /**
     * Assigned in onCreate to the presenter attached there and null before that, so every call on
     * it is null-safe.
     */
    private var refundPresenter: RefundOrderPresenter? = null

    private var emptyLayout: RelativeLayout? = null

    private var titleText: TextView? = null

    /**
     * Created on first access; onDestroy cancels it.
     */
    private val mainScope by lazy { MainScope() }

    /**
     * 布局文件
     */
    override fun getLayoutResId() = cn.selvorix.R.layout.iap_web

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views must be looked up before bindWebView runs, because it hands webView and its
        // clients to the plugin and would otherwise pass null.
        initViews()
        bindWebView()

        val presenter = RefundPresenter()
        attachPresenter(presenter)
        refundPresenter = presenter
        // The URL loads last, so the page's first action (init_success_task) finds the plugin and
        // presenter already in place.
        webView?.loadUrl(webUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
        // Nulling the plugin turns later presenter results into no-ops, since each addCallback
        // call goes through a null-safe reference.
        webViewPlugin?.let { it.release(); webViewPlugin = null }
        webView?.let { it.destroyWebView() }
    }


    /**
     * 页面暂停
     */
    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onBackPressed() {
        // Web history is unwound first; only at the first page is the list cleared and the
        // activity finished.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            orderList.clear()
            finish()
        }
    }

    /**
     * 复制订单id
     */
    fun Context.copyOrderId(id: String) {
        val clipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip carries the plain order id under the label "id", then a toast confirms the
        // copy.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("id", id))
        ToastUtils.show(this, "复制成功", 0)
    }


    /**
     * 发送应用名称给页面
     * app_name 应用名称
     */
    private fun sendAppName() {
        // Pushes {"app_name": app_name resource} to the page under KEY_ACTION_TO_JS_APP_NAME; the
        // page's reply goes to showNetworkWarningOnRefundResult.
        webViewPlugin?.addCallback(
            KEY_ACTION_TO_JS_APP_NAME,
            JSONObject().put(
                "app_name",
                resources.getString(R.string.app_name)
            ),
            ::showNetworkWarningOnRefundResult
        )
    }

    /**
     * 退款状态回调
     * 是否退款成功
     */
    override fun setRefundState(isSuccess: Boolean) {
        if (isSuccess) {
            // On success the VIP state is re-synced and the local list dropped, so a new submit
            // fails the orderList lookup until the page refreshes.
            VipManager.INSTANCE.syncVipState(this)
            runOnUiThread { showRefundSuccess() }
            orderList.clear()
        } else {
            runOnUiThread { showRefundFailed() }
        }
        // Runs for both outcomes, so the page always receives {"refund": true} or {"refund":
        // false}.
        webViewPlugin?.addCallback(
            KEY_ACTION_TO_JS_REFUND_STATE, JSONObject().put("refund", isSuccess),
            ::onRefundCallback
        )
    }

    fun finishOrBack() {
        onBackPressed()
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        webView = findViewById(cn.selvorix.R.id.a5w)
        titleText = findViewById(cn.selvorix.R.id.atg)
        emptyLayout = findViewById(cn.selvorix.R.id.at8)
        loadingFrameLayout = findViewById(cn.selvorix.R.id.ii)
        loadingText = findViewById(cn.selvorix.R.id.azr)
        // The title-bar back view goes through finishOrBack, so it follows the same web-history
        // rule as the system back key.
        findViewById<View>(cn.selvorix.R.id.atf).setOnClickListener { finishOrBack() }
        emptyLayout?.visibility = View.GONE
    }

    /**
     * 绑定WebView
     */
    private fun bindWebView() {
        webView?.setBrowserCallback(OrderWebViewClient(this@OrderWebActivity))
        // Lets page media start playing without a user tap.
        webView?.settings?.mediaPlaybackRequiresUserGesture = false
        webViewPlugin = WebViewPlugin()
        webViewPlugin?.run {
            setWebView(webView)
            setContext(this@OrderWebActivity)
            setWebViewClient(webView?.tercelWebViewCient)
            setWebChromeClient(webView?.tercelWebChromeClient)
            addPlugin("Alex", AlexChaosPlugin::class.java)
            // Every message from the page is routed to handleJsAction.
            setJsHandler { action, data, callback ->
                handleJsAction(
                    action,
                    data,
                    callback
                )
            }
            // Called after all plugins, clients and the handler are set.
            start()
        }
    }

    /**
     * 订单列表结果，推送给页面
     */
    @Throws(JSONException::class)
    override fun onSuccess(
        isSuccess: Boolean,
        hasMore: Boolean,
        data: List<VipOrder>
    ) {
        // Pages accumulate: a refresh with 10 orders followed by a load-more with 5 leaves 15, and
        // the whole list is resent each time. An empty page adds nothing, resends the same list
        // and shows the no-more toast.
        this.orderList.addAll(data)
        // Gson yields a string, so the page gets a string field holding JSON, e.g.
        // {"orderList":"[{...},{...}]"} for two orders.
        val content = Gson().toJson(this.orderList)
        webViewPlugin?.addCallback(
            KEY_ACTION_TO_JS_ORDER_LIST, JSONObject().put("orderList", content),
            ::onOrderListCallback
        )
        // 如果没有更多订单
        if (data.isEmpty()) runOnUiThread { showNoMoreRecords() }
    }

    /**
     * 显示网络异常
     */
    override fun onError(isRefreshPage: Boolean) {
        // isRefreshPage is not read, so refresh and load-more errors show the same toast.
        runOnUiThread { showNetworkWarningOnRefund() }
    }

    /**
     * 显示网络异常
     */
    private fun showNetworkWarningOnBack() {
        ToastUtils.show(this, "当前网络不稳定", 0)
    }

    /**
     * 没有更多记录了
     */
    private fun showNoMoreRecords() {
        ToastUtils.show(this, "没有更多记录了", 0)
    }

    /**
     * 显示网络异常
     */
    private fun showNetworkWarningOnRefund() {
        ToastUtils.show(this, "当前网络不稳定", 0)
    }

    /**
     * 显示退款成功
     */
    private fun showRefundSuccess() {
        ToastUtils.show(this, "提交成功！", 0)
    }

    /**
     * 显示退款失败
     */
    private fun showRefundFailed() {
        ToastUtils.show(this, "当前网络不稳定", 0)
    }

    /**
     * 加载更多
     */
    private fun onLoadMore() {
        refundPresenter?.loadMore()
    }

    /**
     * 提交退款
     */
    private fun submitRefund(data: JSONObject) {
        // getJSONObject throws JSONException if "params" is missing; the opt calls fall back to ""
        // for strings and 0 for reason.
        val offer = data.getJSONObject("params")
        val orderId = offer.optString("orderId")
        val userName = offer.optString("userName")
        val phone = offer.optString("phone")
        val reason = offer.optInt("reason")
        // The page's productName field is what reaches the presenter as the description.
        val desc = offer.optString("productName")
        val suggest = offer.optString("suggest")

        // The id from the page must match an order already in orderList. With orders A and B
        // loaded, a submit for C sends nothing to the presenter.
        val vipOrder: VipOrder? = orderList.firstOrNull { it.orderId == orderId }
        if (vipOrder != null) {
            refundPresenter?.requestRefund(vipOrder, userName, phone, desc, reason, suggest)
        } else {
            // When no order matches, no refund request is made; the user sees the unstable-network
            // toast.
            runOnUiThread { showNetworkWarningOnBack() }
        }
    }

    /**
     * 处理js消息
     */
    private fun handleJsAction(action: String?, data: JSONObject, callback: JsCallback?): String {
        // A null or unrecognised action does nothing but still gets the acknowledgement below.
        action?.let {
            when (action) {
                JS_SUBMIT -> runOnUiThread { submitRefund(data) }
                JS_LOADMORE -> runOnUiThread { onLoadMore() }
                ON_BACK -> runOnUiThread { finishOrBack() }
                INIT_SUCCESS -> runOnUiThread { onInitSuccess() }
                JS_COPY_TO_CLIPBOARD -> runOnUiThread {
                    copyOrderId(
                        data.getJSONObject("params").optString("orderId")
                    )
                }
            }
        }
        // Every message is answered OK at once, whatever the action did or will do.
        callback?.respond(JsResult(JsResult.Status.OK, "callback result"))
        return "sync result js use promise read"
    }

    /**
     * jsbridge 事件初始化完毕
     */
    private fun onInitSuccess() {
        // Clearing first stops refreshed results from being appended to an older list, since
        // onSuccess only adds.
        orderList.clear()
        refundPresenter?.refresh()
        sendAppName()
    }

    /**
     * jsbridge 回调
     */
    private fun onRefundCallback(result: String) {

    }

    /**
     * jsbridge 回调
     */
    private fun onOrderListCallback(result: String) {

    }

    /**
     * jsbridge 回调
     */
    private fun showNetworkWarningOnRefundResult(result: String) {

    }

    /**
     * jsb插件
     */
    private var webViewPlugin: WebViewPlugin? = null

    /**
     * WebView 事件监听
     */
    inner class OrderWebViewClient(val context: Context) : WebEventHandler() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Hiding waits one second after the page finishes; if loadingFrameLayout is null,
            // nothing is hidden.
            loadingFrameLayout?.postDelayed({ hideLoading() }, 1000)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            loadingFrameLayout?.show()
            loadingText?.visibility = View.VISIBLE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // When parseUsername returns a non-empty value, the link opens through InstagramUtils
            // and the WebView does not load it; otherwise loading is left to the base handler.
            val deepUrl = InstagramUtils.parseUsername(url)
            if (!TextUtils.isEmpty(deepUrl)) {
                InstagramUtils.openInstagram(context, deepUrl)
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        private fun hideLoading() {
            loadingFrameLayout?.hide()
            loadingText?.visibility = View.GONE
        }

    }

    companion object {
        /**
         * Keys for data pushed from the activity to the page.
         */
        private const val KEY_ACTION_TO_JS_APP_NAME = "action_to_js_app_name"
        private const val KEY_ACTION_TO_JS_REFUND_STATE = "action_to_js_refund_state"
        private const val KEY_ACTION_TO_JS_ORDER_LIST = "action_to_js_order_list"

        /**
         * Action names matched in handleJsAction; they must equal the strings the page sends
         * exactly.
         */
        private const val JS_SUBMIT = "js_submit"
        private const val JS_LOADMORE = "on_loadmore"
        private const val ON_BACK = "on_back"
        private const val INIT_SUCCESS = "init_success_task"
        private const val JS_COPY_TO_CLIPBOARD = "copywrite"
    }
}
