package app.base.lib.module.stats

import app.analytics.tracking.Analytics
import org.json.JSONObject

/*
 * A page's statistics events (the unload page's): its show, or one of its elements shown, and the user's actions on
 * its elements. Values left null are not sent.
 */

/** [eventName] shown, or its [element] shown. */
fun sendShowEvent(eventName: String, element: String? = null) = send(eventName, "show", null, null, element)

/** An action on [eventName]'s [element]. */
fun sendBasicEvent(eventName: String, page: String? = null, type: String? = null, element: String? = null) =
    send(eventName, "click", page, type, element)

private fun send(eventName: String, action: String, page: String?, type: String?, element: String?) {
    val data = JSONObject().put("action", action)
    page?.let { data.put("page", it) }
    type?.let { data.put("type", it) }
    element?.let { data.put("element", it) }
    Analytics.trackEvent(eventName, data)
}
