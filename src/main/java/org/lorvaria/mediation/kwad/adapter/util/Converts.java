/*
 * Maps the network's numeric load error codes to core AdErrorCode values, and any unlisted code
 * falls back to LOAD_FAILED. The chosen code and message are packed into a NameValue together with
 * a formatted form of the raw code and the raw message.
 */
package org.lorvaria.mediation.kwad.adapter.util;

import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;
import app.link.route.deeplink.StringDecoder;

public class Converts {

    public static NameValue convertErrorCode(int errorCode, String msg) {
        AdErrorCode error;
        switch (errorCode) {
            case 50001:
                error = AdErrorCode.SERVER_ERROR; //服务器错误
                break;
            case 40001:
                error = AdErrorCode.REQUEST_ERROR;
                break;
            case 40002:
                error = AdErrorCode.TIMEOUT;
                break;
            case 40003:
                error = AdErrorCode.NETWORK_ERROR;
                break;
            case 40004:
                error = AdErrorCode.AD_EXPIRED;
                break;
            default:
                error = AdErrorCode.LOAD_FAILED;
                break;
        }
        // For example, 40002 gives TIMEOUT, while 12345 gives LOAD_FAILED and keeps 12345 in the
        // formatted field.
        return new NameValue(error.errorCode, error.errorMessage, String.format(StringDecoder.decode("Ch1YMVdBT0o="), errorCode), msg);
    }
}
