/*
 * Offers a singleton check of whether the app may install packages from unknown sources: on
 * Android 8.0 and later it asks the package manager, and on earlier versions it always returns
 * true.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

/**
 * 授权工具类
 */
public final class AuthorityUtil {

    public final static AuthorityUtil INSTANCE = new AuthorityUtil();

    /**
     * Android 8.0（API 26）开始：安装未知来源应用需要用户允许。
     *
     * @param context 上下文
     * @return 安装开关
     */
    public final boolean getUnKnownSourceApkStatus(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }

        return true;
    }


}
