/*
 * Supplies the "filter_share_pref" preferences in mode 0, Context.MODE_PRIVATE, on first use of
 * FilterCache's lazy prefs. FilterCache keeps the last fetch time of each filter list there.
 */
package app.cartoon.filter.download;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.paging.AppContextHolder;

public final class PrefsHolder extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
   public static final PrefsHolder INSTANCE = new PrefsHolder();

   public PrefsHolder() {
      super(0);
   }

   @Override
   public final SharedPreferences invoke() {
      return AppContextHolder.getContext().getSharedPreferences("filter_share_pref", 0);
   }
}
