package app.promotion

import android.content.Context
import app.analytics3.AppUtils

/** PromotionManager's load times, kept in preferences: per list of types, and the day of the last daily refresh. */
internal val store = PromotionStore

object PromotionStore {
    private const val PREFS = "promotion_store"
    private const val KEY_REFRESH = "refresh_day"

    private fun prefs() = AppUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getLong(key: String): Long = prefs().getLong(key, 0L)

    fun putLong(key: String, value: Long) {
        prefs().edit().putLong(key, value).apply()
    }

    fun getRefreshTime(): Long = prefs().getLong(KEY_REFRESH, 0L)

    fun setRefreshTime(day: Long) {
        prefs().edit().putLong(KEY_REFRESH, day).apply()
    }
}
