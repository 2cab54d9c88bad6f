package app.ui.base;

import app.analytics3.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InstagramUtils {
    public static final PromotionPrefs prefs = new PromotionPrefs(null);

    public static final class PromotionPrefs {
        public PromotionPrefs() {
        }

        public PromotionPrefs(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final int getLastVersion() {
            return AppUtils.getContext().getSharedPreferences("promotion_share_pref", 0).getInt("last_version", 0);
        }

        public final void setLastVersion(int i) {
            AppUtils.getContext().getSharedPreferences("promotion_share_pref", 0).edit().putInt("last_version", i).apply();
        }

        public final void putTimestamp(String key, long j) {
            Intrinsics.checkNotNullParameter(key, "key");
            AppUtils.getContext().getSharedPreferences("promotion_share_pref", 0).edit().putLong(Intrinsics.stringPlus(key, "_r_t"), j).apply();
        }

        public static void putTimestamp$default(PromotionPrefs promotionPrefs, String str, long j, int i, Object obj) {
            promotionPrefs.putTimestamp(str, (i & 2) != 0 ? System.currentTimeMillis() : j);
        }

        public final long getTimestamp(String key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return AppUtils.getContext().getSharedPreferences("promotion_share_pref", 0).getLong(Intrinsics.stringPlus(key, "_r_t"), 0L);
        }
    }
}
