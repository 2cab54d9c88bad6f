package app2;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import app.core.AppContextHolder;
import app.download.storage.StorePath;

/** Where the GL effects' pictures are read: the cartoon filter files, in the folder CartoonFilterManager downloads them to. */
public final class FilterHolder {
    public static final AtomicReference<FilterHolder> filters = new AtomicReference<>(new FilterHolder());

    public File resolve(String name) {
        return new File(StorePath.getStorePath(AppContextHolder.getContext()) + File.separator + "cartoon_filter", name);
    }
}
