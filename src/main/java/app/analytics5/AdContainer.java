package app.analytics5;

import cn.selvorix.R;

/** The download handler's resources. */
public final class AdContainer {
    public static final int download_no_application_title = R.string.download_no_application_title;

    private AdContainer() {
    }
}
