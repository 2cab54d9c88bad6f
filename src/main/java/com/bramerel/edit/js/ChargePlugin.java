/*
 * Exposes named actions to the web bridge. Each action name maps to a handler class name. Every
 * exec call resolves that name by reflection, builds a new handler with its no-argument
 * constructor, and returns the handler's string result. Unknown actions and any failure, including
 * exceptions thrown by the handler, all yield an empty string.
 */
package com.bramerel.edit.js;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.webview.controller.ActionController;
import app.webview.core.PluginBase;
import app.webview.core.WebAppContext;
import app.jsbridge.handler.callback.ActionHandler;
import app.jsbridge.handler.callback.action.PayHandler;
import app.bridge.action.ShareLinkAction;
import app.bridge.action.AddCalendarEventAction;
import app.bridge.action.DefaultResultAction;
import app.jsbridge.handler.callback.action.ProgressCallback;
import app.bridge.action.StoredPreferenceAction;

public class ChargePlugin extends PluginBase {
    public static final String TAG = "ChargePlugin";
    /**
     * Values are fully qualified class names, looked up only when exec runs.
     */
    public final Map<String, String> map = new HashMap();

    public ChargePlugin(Context context, ActionController controller) {
        super(context, controller);
        initActionMap();
    }

    private void initActionMap() {
        map.put("payWX", PayHandler.class.getName());
        map.put("shareWinxin", ShareLinkAction.class.getName());
        map.put("booking", AddCalendarEventAction.class.getName());
        map.put("productId", DefaultResultAction.class.getName());
        map.put("setValue", ProgressCallback.class.getName());
        map.put("getValue", StoredPreferenceAction.class.getName());
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String exec(String action, JSONObject param, WebAppContext context) {
        if (!map.containsKey(action)) {
            return "";
        }

        try {
            // A new instance is created on every call, so handlers keep no state between actions.
            // A class that is not an ActionHandler fails the cast and ends in the generic catch,
            // which returns "".
            ActionHandler actionHandler = (ActionHandler) Class.forName(map.get(action)).newInstance();
            return actionHandler.handle(action, param, context);
        } catch (IllegalAccessException |  InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

        return "";
    }
}
