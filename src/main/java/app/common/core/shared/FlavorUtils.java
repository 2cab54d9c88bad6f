package app.common.core.shared;

import app.analytics3.AppUtils;
import app.link.route.deeplink.CrossAppHelper;
import app.statusbar.main.StatusBarHelper;

/** Flavour checks: the top padding (the status bar's height) a page takes in the given flavours, else none. */
public final class FlavorUtils {
    public enum Flavor {
        NIPAI(CrossAppHelper.PhotoApp.NIPAI),
        HUAHAI(CrossAppHelper.PhotoApp.HUAHAI);

        public final CrossAppHelper.PhotoApp app;

        Flavor(CrossAppHelper.PhotoApp app) {
            this.app = app;
        }
    }

    public static int getTopPadding(Flavor... flavors) {
        for (Flavor flavor : flavors) {
            if (CrossAppHelper.hasSelvorixApp(flavor.app)) return StatusBarHelper.getStatusBarHeight(AppUtils.getContext());
        }
        return 0;
    }
}
