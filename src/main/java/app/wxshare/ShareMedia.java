/*
 * Carries one share request as an integer target plus a Bundle of keyed values that
 * WeChatHelper.buildMessage reads back. The static put helpers silently skip a null Bundle or an
 * empty key, and putString also drops empty values, so a skipped entry later reads as null.
 * createWebpage fills the webpage variant: share type 6, URL, title, summary and thumbnail.
 */
package app.wxshare;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * @Description: 分享的元素
 */
public class ShareMedia {
    /**
     * WeChatHelper.share maps 1 to scene 1 and any other value to scene 0.
     */
    public final int type;
    /**
     * Created empty per instance and returned as the same object by getParams, so callers can add
     * more keys after construction.
     */
    public final Bundle params;

    public ShareMedia(int type) {
        this.type = type;
        this.params = new Bundle();
    }


    public static void putBitmap(Bundle params, String key, Bitmap value) {
        if (params == null || TextUtils.isEmpty(key)) {
            return;
        }
        params.putParcelable(key, value);
    }

    public static void putString(Bundle params, String key, String value) {
        if (params == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        params.putString(key, value);
    }

    public static void putInt(Bundle params, String key, int value) {
        if (params == null || TextUtils.isEmpty(key)) {
            return;
        }
        params.putInt(key, value);
    }

    public int getType() {
        return type;
    }

    public Bundle getParams() {
        return params;
    }

    public static ShareMedia createWebpage(boolean isMoments, String webUrl, Bitmap thumb, String title, String summary) {
        //这里设置的是分享的类型：1 分享至朋友圈，0 分享给微信好友
        ShareMedia media = new ShareMedia(isMoments ? 1 : 0);
        // buildMessage routes 6 to buildWebpageMessage; 2 and 3 select the text and image
        // builders.
        putInt(media.params, "key_wx_share_type", 6);
        putString(media.params, "key_wx_web_url", webUrl);
        putWebpageExtras(media.params, title, summary, thumb);
        return media;
    }

    public static void putWebpageExtras(Bundle params, String title, String description, Bitmap thumb) {
        putString(params, "key_wx_title", title);
        putString(params, "key_wx_summary", description);
        // The thumbnail is required: if this key is absent, buildWebpageMessage returns false and
        // nothing is sent.
        putBitmap(params, "key_wx_bitmap", thumb);
    }
}
