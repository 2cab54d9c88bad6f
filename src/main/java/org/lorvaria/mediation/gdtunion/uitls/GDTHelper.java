package org.lorvaria.mediation.gdtunion.uitls;

import com.qq.e.comm.util.AdError;

import ads.mediation.core.base.common.AdErrorCode;
import app.ads.splash.NameValue;

/** The GDT network's load errors in the mediation's terms (written from the GDT adapter's call, as Kwad's Converts). */
public final class GDTHelper {
    private GDTHelper() {
    }

    public static NameValue getErrorCode(AdError error) {
        if (error == null) {
            return new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage);
        }
        // every SDK error is the core's load failure; the SDK's code and message go with it
        return new NameValue(AdErrorCode.LOAD_FAILED.errorCode, AdErrorCode.LOAD_FAILED.errorMessage,
                String.valueOf(error.getErrorCode()), error.getErrorMsg());
    }
}
