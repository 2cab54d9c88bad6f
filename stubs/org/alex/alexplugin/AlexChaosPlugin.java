package org.alex.alexplugin;

import android.content.Context;

import org.json.JSONObject;

import app.webview.command.CommandHandler;
import app.webview.controller.ActionController;
import app.webview.core.PluginBase;
import app.webview.core.WebAppContext;

/**
 * Stand-in for the Alex web plugin SDK (org.alex.alexplugin, served by no registry): the page's
 * "Alex" bridge service. It hands each of the page's actions, with its arguments, to the host's
 * handler (WebViewPlugin.setJsHandler) and gives the page the handler's answer.
 */
public class AlexChaosPlugin extends PluginBase {
    public AlexChaosPlugin(Context context, ActionController controller) {
        super(context, controller);
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String exec(String action, JSONObject param, WebAppContext webAppContext) {
        CommandHandler handler = controller.getCommandHandler();
        if (handler == null || !controller.isEnabled()) {
            return "";
        }
        return handler.handle(action, param, webAppContext);
    }
}
