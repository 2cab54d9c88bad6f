/*
 * Saves a base64 image from the page through the app context on a background thread. It then
 * reports on the UI thread whether the save succeeded. handle returns an empty string immediately,
 * before the save finishes.
 */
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
    public String handle(String action, JSONObject jsonObject, JsBridgeWebView callback) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        Intrinsics.checkNotNullParameter(callback, "callback");
        super.handle(action, jsonObject, callback);
        Task.callInBackground(() -> {
            // Every failure path, including a missing app context or any thrown exception, yields
            // false. The task therefore never faults, and the continuation's cast of getResult to
            // Boolean always has a value.
            try {
                String base64 = jsonObject.optString("image_base64");
                AppContext appContext = ServiceHolder.INSTANCE.getAppContext();
                if (appContext == null) {
                    return false;
                }
                Intrinsics.checkNotNullExpressionValue(base64, "base64");
                return appContext.saveImage(base64);
            } catch (Exception unused) {
                return false;
            }
        }).continueWith(task -> {
            Intrinsics.checkNotNullParameter(ImageCheckAction.this, "this$0");
            Intrinsics.checkNotNullParameter(callback, "$callback");
            Intrinsics.checkNotNullParameter(task, "task");
            // mask 4: the String argument keeps its default value
            ActionHandler.setResult$default(ImageCheckAction.this, callback, ((Boolean) task.getResult()).booleanValue(), null, 4, null);
            return true;
        }, Task.UI_THREAD_EXECUTOR);
        return "";
    }
}
