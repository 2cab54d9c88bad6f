package com.filter.camera.lite.net

import app.core.ui.feed.cutout.list.model.bean.TemplateItem
import app.feed.template.list.FeedPresenter
import com.bramerel.edit.free.CameraApp
import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The template collections of the content server (the address the home feed reads from). */
object TemplateRepository {
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build()
    }

    /** A server answer: [isSuccess] when its code is 0, with the templates it lists. */
    class Result(val isSuccess: Boolean, val data: List<ResourceInfo>)

    /** The templates of collection [id]. */
    @JvmStatic
    @Throws(ApiException::class)
    fun getTemplateDetail(id: Long): Result {
        val json = request("/template/detail?id=$id")
        val list = json.optJSONObject("data")?.optJSONArray("list")
        val items = ArrayList<ResourceInfo>()
        if (list != null) {
            for (i in 0 until list.length()) {
                list.optJSONObject(i)?.let { ResourceInfo.fromJson(it, id.toInt()) }?.let { items.add(it) }
            }
        }
        return Result(json.optInt("code", -1) == 0 && list != null, items)
    }

    /** A page of the template list: its templates, the update time the next page continues from, and whether one follows. */
    class TemplatePage(private val success: Boolean, private val list: List<TemplateItem>, private val time: Long, private val more: Boolean) {
        fun isSuccess() = success
        fun items() = list
        fun updateTime() = time
        fun hasMore() = more
    }

    /** The templates listed after update time [time] (0: from the first). */
    @JvmStatic
    @Throws(ApiException::class)
    fun fetchTemplateList(time: Long): TemplatePage {
        val json = request("/template/list?updateTime=$time")
        val data = json.optJSONObject("data")
        val list = data?.optJSONArray("list")
        val items = ArrayList<TemplateItem>()
        if (list != null) {
            for (i in 0 until list.length()) {
                list.optJSONObject(i)?.let { TemplateItem.fromJson(it) }?.let { items.add(it) }
            }
        }
        return TemplatePage(json.optInt("code", -1) == 0 && list != null, items,
            data?.optLong("updateTime", time) ?: time, data?.optBoolean("has_more", false) ?: false)
    }

    /** Adds template [id] to the user's favourites ([isAdd]) or takes it off. */
    @JvmStatic
    @Throws(ApiException::class)
    fun setFavourite(id: String, isAdd: Boolean) {
        val json = request("/template/favorite?id=$id&add=$isAdd")
        if (json.optInt("code", -1) != 0) throw ApiException(json.optString("msg", "server error"), json.optInt("code", -1))
    }

    private fun request(path: String): JSONObject {
        val context = CameraApp.getGlobalContext() ?: throw ApiException("no context")
        val base = FeedPresenter.getServerUrl(context)?.trimEnd('/') ?: throw ApiException("no content server")
        val body = try {
            client.newCall(Request.Builder().url(base + path).build()).execute().use { response ->
                if (!response.isSuccessful) throw ApiException("HTTP ${response.code}", response.code)
                response.body?.string() ?: throw ApiException("empty response")
            }
        } catch (e: ApiException) {
            throw e
        } catch (e: IOException) {
            throw ApiException(e.message ?: "network error")
        }
        return try {
            JSONObject(body)
        } catch (e: JSONException) {
            throw ApiException("bad response")
        }
    }
}
