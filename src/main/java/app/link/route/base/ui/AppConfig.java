package app.link.route.base.ui;

import android.content.Context;

import app.common.base.ui.host.BaseCallback;

/** A screen that a presenter drives: the host callbacks, and its context. */
public interface AppConfig extends BaseCallback {
    default Context getContext() {
        return getHostContext();
    }
}
