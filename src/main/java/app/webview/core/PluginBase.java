package app.webview.core;

import android.content.Context;

import org.json.JSONObject;

import app.webview.controller.ActionController;

/** A named group of bridge actions a page may call. */
public abstract class PluginBase {
    public final Context context;
    public final ActionController controller;

    public PluginBase(Context context, ActionController controller) {
        this.context = context;
        this.controller = controller;
    }

    public abstract String getVersion();

    public abstract String exec(String action, JSONObject param, WebAppContext webAppContext);
}
