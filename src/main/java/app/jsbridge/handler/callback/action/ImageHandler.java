/*
 * Checks the page's image_url with the host AppContext on a background thread, then answers the
 * page on the UI thread.
 */
package app.jsbridge.handler.callback.action;

import bolts.Continuation;
import bolts.Task;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;

import app.jsbridge.handler.callback.AdEventCallback;
import app.jsbridge.handler.callback.AppContext;
import app.jsbridge.handler.callback.Builder;
import app.jsbridge.handler.callback.CountingInputStream;

public final class ImageHandler extends Builder {
    @Override
    public String handle(String action, JSONObject jsonObject, JsBridgeWebView callback) {
        super.handle(action,jsonObject,callback);
        // This callback is only tested for null; without one, no task starts and no response is
        // sent.
        AdEventCallback adEventCallback=CountingInputStream.INSTANCE.getAdEventCallback();
        if (adEventCallback == null) {
        return "";
        }
        // Check the image off the main thread, then report the result on the UI thread.
        Task
                .callInBackground(() -> checkImage(jsonObject))
                .continueWith((Continuation <Boolean,Boolean>) task -> {
                    setResult(callback, task.getResult(), "");
                    return true;
                }, Task.UI_THREAD_EXECUTOR);

        // Returns before the check finishes, so the result reaches the page only through the
        // continuation.
        return "";
    }
    /**
     * A missing AppContext or any exception from isValidImage becomes false, so the page receives
     * a false response.
     */
    private Boolean checkImage(JSONObject jsonObject) {

        try {
            // A missing image_url reads as an empty string and is still passed to isValidImage.
            String url = jsonObject.optString("image_url");

            AppContext context = CountingInputStream.INSTANCE.getAppContext();
            if (context == null) {
                return false;

            }
           return   context.isValidImage(url);

        } catch (Exception e) {

            return false;
        }

    }
}
