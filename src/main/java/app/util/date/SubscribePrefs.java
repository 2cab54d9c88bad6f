/*
 * Stores subscription state in the "sp_subscribe" preferences file: a subscribed flag, a subscribe
 * date and a cutout-guide counter, each read with a default when absent. The static key getters
 * feed the Companion's key lookups, so the stored keys always come from the two constants.
 */
package app.util.date;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

public final class SubscribePrefs {
    public static final Companion Companion = new Companion();
    public static final String CUTOUT_GUIDE_DATE_KEY = "key_cutout_guide_date";
    public static final String SUBSCRIBED_FLAG_KEY = "sp_f_b_f_a_s";

    public static final String getCutoutGuideDateKey() {
        return CUTOUT_GUIDE_DATE_KEY;
    }


    public static final String getSubscribedFlagKey() {
        return SUBSCRIBED_FLAG_KEY;
    }

    public static final class Companion {

        public Companion() {
        }

        public final String getFlagKey() {
            return getSubscribedFlagKey();
        }

        public final String getDateKey() {
            return getCutoutGuideDateKey();
        }

        /**
         * The subscribe date is stored under CUTOUT_GUIDE_DATE_KEY, and 0 means none was ever
         * saved.
         */
        public final long getSubscribeDate(Context context) {
            return CommonSharedPrefs.getLong("sp_subscribe", context, getDateKey(), 0L);
        }

        public final void setSubscribeDate(Context context, long j) {
            CommonSharedPrefs.putLong("sp_subscribe", context, getDateKey(), j);
        }

        /**
         * Returns 0 until setCutoutGuideTimes has been called.
         */
        public final int getCutoutGuideTimes(Context context) {
            return CommonSharedPrefs.getInt("sp_subscribe", context, "key_cutout_guide_times", 0);
        }

        public final void setCutoutGuideTimes(Context context, int i) {
            CommonSharedPrefs.putInt("sp_subscribe", context, "key_cutout_guide_times", i);
        }

        /**
         * A null context reads as not subscribed, while markSubscribed passes its context on
         * unchecked; nothing here ever clears the flag once it is set.
         */
        public final boolean isSubscribed(Context context) {
            if (context == null) {
                return false;
            }
            return CommonSharedPrefs.getBoolean("sp_subscribe", context, getFlagKey(), false);
        }

        public final void markSubscribed(Context context) {
            CommonSharedPrefs.putBoolean("sp_subscribe", context, getFlagKey(), true);
        }
    }
}
