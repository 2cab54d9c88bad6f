package com.filter.camera.lite.stat

import android.os.Bundle

/** The template pages' analytics events (page shows, actions, card shows and clicks), sent through the app's event logger. */
object EventLog {
    @JvmStatic
    fun logPageShow(page: String, from: String? = null) =
        send("page_show", "name_s" to page, "from_source_s" to from)

    @JvmStatic
    fun logEvent(name: String, action: String? = null, source: String? = null, itemId: String? = null, result: String? = null) =
        send(name, "action_s" to action, "from_source_s" to source, "id_s" to itemId, "result_code_s" to result)

    @JvmStatic
    fun logShow(
        name: String, page: String, id: String?, type: String?, position: String?,
        itemName: String? = null, collection: String? = null, strategy: String? = null, contentType: String? = null,
    ) = send("show", "name_s" to name, "container_s" to page, "id_s" to id, "type_s" to type, "position_s" to position,
        "text_s" to itemName, "collection_s" to collection, "strategy_s" to strategy, "content_type_s" to contentType)

    @JvmStatic
    fun logClick(
        name: String, page: String, id: String?, type: String?, position: String?,
        itemName: String? = null, collection: String? = null, strategy: String? = null, contentType: String? = null,
        clickArea: String? = null,
    ) = send("click", "name_s" to name, "container_s" to page, "id_s" to id, "type_s" to type, "position_s" to position,
        "text_s" to itemName, "collection_s" to collection, "strategy_s" to strategy, "content_type_s" to contentType,
        "click_area_s" to clickArea)

    private fun send(event: String, vararg fields: Pair<String, String?>) {
        val bundle = Bundle()
        for ((key, value) in fields) if (value != null) bundle.putString(key, value)
        app.link.route.deeplink.EventLog.logEvent(event, bundle)
    }
}
