package app.cache7;

import java.util.ArrayList;

import app.ads.nativefeed.PermissionChecker2;

/** The open picker sessions, the newest last: the picker screen serves the newest. */
public final class PhotoManager {
    public static final PhotoManager INSTANCE = new PhotoManager();
    public final ArrayList<PermissionChecker2> selected = new ArrayList<>();

    public final ArrayList<PermissionChecker2> getSelected() {
        return selected;
    }

    public final PermissionChecker2 getCurrent() {
        return selected.isEmpty() ? null : selected.get(selected.size() - 1);
    }
}
