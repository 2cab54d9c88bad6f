package app.studio.ui.feature.media.store.item.source;

import java.io.File;

/** A picture file picked as the source of an edit layer. */
public class MediaSource {
    public final String path;

    public MediaSource(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return path == null ? null : new File(path).getName();
    }
}
