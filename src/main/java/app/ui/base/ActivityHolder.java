package app.ui.base;

import app.data.entity.ItemWrapper;

public class ActivityHolder {
    public static ItemWrapper item;

    public static ItemWrapper getItem() {
        return item;
    }

    public static void clear() {
        item = null;
    }


}
