/*
 * Receives the result WeChat returns after a pay request, forwards it to the PayCallback kept in
 * WxPayManager, then closes itself. It builds its IWXAPI from the id stored in AppContext, so
 * WxPayManager.pay must have run first in the same process; handleIntent then calls back into
 * onReq or onResp.
 */
package app.wxpay.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    public void onReq(BaseReq baseReq) {
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.api = WXAPIFactory.createWXAPI(this, AppContext.INSTANCE.getWechatId(), false);
        IWXAPI iwxapi = this.api;
        if (iwxapi == null) {
            return;
        }

        try {
            // Exceptions from handling the intent are printed and swallowed.
            iwxapi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // setIntent makes later getIntent calls see this newer intent; if api was never
            // created the intent is ignored.
            setIntent(intent);
            IWXAPI iwxapi = this.api;
            if (iwxapi != null) {
                iwxapi.handleIntent(intent, this);
            }
        } catch (Exception unused) {
        }
    }

    public void onResp(BaseResp baseResp) {
        Integer integer;
        if (baseResp == null) {
            integer = null;
        } else {
            integer = baseResp.getType();
        }
        int i;
        // Only a response of type 5 reaches the callback; a null response or any other type goes
        // straight to finish.
        if (integer != null && integer.intValue() == 5) {
            i = baseResp.errCode;
            // errCode 0 calls onSuccess; every other code, -2 included, calls onFailure with the
            // code as text, for example "-2".
            if (i == 0) {
                PayCallback payCallback = WxPayManager.INSTANCE.getCallback();
                if (payCallback != null) {
                    payCallback.onSuccess();
                }
            } else if (i == -2) {
                PayCallback payCallback2 = WxPayManager.INSTANCE.getCallback();
                if (payCallback2 != null) {
                    payCallback2.onFailure(String.valueOf(baseResp.errCode));
                }
            } else {
                PayCallback payCallback3 = WxPayManager.INSTANCE.getCallback();
                if (payCallback3 != null) {
                    payCallback3.onFailure(String.valueOf(baseResp.errCode));
                }
            }
        }
        // Runs for every response, so the activity never stays open after onResp.
        finish();
    }
}
