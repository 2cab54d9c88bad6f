package app.ad.splash

import android.content.Context

/** The user's attribution (natural or from a campaign), kept in preferences once known. */
object UserAttribution {
    private const val PREFS = "user_attribution"
    private const val KEY = "attr"

    enum class UserAttr {
        NATURAL,
        UNNATURAL
    }

    /** The saved attribution, or null while it is not known yet. */
    fun getAttribution(context: Context): UserAttr? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)?.let { UserAttr.valueOf(it) }

    /** Whether the user came from a campaign. */
    @JvmStatic
    fun isUnnatural(context: Context): Boolean = getAttribution(context) == UserAttr.UNNATURAL

    /** Saves the attribution and tells the observers. */
    fun save(context: Context, attr: UserAttr) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, attr.name).apply()
        AttributionNotifier.INSTANCE.notifyAttribution(attr)
    }
}
