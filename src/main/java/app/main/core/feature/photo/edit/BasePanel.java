package app.main.core.feature.photo.edit;

import app.widget.item.EditItem;

/** A panel of the photo edit page's menu: the menu entry it stands for, and its let-go. */
public abstract class BasePanel {
    public final EditItem item;

    protected BasePanel(EditItem item) {
        this.item = item;
    }

    public EditItem getItem() {
        return item;
    }

    public void release() {
    }
}
