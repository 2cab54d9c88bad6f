package app.camera.core.feature.stats

import app.analytics.tracking.Analytics
import org.json.JSONObject

/* A page's or dialog's statistics events: its name, with the values given by name (values left null are not sent). */

fun sendShowEvent(eventName: String) {
    Analytics.trackEvent(eventName, JSONObject())
}

fun sendActionEvent(eventName: String, action: String? = null, before_score: String? = null, market_id: String? = null) {
    val data = JSONObject()
    action?.let { data.put("action", it) }
    before_score?.let { data.put("before_score", it) }
    market_id?.let { data.put("market_id", it) }
    Analytics.trackEvent(eventName, data)
}
