/*
 * Opens the private "spiral_share_pref" preferences once through AdContainer's lazy field; they
 * hold the per-type timestamps that decide whether cached category JSON is still fresh.
 */
package app.effect.panel;

import android.content.SharedPreferences;

import app.analytics3.AppUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class PrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public static final PrefsProvider INSTANCE = new PrefsProvider();

    public PrefsProvider() {
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        return AppUtils.getContext().getSharedPreferences("spiral_share_pref", 0);
    }
}
