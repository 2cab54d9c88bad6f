package app.vip.ui.fragment.equity;

import org.json.JSONException;
import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import kotlin.Unit;

import app.js.engine.webview.WebViewPlugin;
import app.link.route.deeplink.StringDecoder;
import app.vip.buy.VipEquityPresenter;

/** The equity presenter's error listener: hands the message to the page through its bridge. */
public final class EquityErrorForwarder implements VipEquityPresenter.StringCallback {
    private final TercelWebView webView;
    private final WebViewPlugin plugin;

    public EquityErrorForwarder(TercelWebView webView, WebViewPlugin plugin) {
        this.webView = webView;
        this.plugin = plugin;
    }

    @Override
    public void onResult(String message) {
        if (webView == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), message);
        } catch (JSONException e) {
            return;
        }
        plugin.addCallback(StringDecoder.decode(""), data, answer -> Unit.INSTANCE);
    }
}
