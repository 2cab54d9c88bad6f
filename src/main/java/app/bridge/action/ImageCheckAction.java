package app.bridge.action;

import bolts.Task;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;
import app.jsbridge.handler.callback.AppContext;
import app.jsbridge.handler.callback.ActionHandler;
import app.jsbridge.handler.callback.ServiceHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ImageCheckAction extends ActionHandler {

    @Override
    public String handle(String str, JSONObject jSONObject, JsBridgeWebView jsBridgeWebView) {
        Intrinsics.checkNotNullParameter(str, "action");
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
        Intrinsics.checkNotNullParameter(jsBridgeWebView, "callback");
        super.handle(str, jSONObject, jsBridgeWebView);
        Task.callInBackground(() -> {
            try {
                String optString = jSONObject.optString("image_base64");
                AppContext appContext = ServiceHolder.INSTANCE.getAppContext();
                if (appContext == null) {
                    return false;
                }
                Intrinsics.checkNotNullExpressionValue(optString, "base64");
                return appContext.saveImage(optString);
            } catch (Exception unused) {
                return false;
            }
        }).continueWith(task -> {
            Intrinsics.checkNotNullParameter(ImageCheckAction.this, "this$0");
            Intrinsics.checkNotNullParameter(jsBridgeWebView, "$callback");
            Intrinsics.checkNotNullParameter(task, "task");
            // mask 4: the String argument keeps its default value
            ActionHandler.setResult$default(ImageCheckAction.this, jsBridgeWebView, ((Boolean) task.getResult()).booleanValue(), null, 4, null);
            return true;
        }, Task.UI_THREAD_EXECUTOR);
        return "";
    }
}
