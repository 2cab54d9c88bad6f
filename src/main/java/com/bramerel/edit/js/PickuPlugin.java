/*
 * Uses the same reflective action dispatch as the other web-bridge plugin, with its own action
 * table. An unknown action returns null, while a failure to build or run the handler returns "".
 * Callers can therefore tell the two cases apart.
 */
package com.bramerel.edit.js;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.webview.controller.ActionController;
import app.webview.core.PluginBase;
import app.webview.core.WebAppContext;
import app.jsbridge.handler.callback.ActionHandler;
import app.jsbridge.handler.callback.action.AdReadyHandler;
import app.jsbridge.handler.callback.action.ShareHandler;
import app.jsbridge.handler.callback.action.ImageHandler;
import app.bridge.action.ImageCheckAction;

@Keep
public class PickuPlugin extends PluginBase {

    public static final String TAG = "PickuPlugin";
    public final Map<String, String> map = new HashMap();

    public PickuPlugin(Context context, ActionController controller) {
        super(context, controller);
        initMap();
    }

    private void initMap() {
        map.put("share", ShareHandler.class.getName());
        map.put("cameraPermission", AdReadyHandler.class.getName());
        map.put("save", ImageHandler.class.getName());
        map.put("saveBase64", ImageCheckAction.class.getName());
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String exec(String action, JSONObject param, WebAppContext webAppContext) {
        if (!map.containsKey(action)) {
            // Unlike failures, which return "", unknown actions return null.
            return null;
        }

        try {
            // Any exception thrown by handle is swallowed by the generic catch, and the caller
            // gets "".
            ActionHandler actionHandler = (ActionHandler) Class.forName(map.get(action)).newInstance();
            return actionHandler.handle(action, param, webAppContext);
        } catch (IllegalAccessException  | InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {

       }

        return "";
    }
}
