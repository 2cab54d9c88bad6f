package app.stats.events

import app.analytics.tracking.Analytics
import org.json.JSONObject

/*
 * The app's statistics events. Each event has a name and up to [KEYS].size values, passed in the
 * order of [KEYS]; values left null are not sent. Java callers pass either the values alone, or the
 * values followed by Kotlin's default-argument mask and marker (bit i + 1 of the mask set: value i
 * was left out).
 */

/** Names of an event's values, in the order the senders pass them. */
val KEYS = arrayOf("page", "type", "action", "source", "state", "value", "extra", "name", "id", "label", "position", "state2", "state3", "location", "image", "index", "topic", "topicId", "strategy", "file", "result", "rate", "content", "faceId", "effectId", "routePath", "eventType", "spiralName", "scenePageId", "scenePageMax", "sceneRestoreAction", "scenePackageName")

/** Builds the event's data from [values] (named by [KEYS]) and hands it to [Analytics]. */
@JvmOverloads
fun reportStat(eventName: Any?, values: Array<out Any?>?, mask: Int = 0): JSONObject? {
    val name = eventName?.toString()
    if (name.isNullOrEmpty()) return null
    val data = JSONObject()
    for (i in 0 until minOf(values?.size ?: 0, KEYS.size)) {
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

@JvmName("logClick")
fun logClickMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("logEvent")
fun logEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("logMaterialShow")
fun logMaterialShowValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("logShow")
fun logShowMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("onDetailedAction")
fun onDetailedActionMasked15(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12), mask)
}

@JvmName("onPage")
fun onPageMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("reportEvent")
fun reportEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendAdEvent")
fun sendAdEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendAdOperation")
fun sendAdOperationValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendCardEvent")
fun sendCardEventMasked14(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11), mask)
}

@JvmName("sendClickEvent")
fun sendClickEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendDetailEvent")
fun sendDetailEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendDetailEvent")
fun sendDetailEventMasked17(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14), mask)
}

@JvmName("sendDetailEvent")
fun sendDetailEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("sendDetailedEvent")
fun sendDetailedEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendDetailedEvent")
fun sendDetailedEventMasked15(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12), mask)
}

@JvmName("sendDetailedEvent")
fun sendDetailedEventMasked17(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14), mask)
}

@JvmName("sendDetailedEvent")
fun sendDetailedEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("sendDialogShowEvent")
fun sendDialogShowEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendEvent")
fun sendEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendEvent")
fun sendEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendEvent")
fun sendEventMasked14(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11), mask)
}

@JvmName("sendEvent")
fun sendEventMasked17(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14), mask)
}

@JvmName("sendEvent")
fun sendEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("sendEventWithParams")
fun sendEventWithParamsValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendExposureEvent")
fun sendExposureEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendFillEvent")
fun sendFillEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendFullEvent")
fun sendFullEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("sendGuideEvent")
fun sendGuideEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("sendGuideOpenEvent")
fun sendGuideOpenEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendHomeDetail")
fun sendHomeDetailMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendHomeEvent")
fun sendHomeEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("sendImpressionEvent")
fun sendImpressionEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendNameEvent")
fun sendNameEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendNativeAdEvent")
fun sendNativeAdEventMasked17(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14), mask)
}

@JvmName("sendNavigationEvent")
fun sendNavigationEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendOpenEvent")
fun sendOpenEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendOperationEvent")
fun sendOperationEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendOperationEvent")
fun sendOperationEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendPageEntry")
fun sendPageEntryValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendPageEvent")
fun sendPageEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendPageEvent")
fun sendPageEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendPageEvent")
fun sendPageEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("sendPageView")
fun sendPageViewMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendPageViewEvent")
fun sendPageViewEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendPairEvent")
fun sendPairEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendPairEvent")
fun sendPairEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("sendPictureEvent")
fun sendPictureEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendPlainEvent")
fun sendPlainEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendPreviewEvent")
fun sendPreviewEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("sendRequestEvent")
fun sendRequestEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendRoutedEvent")
fun sendRoutedEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendRoutedEvent")
fun sendRoutedEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendStatEvent")
fun sendStatEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("sendView")
fun sendViewMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("sendVipEvent")
fun sendVipEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("sendWindowEvent")
fun sendWindowEventValues(eventName: Any?, vararg values: Any?) {
    reportStat(eventName, values)
}

@JvmName("trackEvent")
fun trackEventMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("trackEvent")
fun trackEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("trackScreen")
fun trackScreenMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}

@JvmName("trackCategoryEvent")
fun trackCategoryEventMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("logClose\$default")
fun logCloseMasked19(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, v11: Any?, v12: Any?, v13: Any?, v14: Any?, v15: Any?, v16: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10, v11, v12, v13, v14, v15, v16), mask)
}

@JvmName("logShow\$default")
fun logShowDefaultMasked13(eventName: Any?, v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?, v6: Any?, v7: Any?, v8: Any?, v9: Any?, v10: Any?, mask: Int, marker: Any?) {
    reportStat(eventName, arrayOf(v1, v2, v3, v4, v5, v6, v7, v8, v9, v10), mask)
}
