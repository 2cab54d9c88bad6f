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

    /** A page came to the front: an item handed on to an earlier page is no longer waited for. */
    public static void onResumed() {
        clear();
    }


}
