package org.lorvaria.ssplib;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.HttpResult;
import app.network.BaseRequestHandler;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the ad server's answer: {"code": n, "msg": text, "ads": {placement: offers}}, the offers
 * as SspJson.parseAdData reads them for the loader's ad type.
 */
public final class SspResponse extends BaseRequestHandler<SspResponseData> {
    public final SspAdConstants.AD_TYPE adType;
    public final String placementId;

    public SspResponse(SspAdConstants.AD_TYPE adType, String placementId) {
        this.adType = adType;
        this.placementId = placementId;
    }

    @Override
    public HttpResult<SspResponseData> parser(Response response) throws IOException {
        ResponseBody body = response.body();
        String text = body == null ? "" : SspEncryptHelper.decryptJson(body.string());
        try {
            JSONObject json = new JSONObject(text);
            return new HttpResult<>(new SspResponseData(json.optInt("code", -1), json.optString("msg"),
                    SspJson.INSTANCE.parseAdData(json.optJSONObject("ads"), adType), placementId));
        } catch (JSONException e) {
            return new HttpResult<>(-3, response.code(), e);
        }
    }
}
