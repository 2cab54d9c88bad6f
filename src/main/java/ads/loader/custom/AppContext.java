package ads.loader.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import ads.loader.core.api.error.AdError;
import app.ads.splash.AdLoadConfig;
import app.ads.tracking.mediation.AdReportKit.AdEventListener;
import app.ads.tracking.mediation.AdReportKit.AdRequestParams;
import app.settings.NetworkSwitch;
import ads.loader.core.stats.AdRequestReporter;

import app.link.route.deeplink.StringDecoder;

@SuppressLint("LongLogTag")
public class AppContext {
    static {
        StringDecoder.decode("KR9VPkMiH0ohAgwvTzADFS5QJh0AHlo9CBM=");
    }

    // 加载广告信息
    public static BaseCustomNetWork loadAd(
            @NonNull Context context,
            @NonNull AdRequestParams requestParams,
            @NonNull AdEventListener callback) {
        String adUnitId = "";
        if (null != requestParams && !TextUtils.isEmpty(requestParams.adUnitId)) {
            adUnitId = requestParams.adUnitId;
        }
        BaseCustomNetWork helper = null;
        try {
            helper = AppConfig.create(adUnitId.trim());
        } catch (Exception e) {
            callback.onError(new AdError(AdLoadConfig.NOT_SUPPORT.code, AdLoadConfig.NOT_SUPPORT.message), null, false);
            return null;
        }
        try {

            if (null == helper || !helper.isSupport()) {
                // 渠道不支持
                callback.onError(new AdError(AdLoadConfig.NOT_SUPPORT.code, AdLoadConfig.NOT_SUPPORT.message), null, false);
                return null;
            } else if (!NetworkSwitch.decode(helper)) {
                // 渠道未开启
                callback.onError(new AdError(AdLoadConfig.NOT_SUPPORT.code, AdLoadConfig.NOT_SUPPORT.message), null, false);
                return null;
            }
            requestParams.sourceTag = helper.getSourceTag();
            requestParams.sourceParseTag = helper.getSourceParseTag();

            helper.loadAd(context.getApplicationContext(), requestParams, callback);
            AdRequestReporter.report(requestParams);
        } catch (Exception e) {
            callback.onError(new AdError(AdLoadConfig.NOT_SUPPORT.code, AdLoadConfig.NOT_SUPPORT.message), null, false);
            return null;
        }

        return helper;
    }
}
