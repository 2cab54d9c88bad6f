package app.login.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.error.CodeException;
import app.login.LoginListener;
import app.login.ResultHandler;
import app.netinfo.NetworkUtils;
import app.link.route.deeplink.StringDecoder;
import app3.ads.constants.keys.Params;
import app3.ads.sdk.AdCallback;
import app3.ads.sdk.AdError;
import app3.ads.sdk.AdManager;
import app3.ads.sdk.AdResultListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
    public static AdManager adEventCallback = null;
    public ResultHandler resultHandler;
    public boolean initialized = false;
    public LoginListener listener;
    public Activity activity;
    public AdResultListener callback = new SdkLoginListener(){
        @Override
        public void handleResult(JSONObject object) {
            super.handleResult(object);
            try {
                String url = object.getString(StringDecoder.decode("AAlaMB4SNU06BgQE"));
                doRequest(url);
            } catch (JSONException e) {
                e.printStackTrace();
                if (null != listener) {
                    listener.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
                }
            }
        }
    };

    static {
        // Decoded at class load; the result is not kept.
        StringDecoder.decode("AAlaOhgPHhckHE8LTCEF");
    }

    public LoginHelper(Activity activity, String platformAppId, String unitId) {
        this.activity = activity;
        init(platformAppId, unitId);
    }

    public void login(LoginListener listener) {
        this.listener = listener;
        if (NetworkUtils.isConnected(activity)) {
            if (initialized) {
                showAd();
            } else {
                listener.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
            }
        } else {
            listener.onLoginFailed(-2, StringDecoder.decode("hteostb9gobLi+/P3PHcid6cutHtgpbii8Lq38rIhteostb9"));
        }
    }

    public final void showAd() {
        AdManager.setDebugMode(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put(Params.KEY_MODE, StringDecoder.decode("AAZV"));
        params.put(Params.KEY_SKIP, false);
        params.put(Params.KEY_CALLBACK, false);
        if (adEventCallback.isReady(activity)) {
            adEventCallback.show(activity, callback, params);
        } else {
            listener.onLoginFailed(-3, StringDecoder.decode("icWOsMPogprQPDCPg8GK9cI="));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.handleResult(data, callback);
    }

    public final void init(String appId, String unitId) {
        adEventCallback = AdManager.create(appId, activity, unitId);
        if (adEventCallback == null) {
            initialized = false;
            return;
        }
        initialized = true;
    }

    public final void doRequest(String apiUrl) {
        try {
            resultHandler = ResultHandler.Factory.createFor(activity, 15);
            Bundle options = new Bundle();
            options.putString(StringDecoder.decode("AgVdMA=="), apiUrl);
            resultHandler.restore(options, listener);
        } catch (CodeException ex) {
            ex.printStackTrace();
        }
    }

    public class SdkLoginListener extends AdCallback {
        @Override
        public void onError(AdError adError) {
            listener.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onSuccess(Object object) {
            if (object == null) {
                if (listener != null) {
                    listener.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
                }
                return;
            }
            JSONObject jsonObject = (JSONObject) object;
            if (jsonObject.length() == 0) {
                if (listener != null) {
                    listener.onLoginFailed(-1, StringDecoder.decode("hvOCsND0j53khdXP"));
                }
                return;
            }
            handleResult(jsonObject);
        }

        public void handleResult(JSONObject object) {
        }
    }

}
