package app.main.core.feature.data.panel;

import app.main.core.feature.photo.edit.BasePanel;
import app.widget.item.EditItem;

/** A tab of the photo edit page's menu (filter, adjust, sticker, watermark); a locked one does not open. */
public class EditPanel extends BasePanel {
    public boolean locked;

    public EditPanel(EditItem item) {
        super(item);
    }
}
