/*
 * Abstract generic subclass of BasePanel that declares no members.
 */
package app.cutout.edit.page;

import app.panel.core.BasePanel;

public abstract class DataItem<T> extends BasePanel<T> {
}
