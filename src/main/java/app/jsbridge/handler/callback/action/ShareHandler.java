/*
 * Passes the page's share fields to the registered AdManager and tells the page whether share was
 * called.
 */
package app.jsbridge.handler.callback.action;

import org.json.JSONObject;

import app.web.WebAppContext.JsBridgeWebView;

import app.jsbridge.handler.callback.AdManager;
import app.jsbridge.handler.callback.Builder;
import app.jsbridge.handler.callback.CountingInputStream;

public final class ShareHandler extends Builder {
    @Override
    public String handle(String action, JSONObject jsonObject, JsBridgeWebView callback) {
        super.handle(action,jsonObject,callback);
        // share_content is sent as the img_url argument of share.
        final String shareContent=jsonObject.optString("share_content");
        final String shareUrl=jsonObject.optString("share_url");
        final String shareTitle=jsonObject.optString("share_title");
        final String shareIcon=jsonObject.optString("share_icon");
        final String shareDes=jsonObject.optString("share_des");
        AdManager appShare=CountingInputStream.INSTANCE.getShareApi();
        // An empty share_content or a missing AdManager answers false without calling share; other
        // empty fields pass through.
        if (shareContent.length() == 0 || appShare==null) {
            setResult(callback,false,"");
            return "";
        }
        appShare.share(shareContent,shareUrl,shareTitle,shareIcon,shareDes);
        // True only means share was invoked, because share returns nothing about its outcome.
        setResult(callback,true,"");

        return "";
    }
}
