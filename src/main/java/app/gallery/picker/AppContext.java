package app.gallery.picker;

import java.util.Arrays;
import java.util.List;

public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();

    // Album folders listed first in the picker, in this order (lower-case bucket names); AlbumHelper names them.
    public final List<String> getChannel() {
        return Arrays.asList("camera", "screenshots", "weixin", "wechat", "download", "pictures");
    }
}
