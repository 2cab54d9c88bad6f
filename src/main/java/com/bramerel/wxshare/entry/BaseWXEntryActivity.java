/*
 * Receives callbacks from the WeChat client, which the SDK dispatches to onReq or onResp of this
 * handler. onCreate registers the app and passes the launching Intent to the SDK through
 * checkIntent, finishing if it is not recognized. onNewIntent and onActivityResult forward later
 * Intents the same way. A SendAuth response is relayed as an in-app broadcast with the
 * authorization code, empty on failure, and every response finishes the activity.
 */
package com.bramerel.wxshare.entry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    public final String tag = BaseWXEntryActivity.class.getSimpleName();
    public final String infoTag = BaseWXEntryActivity.class.getSimpleName();

    /**
     * Set in onCreate. Every use checks for null, and checkIntent treats a null api as a valid
     * Intent, so the activity is not finished in that case.
     */
    public IWXAPI api;

    @Override
    public  void  onActivityResult(int requestCode, int resultCode, Intent data){
        Log.d(tag,"onActivityResult: data= "+data);
        super.onActivityResult(requestCode, resultCode, data);
        if (null != api) {
            api.handleIntent(data, this);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        if (null != api) {
            api.registerApp("YOUR_WX_APP_ID");
        }
        checkIntent();
        Log.d(tag,"onCreate: ");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(tag,"onNewIntent: ");
        super.onNewIntent(intent);
        setIntent(intent);
        if (null != api) {
            api.handleIntent(intent, this);
        }

        // Finishes right after dispatch, whether or not the SDK handled the new Intent.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(tag,"onReq: ");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(tag
                , "onResp: type = " + resp.getType()
                        + ", error = " + resp.errCode
                        + ", errStr = " + resp.errStr
        );
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {

            String code = "";
            // Only errCode 0 is cast to SendAuth.Resp; any other result broadcasts an empty code,
            // which lets the receiver detect failure.
            if (resp.errCode == 0 ) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                code = authResp.code;
                Log.d(tag,"onResp: ---1");
            }

            Log.d(tag,"onResp: code received: "+!TextUtils.isEmpty(code));

            Intent intent = new Intent();
            intent.setAction("org.njord.account.action.SEND_AUTH_CODE");
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(getPackageName());
            intent.putExtra("code", code);
            sendBroadcast(intent);

        }
        // Runs for every response type, so each share or auth reply closes the activity.
        finish();
    }

    public final void checkIntent() {
        Log.d(tag,"checkData: ");
        try {
            // handleIntent returns false for an Intent the SDK does not recognize; an exception it
            // throws is only printed, and the activity stays open.
            boolean valid = api == null ? true : api.handleIntent(getIntent(), this);
            if (!valid) {
                Log.i(infoTag, "参数不合法，未被sdk处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
