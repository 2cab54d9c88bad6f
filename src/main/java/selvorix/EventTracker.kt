package selvorix

import android.util.Log

/**
 * The app's analytics events. No analytics server is reachable here, so each event is written
 * to the log as one line: its kind, name and the fields that were given.
 */
object EventTracker {
    private const val TAG = "EventTracker"

    private fun record(kind: String, name: String, vararg fields: Any?) {
        Log.i(TAG, "$kind $name " + fields.filterNotNull().joinToString(","))
    }

    @JvmStatic
    fun logMemory(page: String, a: String?, b: String?, c: String?, d: String?, e: String?, f: String?, g: String?, h: String?, totalMem: Long) =
        record("memory", page, a, b, c, d, e, f, g, h, totalMem)

    @JvmStatic
    fun logShow(page: String, vararg fields: String?) = record("show", page, *fields)

    @JvmStatic
    fun logClick(page: String, vararg fields: String?) = record("click", page, *fields)

    @JvmStatic
    fun logRequest(page: String, vararg fields: String?) = record("request", page, *fields)

    @JvmStatic
    fun logAction(page: String, vararg fields: String?) = record("action", page, *fields)

    @JvmStatic
    fun trackEntry(entry: String, source: String?, mode: String?) = record("entry", entry, source, mode)

    @JvmStatic
    fun trackClick(page: String, player_id: String? = null, outsource: String? = null, url: String? = null) =
        record("click", page, player_id, outsource, url)

    @JvmStatic
    fun trackEvent(name: String, vararg fields: String?) = record("event", name, *fields)

    @JvmStatic
    fun track(name: String, vararg fields: String?) = record("event", name, *fields)
}
