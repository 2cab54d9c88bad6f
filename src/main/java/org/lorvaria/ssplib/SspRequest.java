package org.lorvaria.ssplib;

import android.content.Context;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;

import org.lorvaria.ssplib.util.WebViews;

import app.net.BaseRequestBody;

import okio.BufferedSink;

import app.link.route.deeplink.StringDecoder;

public class SspRequest extends BaseRequestBody {
    public static final boolean DEBUG = false;
    public static final String TAG = StringDecoder.decode("");
    public String mPackageName;
    public String mPlacementId;
    public Context mContext;

    public SspRequest(Context context, String packageName, String placementId) {
        this.mPackageName = packageName;
        this.mPlacementId = placementId;
        this.mContext = context;
    }

    @Override // app.net.BaseRequestBody
    public void configRequest(Request.Builder builder) {
        super.configRequest(builder);
        String userAgentHeader = StringDecoder.decode("");
        if (!userAgentHeader.isEmpty()) { // a hidden header name that reads empty can't be sent
            builder.removeHeader(userAgentHeader).addHeader(userAgentHeader, WebViews.getUserAgent());
        }
    }

    @Override // app.net.BaseRequestBody
    public String getModuleName() {
        return null;
    }

    @Override // app.net.BaseRequestBody
    public MediaType contentType() {
        return MediaType.parse(StringDecoder.decode(""));
    }

    @Override // app.net.BaseRequestBody
    public String getServerUrl() {
        return SspProp.INSTANCE.getServerUrl();
    }

    @Override // app.net.BaseRequestBody
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(SspEncryptHelper.encryptJson(SspJson.INSTANCE.getJsonObject(this.mContext, this.mPlacementId, this.mPackageName)).getBytes());
    }
}
