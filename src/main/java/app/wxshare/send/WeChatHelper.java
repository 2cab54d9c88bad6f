/*
 * Turns a ShareMedia into a SendMessageToWX request and hands it to the SDK. share registers the
 * app, picks the scene from the media type and calls buildMessage. buildMessage dispatches on
 * "key_wx_share_type" to the text, image or webpage builder; each builder fills the message, sets
 * a timestamped transaction on the request and reports success. A failed build or unknown type
 * yields null, and the request is then dropped. One shared instance is reached lazily through
 * Companion.getINSTANCE.
 */
package app.wxshare.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.wxshare.ImageUtils;
import app.wxshare.ShareMedia;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * @Explain: 微信分享
 */
public final class WeChatHelper {

    public static final WeChatHelper.Companion Companion = new WeChatHelper.Companion((DefaultConstructorMarker)null);

    /**
     * The WeChatHelperCreator initializer runs once, on first getValue; LazyKt.lazy synchronizes
     * that first call by default.
     */
    public static final Lazy<WeChatHelper> instanceLazy= LazyKt.lazy(WeChatHelperCreator.INSTANCE);

    /**
     * Requires a bitmap under "key_wx_bitmap": the full bitmap becomes the image payload, and a
     * compressToLimit copy with limit 128 becomes thumbData.
     */
    public final boolean buildImageMessage(SendMessageToWX.Req req, WXMediaMessage msg, Bundle params) {
        Bitmap bitmap = (Bitmap)params.getParcelable("key_wx_bitmap");
        if (bitmap == null) {
            return false;
        } else {
            WXImageObject imageObj = new WXImageObject(bitmap);
            msg.mediaObject = imageObj;
            msg.thumbData = ImageUtils.Companion.compressToLimit(bitmap, 128);
            req.transaction = ImageUtils.Companion.generateFileName("img");
            return true;
        }
    }

    /**
     * Never fails: a missing "key_wx_text" leaves both text and description null and still returns
     * true.
     */
    public final boolean buildTextMessage(SendMessageToWX.Req req, WXMediaMessage msg, Bundle params) {
        String text = params.getString("key_wx_text");
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        msg.mediaObject = textObj;
        msg.description = text;
        req.transaction = ImageUtils.Companion.generateFileName("text");
        return true;
    }
    /**
     * With a null callback, a missing client app does not end the call early, so the send is still
     * attempted.
     */
    public void share(Context context, ShareMedia shareMedia) {
        this.share(context, shareMedia, (Function0)null);
    }

    public final WXMediaMessage buildMessage(SendMessageToWX.Req req, Bundle params) {
        WXMediaMessage msg = new WXMediaMessage();
        boolean result = false;
        // Unlisted types leave result false, so null is returned and share sends nothing.
        switch(params.getInt("key_wx_share_type")) {
            case 2:
                result = this.buildTextMessage(req, msg, params);
                break;
            case 3:
                result = this.buildImageMessage(req, msg, params);
                break;
            case 6:
                result = this.buildWebpageMessage(req, msg, params);
        }

        if (!result) {
            return null;
        } else {
            return msg;
        }
    }

    /**
     * As in the image builder, a missing thumbnail returns false before any field is set; URL,
     * title and summary may still be null.
     */
    public final boolean buildWebpageMessage(SendMessageToWX.Req req, WXMediaMessage msg, Bundle params) {
        Bitmap bitmap = (Bitmap)params.getParcelable("key_wx_bitmap");
        if (bitmap == null) {
            return false;
        } else {
            String webUrl = params.getString("key_wx_web_url");
            String title = params.getString("key_wx_title");
            String description = params.getString("key_wx_summary");
            WXWebpageObject webObj = new WXWebpageObject();
            webObj.webpageUrl = webUrl;
            msg.title = title;
            msg.description = description;
            msg.thumbData = ImageUtils.Companion.compressToLimit(bitmap, 128);
            msg.mediaObject = webObj;
            req.transaction = ImageUtils.Companion.generateFileName("webpage");
            return true;
        }
    }

    public void share(Context context, ShareMedia shareMedia, Function0<Unit> callback) {
        // A new API object is created and registered on every call; the true argument asks the SDK
        // to check the app signature.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");

        // With a callback, a missing client app runs the callback and ends the share here; without
        // one, execution falls through to the send.
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.invoke();
            }

            if (callback != null) {
                return;
            }
        }

        int wxScene = shareMedia.getType() == 1 ? 1 : 0;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        Bundle params = shareMedia.getParams();
        WXMediaMessage message = this.buildMessage(req, params);
        // A null message means the builder rejected the params, and the request is discarded
        // without any notice to the caller.
        if (message != null) {
            req.message = message;
            req.scene = wxScene;
            api.sendReq(req);
        }
    }

    public WeChatHelper() {
    }

    public WeChatHelper(DefaultConstructorMarker constructorMarker) {
        this();
    }

    public static final Lazy<WeChatHelper> getInstanceLazy() {
        return instanceLazy;
    }

    public static final class Companion {
        // 为 INSTANCE 委托属性生成反射信息
        static {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "INSTANCE", "getINSTANCE()Lcom/bramerel/wxshare/helper/WeChatHelper;"));
        }

        public final WeChatHelper getINSTANCE() {
            return WeChatHelper.getInstanceLazy().getValue();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
