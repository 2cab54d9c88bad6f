package app.js.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bramerel.edit.js.ChargePlugin;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.js.engine.webview.WebViewPlugin;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    /** AppUtils keeps the first app's context; each test runs in a new app. */
    @After
    public void forgetTheApp() {
        app.cache.DefaultAppInfo.getInstance().setContext(null);
    }
    private WebView webView;
    private WebViewPlugin plugin;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        plugin = new WebViewPlugin();
        plugin.setWebView(webView);
        plugin.setContext(activity);
        plugin.setWebChromeClient(new WebChromeClient());
        plugin.addPlugin("charge", ChargePlugin.class);
        plugin.start();
    }

    private String lastAnswer() {
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageStoresAndReadsBackAValueThroughTheBridge() {
        WebChromeClient client = Shadows.shadowOf(webView).getWebChromeClient();
        String[] confirmed = {null};
        JsPromptResult prompt = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                confirmed[0] = "done";
            }
        });
        assertTrue(client.onJsPrompt(webView, "https://example.org", "{\"key\":\"coupon\",\"value\":\"A7\"}",
                JsEngine.PROMPT_PREFIX + "[\"charge\",\"setValue\",\"cb1\"]", prompt));
        assertEquals("done", confirmed[0]);
        String answer = lastAnswer();
        assertTrue(answer, answer.contains("\"cb1\"") && answer.contains("\"success\":true"));

        plugin.getJsEngine().handlePrompt("https://example.org", "{\"key\":\"coupon\"}",
                JsEngine.PROMPT_PREFIX + "[\"charge\",\"getValue\",\"cb2\"]");
        answer = lastAnswer();
        assertTrue(answer, answer.contains("\"cb2\"") && answer.contains("\"message\":\"A7\""));
    }

    @Test
    public void unknownCallsAndPlainPromptsAreLeftAlone() {
        JsEngine engine = plugin.getJsEngine();
        assertNull(engine.handlePrompt("https://example.org", "Your name?", "guest"));
        assertEquals("", engine.handlePrompt("https://example.org", "{}", JsEngine.PROMPT_PREFIX + "[\"charge\",\"nope\",\"cb3\"]"));
        assertEquals("", engine.handlePrompt("https://example.org", "{}", JsEngine.PROMPT_PREFIX + "[\"other\",\"setValue\",\"cb4\"]"));
        assertFalse(String.valueOf(lastAnswer()).contains("cb3"));
    }
}
