/*
 * Resolves the network named by the request's adUnitId, checks that it is supported and switched
 * on, tags the request with its source and starts the load. Every failure, from class lookup to an
 * exception thrown during loading, is reported once as NOT_SUPPORT through the callback and makes
 * the method return null.
 */
package ads.loader.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ad.view.guard.AdLoadConfig;
import ad.view.guard.report.AdReporter;
import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;
import app.settings.NetworkSwitch;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class AppContext {
    static {
        StringDecoder.decode("KR9VPkMiH0ohAgwvTzADFS5QJh0AHlo9CBM=");
    }

    // 加载广告信息
    public static BaseCustomNetWork loadAd(
            @NonNull Context context,
            @NonNull AdLoadConfig requestParams,
            @NonNull AdEventListener callback) {
        String adUnitId = "";
        if (null != requestParams && !TextUtils.isEmpty(requestParams.adUnitId)) {
            adUnitId = requestParams.adUnitId;
        }
        BaseCustomNetWork helper = null;
        try {
            // The unit id is used as the class name; an empty id makes Class.forName fail, so it
            // ends in the NOT_SUPPORT branch below.
            helper = AppConfig.create(adUnitId.trim());
        } catch (Exception e) {
            callback.onAdEvent(new NameValue(AdErrorCode.NOT_SUPPORT.errorCode, AdErrorCode.NOT_SUPPORT.errorMessage), null, false);
            return null;
        }
        try {

            if (null == helper || !helper.isSupport()) {
                // 渠道不支持
                callback.onAdEvent(new NameValue(AdErrorCode.NOT_SUPPORT.errorCode, AdErrorCode.NOT_SUPPORT.errorMessage), null, false);
                return null;
            } else if (!NetworkSwitch.isNetworkEnabled(helper)) {
                // 渠道未开启
                callback.onAdEvent(new NameValue(AdErrorCode.NOT_SUPPORT.errorCode, AdErrorCode.NOT_SUPPORT.errorMessage), null, false);
                return null;
            }
            // The tags are written first, so requestParams already carries them when it is passed
            // to helper.loadAd and to AdReporter.
            requestParams.sourceTag = helper.getSourceTag();
            requestParams.sourceTypeTag = helper.getSourceParseTag();

            // The application context is passed so the helper keeps no reference to a
            // shorter-lived caller context.
            helper.loadAd(context.getApplicationContext(), requestParams, callback);
            // Reported only after helper.loadAd returns without throwing.
            AdReporter.onAdRequested(requestParams);
        } catch (Exception e) {
            callback.onAdEvent(new NameValue(AdErrorCode.NOT_SUPPORT.errorCode, AdErrorCode.NOT_SUPPORT.errorMessage), null, false);
            return null;
        }

        return helper;
    }
}
