package org.lorvaria.ssplib;

import java.util.List;
import java.util.Map;

/** The ad server's answer to one request: its result code and message, and the offer for the placement. */
public final class SspResponseData {
    public final int errorCode;
    public final String errorCodeMsg;
    public final SspAdOffer sspAdOffer;

    public SspResponseData(int errorCode, String errorCodeMsg, Map<String, List<SspAdOffer>> offers, String placementId) {
        this.errorCode = errorCode;
        this.errorCodeMsg = errorCodeMsg;
        List<SspAdOffer> placementOffers = offers == null ? null : offers.get(placementId);
        this.sspAdOffer = placementOffers == null || placementOffers.isEmpty() ? null : placementOffers.get(0);
    }

    /** The server handled the request (code 0); it may still have no offer for the placement. */
    public final boolean isSucceed() {
        return errorCode == 0;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final String getErrorCodeMsg() {
        return errorCodeMsg;
    }

    public final SspAdOffer getSspAdOffer() {
        return sspAdOffer;
    }
}
