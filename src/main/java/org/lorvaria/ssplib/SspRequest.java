package org.lorvaria.ssplib;

import android.content.Context;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;

import org.lorvaria.ssplib.util.WebViews;

import app.net.BaseRequestBody;

import sink.ApiException;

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
        builder.removeHeader(StringDecoder.decode("")).addHeader(StringDecoder.decode(""), WebViews.getUserAgent());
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
    public void writeTo(ApiException sink) throws IOException {
        sink.write(SspEncryptHelper.encryptJson(SspJson.INSTANCE.getJsonObject(this.mContext, this.mPlacementId, this.mPackageName)).getBytes());
    }
}
