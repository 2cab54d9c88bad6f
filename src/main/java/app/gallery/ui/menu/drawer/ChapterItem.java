package app.gallery.ui.menu.drawer;

import android.content.Context;

/**
 * One mounted storage volume: its path, its type (0 built-in, 1 removable) and its sizes in bytes.
 */
public class ChapterItem {
    public final Context context;
    public final String path;
    public final int type;
    public final long totalBytes;
    public final long availableBytes;

    public ChapterItem(Context context, String path, int type, long totalBytes, long availableBytes) {
        this.context = context;
        this.path = path;
        this.type = type;
        this.totalBytes = totalBytes;
        this.availableBytes = availableBytes;
    }
}
