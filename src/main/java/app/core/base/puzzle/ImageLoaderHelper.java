package app.core.base.puzzle;

import java.io.File;

/** What Glide loads for a material path: a local file as a File, anything else (a url) as given. */
public final class ImageLoaderHelper {
    private ImageLoaderHelper() {
    }

    public static Object resolve(String path) {
        if (path != null && new File(path).isFile()) {
            return new File(path);
        }
        return path;
    }
}
