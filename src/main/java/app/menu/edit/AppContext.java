/*
 * Abstract panel base whose add(String) ignores its tag. Subclasses supply all other panel
 * behavior.
 */
package app.menu.edit;

import app.panel.core.BasePanel;

public abstract class AppContext<T> extends BasePanel<T> {

    public void add(String tag) {

    }
}
