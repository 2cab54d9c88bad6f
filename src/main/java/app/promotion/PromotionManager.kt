/*
 * Keeps an in-memory cache of Banner2 promotion lists, keyed by banner type, filled from a JSON
 * cache file or from an HTTP post. fetchPromotions is the central path: with refresh it tries the
 * cache file first, and otherwise it posts the type list. parseResponse turns either source into
 * per-type lists in promotionMap, and a network response also rewrites the file and stores a fetch
 * timestamp. loadPromotionList records the shared type list, reads the cache, then asks
 * shouldRefresh whether to hit the network. isFetching keeps non-forced requests from overlapping,
 * and readers use getPromotions or fetchItems.
 */
package app.promotion

import android.content.Context
import android.util.SparseArray
import app.camera.util.MediaFileUtils
import app.net.api.HttpApi
import app.ui.base.Banner2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.analytics3.AppUtils
import app.analytics3.AppUtils as DeviceUtils
import org.json.JSONArray
import kotlin.math.abs

object PromotionManager {

    private val scope = MainScope()

    // 缓存多个类型的推广数据
    private val promotionMap = SparseArray<List<Banner2>>()

    // 当前配置的类型
    private val promotionTypes = ArrayList<Int>()

    /**
     * Set before a non-forced request and cleared on every exit path. Forced loads skip both the
     * check and the set, but their completion still clears it.
     */
    private var isFetching = false

    /**
     * Called after a cache file parses, or after a network response leaves promotionMap non-empty.
     * It is never called on failure.
     */
    interface Builder {
        fun onComplete()
    }

    // 通用加载方法
    fun fetchPromotions(
        context: Context,
        promotionTypes: List<Int>,
        refresh: Boolean = false,
        forceLoad: Boolean = false,
        callback: Builder? = null
    ) {

        // 检查缓存
        if (refresh) {
            val localData = MediaFileUtils.readTextFile(context, "promotion_cache_file.json", 10485760L)
            // A missing, blank or unparsable file gives null, so control falls through to the
            // network request below.
            val jsonArray = try { if (localData.isNullOrBlank()) null else JSONArray(localData) } catch (E: Exception) { null }
            if (jsonArray != null) {
                parseResponse(jsonArray)
                isFetching = false
                callback?.onComplete()
                // Returns even if parsing produced no banners, so no request is made whenever the
                // file holds any valid JSON array.
                return
            }
        }

        if (!forceLoad) {

            if (isFetching) {
                return
            }

            isFetching = true
        }

        try {

            // The body sends bannerTypeList built from the ids. For example, [0, 3] becomes the
            // text "[0, 3]", which is then parsed into a JSONArray.
            HttpApi.post(
                AdEventCallback.getIoDispatcher(), null,
                {

                    // 参数
                    it.put("bannerTypeList", JSONArray("[${promotionTypes.joinToString()}]"))

                }, null, { responseData ->

                parseResponse(responseData)

                // 没有解析到数据时不写缓存
                if (promotionMap.size() == 0) {
                    // promotionMap.size() counts every type cached so far, so an empty response is
                    // still written out when earlier data exists.
                    isFetching = false
                    return@post
                }

                // 写入缓存
                MediaFileUtils.writeTextFile(context, responseData.toString(), "promotion_cache_file.json")

                // For types [0, 3] this gives "0_3cache_key_all", the same key loadPromotionList
                // reads its timestamp from.
                val cacheKey = promotionTypes.joinToString("_") + "cache_key_all"

                store.putLong(cacheKey, System.currentTimeMillis())

                callback?.onComplete()

                isFetching = false
            }, false)
        } catch (E: Exception) {
            // 忽略请求异常
            isFetching = false
        }
    }

    // 强制加载所有可能类型的推广
    fun forceLoadPromotions(context: Context, callback: ((Boolean) -> Unit)?) {
        scope.launch(Dispatchers.Main) {

            val result = withContext(Dispatchers.IO) {
                try {

                    // 类型列表为空时填入所有类型
                    if (promotionTypes.isEmpty()) {

                        // The shared list is filled only when empty, so a list set earlier by
                        // loadPromotionList is reused as is.
                        promotionTypes.add(0)
                        promotionTypes.add(3)
                        promotionTypes.add(4)
                        promotionTypes.add(5)
                        promotionTypes.add(6)
                        promotionTypes.add(7)
                        promotionTypes.add(8)
                        promotionTypes.add(9)
                        promotionTypes.add(10)
                        promotionTypes.add(12)
                        promotionTypes.add(11)
                    }

                    // The caller's callback is not passed on. It only gets this Boolean, which is
                    // true whenever this call returns without throwing.
                    fetchPromotions(context, promotionTypes, refresh = false, forceLoad = true)

                    return@withContext true
                } catch (E: Exception) {
                    return@withContext false
                }
            }

            callback?.invoke(result)
        }
    }

    // 便捷方法：加载所有类型的推广
    fun tryLoadPromotionData(context: Context, callback: Builder? = null) {
        // Uses the same eleven types, in the same order, as forceLoadPromotions.
        GlobalScope.launch(Dispatchers.Default) {
            val tt = ArrayList<Int>()
            tt.add(0)
            tt.add(3)
            tt.add(4)
            tt.add(5)
            tt.add(6)
            tt.add(7)
            tt.add(8)
            tt.add(9)
            tt.add(10)
            tt.add(12)
            tt.add(11)
            loadPromotionList(context, tt, callback)
        }
    }

    // 便捷方法：先读缓存，需要刷新时再请求
    fun loadPromotionList(context: Context, typeList: List<Int>, callback: Builder?) {

        // An empty list returns without touching the shared type list or calling the callback.
        if(typeList.isEmpty()) {

            return
        }

        this.promotionTypes.run {
            clear()
            addAll(typeList)
        }

        val cacheKey = typeList.joinToString("_") + "cache_key_all"

        // A lastTime of 0 is treated below as meaning no previous network fetch.
        val lastTime = store.getLong(cacheKey)

        val cacheTime = AdEventCallback.getCacheTime()
        // Whole minutes since the last fetch, using integer division: 150000 ms gives 2. abs makes
        // a timestamp in the future count as elapsed time too.
        val t = (abs((System.currentTimeMillis() - lastTime) / 60000))

        // This always runs first. If the file is missing or unparsable, the call goes to the
        // network itself. On a cache hit it clears isFetching, so the request at 183 is not
        // blocked.
        fetchPromotions(context, typeList, refresh = true, forceLoad = false, callback = callback)

        if (shouldRefresh(t, cacheTime)) {

            if (lastTime != 0L) {

                try {

                    fetchPromotions(context, typeList, refresh = false, forceLoad = false, callback = callback)
                } catch (E: Exception) {

                    isFetching = false
                }
            }
        }
    }

    // 解析响应
    private fun parseResponse(data: Any?) {
        when (data) {
            is JSONArray -> {
                try {

                    val isDebug = AppUtils.isDebugMode()

                    for (i in 0 until data.length()) {
                        val item = data.optJSONObject(i) ?: continue
                        val list = item.optJSONArray("list") ?: continue
                        // optInt returns 0 when bannerType is missing, so such items are stored
                        // under type 0.
                        val bannerType = item.optInt("bannerType")
                        val banners = ArrayList<Banner2>()

                        for (j in 0 until list.length()) {
                            val json = list.optJSONObject(j) ?: continue
                            val banner = Banner2(json)

                            if (!banner.isInPublishWindow()) {
                                continue
                            }

                            // 非调试模式下不展示这些链接
                            if (!isDebug) {
                                // Outside debug mode, banners whose links contain any of these
                                // three markers are dropped.
                                if (banner.link?.contains("grow_old") == true || banner.link?.contains("function_play") == true || banner.link?.contains("music_album") == true) {
                                    continue
                                }
                            }

                            // music_album links are dropped in every mode, so debug mode only lets
                            // grow_old and function_play links through.
                            if (banner.link?.contains("music_album") == true) {
                                continue
                            }

                            // On rooted devices, function_play links are also excluded.
                            if (DeviceUtils.isRooted()) {

                                if (banner.link?.contains("function_play") != true) {
                                    banners.add(banner)
                                }
                            } else {

                                banners.add(banner)
                            }
                        }

                        // put replaces that type's previous list. Types absent from the response
                        // keep their old lists.
                        promotionMap.put(bannerType, banners)
                    }
                } catch (E: Exception) {
                    // 忽略解析异常
                }
            }
        }
    }

    // FeedList's entries: the home promotions (type 0), at most maxCount
    fun fetchItems(maxCount: Int): List<Banner2> = getPromotions(0).take(maxCount)

    // 获取指定类型的缓存数据
    fun getPromotions(promotionType: Int): List<Banner2> {
        return try {
            // A type with no entry gets the supplied empty list.
            promotionMap.get(promotionType, emptyList())
        } catch (E: Exception) {
            emptyList()
        }
    }

    // 请求指定类型的推广数据
    fun getCachedPromotions(context: Context, type: Int): List<Banner2> {

        val bannerTypeList = arrayListOf(type)

        var result: List<Banner2>? = null

        try {

            // The response lambda yields this type's list, or an empty list when promotionMap
            // holds nothing at all.
            result = HttpApi.post(AdEventCallback.getIoDispatcher(), null, {
                it.put("bannerTypeList", JSONArray("[${bannerTypeList.joinToString()}]"))
            }, null, { data ->

                parseResponse(data)

                if (promotionMap.size() == 0) emptyList()
                else getPromotions(type)
            }, false)
        } catch (E: Exception) {
            // 请求失败时返回空列表
        }

        // A null result and an empty result both come back as emptyList().
        return if (result.isNullOrEmpty()) emptyList()
        else result!!
    }

    // 判断是否需要重新请求
    fun shouldRefresh(t: Long, cacheTime: Int): Boolean {

        // When the current time is past the last refresh time, a refresh happens at most once per
        // distinct current-time value. Otherwise the minute age decides.
        return if (AppUtils.getCurrentTime() > AppUtils.getLastRefreshTime()) {

            if (store.getRefreshTime() != AppUtils.getCurrentTime()) {

                // Recording the value makes a second call with the same current time return false.
                store.setRefreshTime(AppUtils.getCurrentTime())

                return true

            } else {

                false
            }
        } else {

            // For example, t=45 with cacheTime=30 gives true, and t=20 gives false.
            t >= cacheTime
        }
    }
}
