package app.stats.events

import app.analytics.tracking.Analytics
import org.json.JSONObject

/*
 * The app's statistics events. Each event has a name and up to [KEYS].size values, passed in the
 * order of [KEYS]; values left null are not sent. Java callers pass the values as they stand,
 * and where they end with Kotlin's default-argument mask and marker, the mask tells which values
 * were left out.
 */

/** Names of an event's values, in the order the senders pass them. */
val KEYS = arrayOf("page", "type", "action", "source", "state", "value", "extra", "name", "id", "label", "position", "state2", "state3", "location", "image", "index", "topic", "topicId", "strategy", "file", "result", "rate", "content", "faceId", "effectId", "routePath", "eventType", "spiralName", "scenePageId", "scenePageMax", "sceneRestoreAction", "scenePackageName")

/** Builds the event's data from [values] (named by [KEYS]) and hands it to [Analytics]. */
fun reportStat(eventName: Any?, values: Array<out Any?>?): JSONObject? {
    val name = eventName?.toString()
    if (name.isNullOrEmpty()) return null
    var count = values?.size ?: 0
    var mask = 0
    if (values != null && count >= 3 && values[count - 1] == null && values[count - 2] is Int) {
        // func(args..., mask, marker): bit i + 1 of the mask is set when value i was left out
        count -= 2
        mask = values[count] as Int
    }
    val data = JSONObject()
    for (i in 0 until minOf(count, KEYS.size)) {
        val value = values!![i]
        if (value != null && (mask and (1 shl (i + 1))) == 0) data.put(KEYS[i], value.toString())
    }
    Analytics.trackEvent(name, data)
    return data
}

fun sendDetailEvent(
    eventName: String?,
    page: Any? = null,
    type: Any? = null,
    action: Any? = null,
    source: Any? = null,
    state: Any? = null,
    value: Any? = null,
    extra: Any? = null,
    name: Any? = null,
    id: Any? = null,
    label: Any? = null,
    position: Any? = null,
    state2: Any? = null,
    state3: Any? = null,
    location: Any? = null,
    image: Any? = null,
    index: Any? = null,
    topic: Any? = null,
    topicId: Any? = null,
    strategy: Any? = null,
    file: Any? = null,
    result: Any? = null,
    rate: Any? = null,
    content: Any? = null,
    faceId: Any? = null,
    effectId: Any? = null,
    routePath: Any? = null,
    eventType: Any? = null,
    spiralName: Any? = null,
    scenePageId: Any? = null,
    scenePageMax: Any? = null,
    sceneRestoreAction: Any? = null,
    scenePackageName: Any? = null
) {
    reportStat(eventName, arrayOf(page, type, action, source, state, value, extra, name, id, label, position, state2, state3, location, image, index, topic, topicId, strategy, file, result, rate, content, faceId, effectId, routePath, eventType, spiralName, scenePageId, scenePageMax, sceneRestoreAction, scenePackageName))
}

fun sendDetailedEvent(
    eventName: String?,
    page: Any? = null,
    type: Any? = null,
    action: Any? = null,
    source: Any? = null,
    state: Any? = null,
    value: Any? = null,
    extra: Any? = null,
    name: Any? = null,
    id: Any? = null,
    label: Any? = null,
    position: Any? = null,
    state2: Any? = null,
    state3: Any? = null,
    location: Any? = null,
    image: Any? = null,
    index: Any? = null,
    topic: Any? = null,
    topicId: Any? = null,
    strategy: Any? = null,
    file: Any? = null,
    result: Any? = null,
    rate: Any? = null,
    content: Any? = null,
    faceId: Any? = null,
    effectId: Any? = null,
    routePath: Any? = null,
    eventType: Any? = null,
    spiralName: Any? = null,
    scenePageId: Any? = null,
    scenePageMax: Any? = null,
    sceneRestoreAction: Any? = null,
    scenePackageName: Any? = null
) {
    reportStat(eventName, arrayOf(page, type, action, source, state, value, extra, name, id, label, position, state2, state3, location, image, index, topic, topicId, strategy, file, result, rate, content, faceId, effectId, routePath, eventType, spiralName, scenePageId, scenePageMax, sceneRestoreAction, scenePackageName))
}

fun sendDialogEvent(
    eventName: String?,
    page: Any? = null,
    type: Any? = null,
    action: Any? = null,
    source: Any? = null,
    state: Any? = null,
    value: Any? = null,
    extra: Any? = null,
    name: Any? = null,
    id: Any? = null,
    label: Any? = null,
    position: Any? = null,
    state2: Any? = null,
    state3: Any? = null,
    location: Any? = null,
    image: Any? = null,
    index: Any? = null,
    topic: Any? = null,
    topicId: Any? = null,
    strategy: Any? = null,
    file: Any? = null,
    result: Any? = null,
    rate: Any? = null,
    content: Any? = null,
    faceId: Any? = null,
    effectId: Any? = null,
    routePath: Any? = null,
    eventType: Any? = null,
    spiralName: Any? = null,
    scenePageId: Any? = null,
    scenePageMax: Any? = null,
    sceneRestoreAction: Any? = null,
    scenePackageName: Any? = null
) {
    reportStat(eventName, arrayOf(page, type, action, source, state, value, extra, name, id, label, position, state2, state3, location, image, index, topic, topicId, strategy, file, result, rate, content, faceId, effectId, routePath, eventType, spiralName, scenePageId, scenePageMax, sceneRestoreAction, scenePackageName))
}

fun sendFlowEvent(
    eventName: String?,
    page: Any? = null,
    type: Any? = null,
    action: Any? = null,
    source: Any? = null,
    state: Any? = null,
    value: Any? = null,
    extra: Any? = null,
    name: Any? = null,
    id: Any? = null,
    label: Any? = null,
    position: Any? = null,
    state2: Any? = null,
    state3: Any? = null,
    location: Any? = null,
    image: Any? = null,
    index: Any? = null,
    topic: Any? = null,
    topicId: Any? = null,
    strategy: Any? = null,
    file: Any? = null,
    result: Any? = null,
    rate: Any? = null,
    content: Any? = null,
    faceId: Any? = null,
    effectId: Any? = null,
    routePath: Any? = null,
    eventType: Any? = null,
    spiralName: Any? = null,
    scenePageId: Any? = null,
    scenePageMax: Any? = null,
    sceneRestoreAction: Any? = null,
    scenePackageName: Any? = null
) {
    reportStat(eventName, arrayOf(page, type, action, source, state, value, extra, name, id, label, position, state2, state3, location, image, index, topic, topicId, strategy, file, result, rate, content, faceId, effectId, routePath, eventType, spiralName, scenePageId, scenePageMax, sceneRestoreAction, scenePackageName))
}

fun sendPageEvent(
    eventName: String?,
    page: Any? = null,
    type: Any? = null,
    action: Any? = null,
    source: Any? = null,
    state: Any? = null,
    value: Any? = null,
    extra: Any? = null,
    name: Any? = null,
    id: Any? = null,
    label: Any? = null,
    position: Any? = null,
    state2: Any? = null,
    state3: Any? = null,
    location: Any? = null,
    image: Any? = null,
    index: Any? = null,
    topic: Any? = null,
    topicId: Any? = null,
    strategy: Any? = null,
    file: Any? = null,
    result: Any? = null,
    rate: Any? = null,
    content: Any? = null,
    faceId: Any? = null,
    effectId: Any? = null,
    routePath: Any? = null,
    eventType: Any? = null,
    spiralName: Any? = null,
    scenePageId: Any? = null,
    scenePageMax: Any? = null,
    sceneRestoreAction: Any? = null,
    scenePackageName: Any? = null
) {
    reportStat(eventName, arrayOf(page, type, action, source, state, value, extra, name, id, label, position, state2, state3, location, image, index, topic, topicId, strategy, file, result, rate, content, faceId, effectId, routePath, eventType, spiralName, scenePageId, scenePageMax, sceneRestoreAction, scenePackageName))
}

fun sendPageView(
    eventName: String?,
    page: Any? = null,
    type: Any? = null,
    action: Any? = null,
    source: Any? = null,
    state: Any? = null,
    value: Any? = null,
    extra: Any? = null,
    name: Any? = null,
    id: Any? = null,
    label: Any? = null,
    position: Any? = null,
    state2: Any? = null,
    state3: Any? = null,
    location: Any? = null,
    image: Any? = null,
    index: Any? = null,
    topic: Any? = null,
    topicId: Any? = null,
    strategy: Any? = null,
    file: Any? = null,
    result: Any? = null,
    rate: Any? = null,
    content: Any? = null,
    faceId: Any? = null,
    effectId: Any? = null,
    routePath: Any? = null,
    eventType: Any? = null,
    spiralName: Any? = null,
    scenePageId: Any? = null,
    scenePageMax: Any? = null,
    sceneRestoreAction: Any? = null,
    scenePackageName: Any? = null
) {
    reportStat(eventName, arrayOf(page, type, action, source, state, value, extra, name, id, label, position, state2, state3, location, image, index, topic, topicId, strategy, file, result, rate, content, faceId, effectId, routePath, eventType, spiralName, scenePageId, scenePageMax, sceneRestoreAction, scenePackageName))
}

fun sendRoutedEvent(
    eventName: String?,
    page: Any? = null,
    type: Any? = null,
    action: Any? = null,
    source: Any? = null,
    state: Any? = null,
    value: Any? = null,
    extra: Any? = null,
    name: Any? = null,
    id: Any? = null,
    label: Any? = null,
    position: Any? = null,
    state2: Any? = null,
    state3: Any? = null,
    location: Any? = null,
    image: Any? = null,
    index: Any? = null,
    topic: Any? = null,
    topicId: Any? = null,
    strategy: Any? = null,
    file: Any? = null,
    result: Any? = null,
    rate: Any? = null,
    content: Any? = null,
    faceId: Any? = null,
    effectId: Any? = null,
    routePath: Any? = null,
    eventType: Any? = null,
    spiralName: Any? = null,
    scenePageId: Any? = null,
    scenePageMax: Any? = null,
    sceneRestoreAction: Any? = null,
    scenePackageName: Any? = null
) {
    reportStat(eventName, arrayOf(page, type, action, source, state, value, extra, name, id, label, position, state2, state3, location, image, index, topic, topicId, strategy, file, result, rate, content, faceId, effectId, routePath, eventType, spiralName, scenePageId, scenePageMax, sceneRestoreAction, scenePackageName))
}

fun sendStatEvent(
    eventName: String?,
    page: Any? = null,
    type: Any? = null,
    action: Any? = null,
    source: Any? = null,
    state: Any? = null,
    value: Any? = null,
    extra: Any? = null,
    name: Any? = null,
    id: Any? = null,
    label: Any? = null,
    position: Any? = null,
    state2: Any? = null,
    state3: Any? = null,
    location: Any? = null,
    image: Any? = null,
    index: Any? = null,
    topic: Any? = null,
    topicId: Any? = null,
    strategy: Any? = null,
    file: Any? = null,
    result: Any? = null,
    rate: Any? = null,
    content: Any? = null,
    faceId: Any? = null,
    effectId: Any? = null,
    routePath: Any? = null,
    eventType: Any? = null,
    spiralName: Any? = null,
    scenePageId: Any? = null,
    scenePageMax: Any? = null,
    sceneRestoreAction: Any? = null,
    scenePackageName: Any? = null
) {
    reportStat(eventName, arrayOf(page, type, action, source, state, value, extra, name, id, label, position, state2, state3, location, image, index, topic, topicId, strategy, file, result, rate, content, faceId, effectId, routePath, eventType, spiralName, scenePageId, scenePageMax, sceneRestoreAction, scenePackageName))
}

fun trackEvent(
    eventName: String?,
    page: Any? = null,
    type: Any? = null,
    action: Any? = null,
    source: Any? = null,
    state: Any? = null,
    value: Any? = null,
    extra: Any? = null,
    name: Any? = null,
    id: Any? = null,
    label: Any? = null,
    position: Any? = null,
    state2: Any? = null,
    state3: Any? = null,
    location: Any? = null,
    image: Any? = null,
    index: Any? = null,
    topic: Any? = null,
    topicId: Any? = null,
    strategy: Any? = null,
    file: Any? = null,
    result: Any? = null,
    rate: Any? = null,
    content: Any? = null,
    faceId: Any? = null,
    effectId: Any? = null,
    routePath: Any? = null,
    eventType: Any? = null,
    spiralName: Any? = null,
    scenePageId: Any? = null,
    scenePageMax: Any? = null,
    sceneRestoreAction: Any? = null,
    scenePackageName: Any? = null
) {
    reportStat(eventName, arrayOf(page, type, action, source, state, value, extra, name, id, label, position, state2, state3, location, image, index, topic, topicId, strategy, file, result, rate, content, faceId, effectId, routePath, eventType, spiralName, scenePageId, scenePageMax, sceneRestoreAction, scenePackageName))
}

fun logClick(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun logEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun logMaterialShow(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun logShow(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun onDetailedAction(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun onPage(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun reportEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendAdEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendAdOperation(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendCardEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendClickEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendDetailEvent")
fun sendDetailEventArgs(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendDetailedEvent")
fun sendDetailedEventArgs(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendDialogShowEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendEventWithParams(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendFillEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendFullEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendGuideEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendGuideOpenEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendHomeDetail(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendHomeEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendImpressionEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendNameEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendNativeAdEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendNavigationEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendOpenEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendOperationEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendPageEntry(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendPageEvent")
fun sendPageEventArgs(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendPageViewEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendPairEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendPictureEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendPlainEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendPreviewEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendRequestEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendRoutedEvent")
fun sendRoutedEventArgs(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendStatEvent")
fun sendStatEventArgs(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendView(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun sendWindowEvent(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("trackEvent")
fun trackEventArgs(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

fun trackScreen(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}
