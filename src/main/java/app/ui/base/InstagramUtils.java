package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.analytics3.AppUtils;
import app.common.core.toast.ToastUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import cn.selvorix.R;

public class InstagramUtils {

    public static final String[] PREFIXES = new String[]{
            "https://instagram.com/_u/",
            "https://www.instagram.com/_u/",
            "https://instagram.com/",
            "https://www.instagram.com/"
    };

    /**
     * 打开 Instagram 主页
     */
    public static void openInstagram(Context context, String username){
        String url = "https://instagram.com/_u/" + username;
        Uri uri = Uri.parse(url);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.instagram.android");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/" + username));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (Exception e1){
                ToastUtil.show(context, R.string.no_browser);
            }
        }
    }

    /**
     * 判断链接是不是 Instagram 账号链接，如果是则返回 username，如果不是返回 null
     */
    @Nullable
    public static String parseUsername(String url){
        if(TextUtils.isEmpty(url)){
            return null;
        }
        Uri uri = Uri.parse(url);
        if(uri == null){
            return null;
        }
        for(String prefix:PREFIXES){
            if(url.startsWith(prefix)){
                return uri.getLastPathSegment();
            }
        }
        return null;
    }

    public static final PromotionPrefs prefs = new PromotionPrefs(null);

    public static final class PromotionPrefs {
        public PromotionPrefs() {
        }

        public PromotionPrefs(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getLastVersion() {
            return AppUtils.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).getInt("last_version", 0);
        }

        public final void setLastVersion(int version) {
            AppUtils.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).edit().putInt("last_version", version).apply();
        }

        public final void putTimestamp(String key, long timestamp) {
            Intrinsics.checkNotNullParameter(key, "key");
            AppUtils.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).edit().putLong(Intrinsics.stringPlus(key, "_r_t"), timestamp).apply();
        }

        public static void putTimestamp$default(PromotionPrefs promotionPrefs, String key, long timestamp, int mask, Object marker) {
            promotionPrefs.putTimestamp(key, (mask & 2) != 0 ? System.currentTimeMillis() : timestamp);
        }

        public final long getTimestamp(String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return AppUtils.getContext().getSharedPreferences("promotion_share_pref", Context.MODE_PRIVATE).getLong(Intrinsics.stringPlus(key, "_r_t"), 0L);
        }
    }
}
