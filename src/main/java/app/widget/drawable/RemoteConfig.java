/*
 * Reads values from the remote "hulk_b_e_c.prop" set. A nativeStyle of 1 selects the i_ keys, and
 * any other value selects the n_ keys.
 */
package app.widget.drawable;

import android.text.TextUtils;

import app.analytics3.AppUtils;

public class RemoteConfig {

    public static String[] getPidList(int nativeStyle) {
        String str = AppUtils.getRemoteString("hulk_b_e_c.prop", nativeStyle == 1 ? "i_e_e_pid" : "n_e_e_pid", "");
        // A missing or empty value gives null, not an empty array.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str.split(";");
    }

    public static int getIntValue(int nativeStyle) {
        String str = AppUtils.getRemoteString("hulk_b_e_c.prop", nativeStyle == 1 ? "i_e_i_k" : "n_e_i_k", "0");
        int value = 0;
        // A value that cannot be parsed keeps the default of 0.
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException ignored) {
        }
        // For style 0 only, values above 2 become 0, so "5" becomes 0.
        if (nativeStyle == 0) {
            if (value > 2) {
                value = 0;
            }
        }
        return value;
    }

}
