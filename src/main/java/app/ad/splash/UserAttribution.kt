package app.ad.splash

import android.content.Context
import attribution.AttributionService
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/** The user's attribution (natural or from a campaign), kept in preferences once known. */
object UserAttribution {
    private const val PREFS = "user_attribution"
    private const val KEY = "attr"
    private val listeners = CopyOnWriteArrayList<(UserAttr) -> Unit>()
    private val querying = AtomicBoolean(false)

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

    /** Hands the attribution to [listener]: the saved one at once, else the attribution service's answer when it comes. */
    fun query(context: Context, listener: (UserAttr) -> Unit) {
        val saved = getAttribution(context)
        if (saved != null) {
            listener(saved)
            return
        }
        listeners.add(listener)
        if (!querying.compareAndSet(false, true)) return
        AttributionService.query(context.applicationContext) { campaign ->
            querying.set(false)
            val attr = if (campaign) UserAttr.UNNATURAL else UserAttr.NATURAL
            for (waiting in listeners) {
                listeners.remove(waiting)
                waiting(attr)
            }
        }
    }

    /** [listener] no longer waits for the answer. */
    fun removeListener(listener: (UserAttr) -> Unit) {
        listeners.remove(listener)
        // no one waits any more: a later query asks the service again
        if (listeners.isEmpty()) querying.set(false)
    }
}
