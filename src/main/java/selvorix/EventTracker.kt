package selvorix

import app.analytics.tracking.Analytics
import app.stats.events.reportStat
import org.json.JSONObject

/**
 * The app's analytics events. Each goes, with the fields that were given, through the app's
 * statistics events (reportStat names them in its order), which upload them once the privacy
 * terms are agreed and keep them till then.
 */
object EventTracker {
    private fun record(name: String, vararg fields: Any?) {
        reportStat(name, fields)
    }

    @JvmStatic
    fun logMemory(page: String, a: String?, b: String?, c: String?, d: String?, e: String?, f: String?, g: String?, h: String?, totalMem: Long) =
        record(page, a, b, c, d, e, f, g, h, totalMem)

    @JvmStatic
    fun logShow(page: String, vararg fields: String?) = record(page, *fields)

    @JvmStatic
    fun logClick(page: String, vararg fields: String?) = record(page, *fields)

    @JvmStatic
    fun logRequest(page: String, vararg fields: String?) = record(page, *fields)

    @JvmStatic
    fun logAction(page: String, vararg fields: String?) = record(page, *fields)

    @JvmStatic
    fun trackEntry(entry: String, source: String?, mode: String?) = record(entry, source, mode)

    /** A click whose fields go under the names the caller gives them. */
    @JvmStatic
    fun trackClick(page: String, player_id: String? = null, outsource: String? = null, url: String? = null) =
        Analytics.trackEvent(page, JSONObject().putOpt("player_id", player_id).putOpt("outsource", outsource).putOpt("url", url))

    @JvmStatic
    fun trackEvent(name: String, vararg fields: String?) = record(name, *fields)

    @JvmStatic
    fun track(name: String, vararg fields: String?) = record(name, *fields)
}
