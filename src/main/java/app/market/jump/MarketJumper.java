/*
 * Finds an installed app store from a fixed list of package names and opens this app's details
 * page there. findMarketPackage probes each candidate through isPackageInstalled and returns the
 * first hit. The caller passes that package to openMarket, which builds a market details intent
 * for the running app and limits it to that store. marketName turns the same package string into a
 * short label for display.
 */
package app.market.jump;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

// 应用市场跳转工具，优先找常见国产应用市场
public final class MarketJumper {
    public static final MarketJumper INSTANCE = new MarketJumper();

    static {
        Intrinsics.checkNotNullExpressionValue(INSTANCE.getClass().getName(), "JumpAppMarket.javaClass.name");
    }

    // 找到设备上可用的市场包名
    public final String findMarketPackage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Checks run in this order and the first installed package wins, so list order sets the
        // priority when several stores are present.
        if (isPackageInstalled(context, "com.huawei.appmarket")) {
            return "com.huawei.appmarket";
        }
        if (isPackageInstalled(context, "com.oppo.market")) {
            return "com.oppo.market";
        }
        if (isPackageInstalled(context, "com.heytap.market")) {
            return "com.heytap.market";
        }
        if (isPackageInstalled(context, "com.bbk.appstore")) {
            return "com.bbk.appstore";
        }
        if (isPackageInstalled(context, "com.xiaomi.market")) {
            return "com.xiaomi.market";
        }
        if (isPackageInstalled(context, "com.tencent.android.qqdownloader")) {
            return "com.tencent.android.qqdownloader";
        }
        // An empty string, not null, means no listed store was found.
        return "";
    }

    // 打开指定市场的应用详情页
    public final void openMarket(Context context, String marketPkg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(marketPkg, "marketPkg");
        try {
            // The id is the calling app's own package name, so the page shown is always this app's
            // listing.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intrinsics.checkNotNullExpressionValue(uri, "parse(\"market://details?id=\" + context.packageName)");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Limits the intent to the chosen store, so other apps that handle market links are
            // never offered.
            intent.setPackage(marketPkg);
            // A new task flag lets startActivity work even when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity in that package handles the intent, nothing starts; any thrown
            // exception is also swallowed, so failures stay silent.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    public final boolean isPackageInstalled(Context context, String pkg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        try {
            // getPackageInfo throws when the package is absent; any exception at all is reported
            // as not installed.
            context.getPackageManager().getPackageInfo(pkg, 256);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 将市场包名映射为更友好的市场名称
    public final String marketName(String marketPkg) {
        if (marketPkg == null) {
            return "";
        }
        // Two packages share one label. Null or any unlisted package gives an empty label.
        switch (marketPkg) {
            case "com.huawei.appmarket":
                return "HUAWEI";
            case "com.oppo.market":
            case "com.heytap.market":
                return "OPPO";
            case "com.bbk.appstore":
                return "VIVO";
            case "com.xiaomi.market":
                return "XIAOMI";
            default:
                return "";
        }
    }
}
