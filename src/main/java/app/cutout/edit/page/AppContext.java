/*
 * Abstract generic subclass of BasePanel that adds no members of its own.
 */
package app.cutout.edit.page;

import app.panel.core.BasePanel;

public abstract class AppContext<T> extends BasePanel<T> {
}
