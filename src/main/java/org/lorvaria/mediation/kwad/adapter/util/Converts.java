package org.lorvaria.mediation.kwad.adapter.util;

import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.link.route.deeplink.StringDecoder;

public class Converts {

    public static NameValue convertErrorCode(int errorCode, String msg) {
        // the core's error table has no request, network, expiry or unknown entries: those are its load failure
        AdErrorCode error;
        switch (errorCode) {
            case 50001:
                error = AdErrorCode.SERVER_ERROR; //服务器错误
                break;
            case 40002:
                error = AdErrorCode.TIMEOUT;
                break;
            default:
                error = AdErrorCode.LOAD_FAILED;
                break;
        }
        return new NameValue(error.errorCode, error.errorMessage, String.format(StringDecoder.decode("Ch1YMVdBT0o="), errorCode), msg);
    }
}
