package app.photo.editor.ui.stats

import app.stats.events.sendStatEvent

/**
 * Reports a photo-edit event of the frame list through the app's stat events, under the keys that the other edit
 * lists (SpiralListLayout) give the same event: the section as routePath, the operation as eventType, its value as
 * spiralName; values left null are not sent.
 */
fun sendFrameEvent(
    eventName: String,
    page: String?,
    sectionType: String? = null,
    operateName: String? = null,
    operateValue: String? = null
) {
    sendStatEvent(eventName, page, routePath = sectionType, eventType = operateName, spiralName = operateValue)
}
