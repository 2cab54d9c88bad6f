/*
 * Joins the app's version code, its last update time, every entry of the DeviceRegistrar bundle, a
 * ParamSigner signature over the request content and the device id into one string. Each field is
 * preceded by a StringDecoder.decode result, and one more is appended at the end.
 */
package app.network2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.analytics3.AppUtils;
import app.analytics.permission.ParamSigner;
import app.analytics.permission.PackageUtils;

import app.device.register.DeviceRegistrar;
import app.link.route.deeplink.StringDecoder;

public class AppConfig {
    public static String buildSignature(Context context, String requestContent) {
        long versionCode = PackageUtils.getVersionCode(context, context.getPackageName());

        long updateTime = PackageUtils.getLastUpdateTime(context, context.getPackageName());

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(versionCode);
        sb.append(StringDecoder.decode(""));
        sb.append(updateTime);

        // A null or empty bundle adds nothing. Each value goes through
        // StringBuilder.append(Object), so a null value becomes the text null.
        Bundle bundle = DeviceRegistrar.getInstance().getBundle();
        if (bundle != null && bundle.size() > 0) {
            for (String key : bundle.keySet()) {
                sb.append(StringDecoder.decode(""));
                sb.append(key);
                sb.append(StringDecoder.decode(""));
                sb.append(bundle.get(key));
            }
        }

        sb.append(StringDecoder.decode(""));
        String content = requestContent;
        sb.append(ParamSigner.getInstance().sign(context, null, AppUtils.getAppKey(), content));
        // When the device id is empty, both the id and the delimiter before it are left out.
        if (!TextUtils.isEmpty(AppUtils.getDeviceId())) {
            sb.append(StringDecoder.decode(""));
            sb.append(AppUtils.getDeviceId());
        }
        sb.append(StringDecoder.decode(""));

        return sb.toString();
    }
}
