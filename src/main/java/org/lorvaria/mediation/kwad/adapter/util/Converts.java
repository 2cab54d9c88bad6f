package org.lorvaria.mediation.kwad.adapter.util;

import app.ads.splash.NameValue;
import app.ads.splash.AdLoadConfig;
import app3.feature.FeatureGate.decoder.StringDecoder;

public class Converts {

    public static NameValue convertErrorCode(int errorCode, String msg) {
        AdLoadConfig error;
        switch (errorCode) {
            case 50001:
                error = AdLoadConfig.SERVER_ERROR; //服务器错误
                break;
            case 40001:
                error = AdLoadConfig.REQUEST_ERROR;
                break;
            case 40002:
                error = AdLoadConfig.TIMEOUT;
                break;
            case 40003:
                error = AdLoadConfig.NETWORK_ERROR;
                break;
            case 40004:
                error = AdLoadConfig.AD_EXPIRED;
                break;
            default:
                error = AdLoadConfig.UNKNOWN_ERROR;
                break;
        }
        return new NameValue(error.code, error.message, String.format(StringDecoder.decode("Ch1YMVdBT0o="), errorCode), msg);
    }
}
