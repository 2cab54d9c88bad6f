package org.lorvaria.ssplib;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer of a GDT click URL: the click id and the download link ("ret" 0 when it succeeded). */
public final class GDTClickUrlResponse {
    public boolean succeeded;
    public String clickid = "";
    public String dstlink = "";

    public static GDTClickUrlResponse fromJsonString(String json) {
        try {
            JSONObject object = new JSONObject(json);
            GDTClickUrlResponse response = new GDTClickUrlResponse();
            response.succeeded = object.optInt("ret", -1) == 0;
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                response.clickid = data.optString("clickid");
                response.dstlink = data.optString("dstlink");
            }
            return response;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "GDTClickUrlResponse(succeeded=" + succeeded + ", clickid=" + clickid + ", dstlink=" + dstlink + ")";
    }
}
