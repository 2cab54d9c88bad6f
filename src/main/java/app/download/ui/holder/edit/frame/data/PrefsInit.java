/*
 * Lazily supplies the "frame_share_pref" preferences, opened in private mode (0), where
 * ActivityOwner stores the time the frame list was last cached.
 */
package app.download.ui.holder.edit.frame.data;

import android.content.SharedPreferences;

import app.core.AppContextHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrefsInit extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public static final PrefsInit INSTANCE = new PrefsInit();

    public PrefsInit() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        android.content.Context context = AppContextHolder.getContext();
        return context.getSharedPreferences("frame_share_pref", 0);
    }
}
