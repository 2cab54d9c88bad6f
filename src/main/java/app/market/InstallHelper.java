/*
 * Static checks that decide whether the app store can be opened for an update, and whether this
 * app was installed from somewhere other than the Play Store.
 */
package app.market;

import android.content.Context;

import app.analytics.permission.CarrierCountryResolver;
import app.analytics.permission.MarketUtils;
import app.pkginfo.AppInfo;

public class InstallHelper {

    /**
     * 判断是否可以打开应用商店
     *
     * @see MarketUtils
     */
    public static boolean canOpenMarket(Context context, AppInfo info) {
        // A null info makes the check fail, but both MarketUtils queries still run.
        boolean code = info != null && info.isEnabled();
        boolean marketAvailable = MarketUtils.isMarketAvailable(context);
        boolean marketEnabled = MarketUtils.isMarketEnabled(context);
        return code && marketAvailable && marketEnabled;
    }

    /**
     * 判断应用是否不是由 Google Play 安装
     *
     * @param context context
     * @return true if not installed by the Play Store while {@link CarrierCountryResolver#hasSim} holds
     */
    public static boolean isSideloaded(final Context context) {
        boolean hasSim = CarrierCountryResolver.hasSim(context);
        String installer =
            context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer name also counts as not the Play Store, so with a SIM present the
        // result is true.
        return !"com.android.vending".equals(installer) && hasSim;
    }
}
