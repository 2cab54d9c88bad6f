package app.photo.editor.ui.stats

import app.analytics.tracking.Analytics
import org.json.JSONObject

/** Reports a photo-edit event of the frame list: where it happened and what was done; values left null are not sent. */
fun sendFrameEvent(
    eventName: String,
    page: String?,
    sectionType: String? = null,
    operateName: String? = null,
    operateValue: String? = null
) {
    val data = JSONObject()
    page?.let { data.put("page", it) }
    sectionType?.let { data.put("section_type", it) }
    operateName?.let { data.put("operate_name", it) }
    operateValue?.let { data.put("operate_value", it) }
    Analytics.trackEvent(eventName, data)
}
