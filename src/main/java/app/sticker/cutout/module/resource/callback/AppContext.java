/*
 * Abstract BasePanel subclass adding a public title string assigned through setTitle.
 */
package app.sticker.cutout.module.resource.callback;

import app.panel.core.BasePanel;

public abstract class AppContext<T> extends BasePanel<T> {
    public String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
