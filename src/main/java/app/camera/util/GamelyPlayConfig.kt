/*
 * Serves a recommendation banner and its pop-up rules from a JSON file kept in cloud storage, and
 * stores the counters that limit how often the pop-up is shown. The first access to the object
 * runs loadConfig, which reads the file and parses it through parseConfig and parseItems into the
 * per-page limits, enabledTypes and itemList. onFileUpdated runs the same load again when that
 * file changes. isCanShowBanner checks the page type's enable flag, its show count against its
 * maximum, and the time since the last show, then requires findRecommendItems to return items.
 * Callers are expected to record each show with addShowCount and saveLastShowDate, since those
 * stored values feed the next check.
 */
package app.camera.util

import android.content.Context
import android.text.TextUtils
import app.cloud.config.CloudStorageFacade
import app.config.ConfigHelper
import app.config7.RemoteConfig
import app.main.core.nativead.ui.config.AdRecordPrefs
import app.stats.events.trackEvent
import com.filter.camera.common.pref.CommonSharedPrefs
import com.bramerel.edit.free.CameraApp
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * As a Kotlin object, init runs on first access to any member, so that first caller performs the
 * file read on its own thread.
 */
object GamelyPlayConfig {
    private const val K_SP_FACE_FUSION_REWARD_COUNTS = "key_sp_face_fusion_reward_counts"
    private const val K_SP_GROW_OLD_REWARD_COUNTS = "key_sp_grow_old_reward_counts"
    private const val K_SP_FIRST_PAGE_COUNT_ = "key_sp_first_page_count_"
    private const val K_SP_FIRST_PAGE_LAST_DATE = "key_sp_first_page_last_date"
    private const val K_SP_EXIT_GROW_OLD_COUNT_ = "key_sp_exit_grow_old_count_"
    private const val K_SP_EXIT_GROW_OLD_LAST_DATE = "key_sp_exit_grow_old_last_date"
    private const val K_SP_EXIT_CUTOUT_COUNT_ = "key_sp_exit_cutout_count_"
    private const val K_SP_EXIT_CUTOUT_LAST_DATE = "key_sp_exit_cutout_last_date"
    private const val K_SP_GAMELY_PLAY_RECOMMEND_ID = "key_sp_gamely_play_recommend_id"
    private const val K_SP_GAMELY_PLAY_RECOMMEND_ID_STRING = "key_sp_gamely_play_recommend_id_string"
    private const val K_SP_GAMELY_PLAY_SP = "gamely_play_sp"

    /**
     * Defaults apply only until a config section is parsed. parseConfig copies optInt results
     * directly, so a missing key becomes 0 rather than keeping 3.
     */
    private var homePageMaxCount = 3

    private var exitCutoutMaxCount = 3

    private var exitCutoutIntervalDate = 3

    private var exitGrowOldIntervalDate = 3

    private var homePageIntervalDate = 3

    private const val K_SP_FACE_FUSION_TRY_COUNTS = "key_sp_face_fusion_try_counts"
    private const val K_SP_CHANGE_SEX_TRY_COUNTS = "key_sp_change_sex_try_counts"
    private const val K_SP_CHANGE_YOUNG_TRY_COUNTS = "key_sp_change_young_try_counts"
    private const val K_SP_FACE_VALUE_TRY_COUNTS = "key_sp_face_value_try_counts"
    private const val K_SP_CARTOON_FACE_TRY_COUNTS = "key_sp_cartoon_face_try_counts"
    private const val K_SP_GROW_OLD_TRY_COUNTS = "key_sp_grow_old_try_counts"
    private const val K_SP_GROW_OLD_SERVER_TRY_COUNTS = "key_sp_grow_old_server_try_counts"

    private var showEnd = false

    // the places whose pop-up the config turns on ("enable" of home_page, exit_cutout, exit_grow_old, exit_app)
    private val enabledTypes = HashMap<PageType, Boolean>()

    /**
     * Null until parseItems first runs, and replaced with a new list on every reload.
     */
    private var itemList: ArrayList<BannerItem>? = null

    private var interceptCloseDialog = true

    private var exitGrowOldMaxCount = 3


    /**
     * Stored in the gamely_play_sp preferences file and defaults to 0 when never written.
     */
    var faceFusionRewardCounts: Int
        get() = CommonSharedPrefs.getInt(K_SP_GAMELY_PLAY_SP, CameraApp.getInstance(), K_SP_FACE_FUSION_REWARD_COUNTS, 0)
        set(value) = CommonSharedPrefs.putInt(K_SP_GAMELY_PLAY_SP, CameraApp.getInstance(), K_SP_FACE_FUSION_REWARD_COUNTS, value)

    val isCanInterceptPopup: Boolean
        get() = interceptCloseDialog

    val growOldRewardCounts: Int
        get() = CommonSharedPrefs.getInt(K_SP_GAMELY_PLAY_SP, CameraApp.getInstance(), K_SP_GROW_OLD_REWARD_COUNTS, 0)

    /**
     * True once setGrowOldRewardCounts(true) has stored 1.
     */
    val isRequestMaxCount: Boolean
        get() {
             val isResult = growOldRewardCounts > 0
                return isResult
        }

    /**
     * Values outside 1..99 fall back to 3, so a missing max_count (0) gives 3, 150 gives 3 and 5
     * stays 5. TYPE_EXIT_APP has no configured limit and always gets 3.
     */
    fun getRequestMaxCount(pageType: PageType): Int = when (pageType) {
        PageType.TYPE_FIRST_PAGE -> homePageMaxCount
        PageType.TYPE_EXIT_CUTOUT -> exitCutoutMaxCount
        PageType.TYPE_EXIT_GROW_OLD -> exitGrowOldMaxCount
        else -> 3
    }.let { requestMaxCount ->
        if (requestMaxCount in 1..99) requestMaxCount else 3
    }

    /**
     * Returns a value in seconds. Anything outside 0..86400 becomes 3600, so -1 gives 3600. A
     * missing interval_date parses to 0, which passes through and means no waiting.
     */
    fun getRequestDuration(pageType: PageType): Int {
        val duration = when (pageType) {
            PageType.TYPE_FIRST_PAGE -> homePageIntervalDate
            PageType.TYPE_EXIT_CUTOUT -> exitCutoutIntervalDate
            PageType.TYPE_EXIT_GROW_OLD -> exitGrowOldIntervalDate
            else -> 3
        }
        return if (duration < 0 || duration > 86400) 3600 else duration
    }

    /**
     * The cheap stored-value checks run first. The final findRecommendItems call can fire a
     * scene_restore event through getRemoteRecommendItem, so even this check may log analytics.
     */
    fun isCanShowBanner(context: Context, pageType: PageType): Boolean {
        if (!isTypeEnabled(pageType)) {
            return false
        }

        val requestCount = getShowCount(context, pageType)
        val requestMaxCount = getRequestMaxCount(pageType)
        if (requestCount >= requestMaxCount) {
            return false
        }

        val requestDuration = getRequestDuration(pageType)
        // The Int product stays in range because the duration is at most 86400, which gives
        // 86,400,000 ms. For example, 3600 becomes 3,600,000.
        val durationMillis = requestDuration * 1000
        // Returns 0 when no date was ever saved, so the time gate always passes on the first show.
        val lastDate = getLastShowDate(context, pageType)
        if (System.currentTimeMillis() - lastDate < durationMillis) {
            return false
        }
        val items = findRecommendItems(context)
        // Both a null list and an empty list block the banner.
        return !items.isNullOrEmpty()
    }


    var isShowEnd: Boolean
        get() = showEnd
        set(value) {
            showEnd = value
        }

    init {
        loadConfig()
    }

    /**
     * Any exception, such as unreadable JSON, is swallowed, and the values from the previous load
     * stay in effect.
     */
    private fun loadConfig() {
        CameraApp.getInstance()
        var stream: InputStream? = null
        try {
            // A null stream means the file is not available, so the current configuration is kept.
            stream = CloudStorageFacade.openFile("gamely_play.json")
            if (stream == null) {
                return
            }
            val json = readStream(stream)
            parseConfig(JSONObject(json))
        } catch (e: Exception) {
        } finally {
            // Closing in finally releases the stream whether parsing succeeded or threw.
            try {
                stream?.close()
            } catch (e: IOException) {
            }
        }
    }

    fun onFileUpdated(fileName: String) {
        // The match is on a substring, so any file name containing gamely_play.json triggers a
        // reload.
        if (TextUtils.isEmpty(fileName) || !fileName.contains("gamely_play.json")) {
            return
        }
        loadConfig()
    }


    private fun parseConfig(jsonObject: JSONObject?) {
        if (jsonObject == null) {
            return
        }
        val array = jsonObject.optJSONArray("data")
        val home_page = jsonObject.optJSONObject("home_page")
        val exit_cutout = jsonObject.optJSONObject("exit_cutout")
        val exit_grow_old = jsonObject.optJSONObject("exit_grow_old")
        val exit_app = jsonObject.optJSONObject("exit_app")
        // An absent key defaults to 1, so interception stays on unless the config sets it to 0.
        interceptCloseDialog = jsonObject.optInt("is_intercept_close_dialog", 1) != 0
        // Each section is optional. An absent section keeps the previous values for its page,
        // while a present section with missing keys writes 0 for them.
        if (home_page != null) {
            // A missing enable key reads as 0, which disables the page type.
            enabledTypes[PageType.TYPE_FIRST_PAGE] = home_page.optInt("enable") != 0
            homePageIntervalDate = home_page.optInt("interval_date")
            homePageMaxCount = home_page.optInt("max_count")
        }
        if (exit_cutout != null) {
            enabledTypes[PageType.TYPE_EXIT_CUTOUT] = exit_cutout.optInt("enable") != 0
            exitCutoutIntervalDate = exit_cutout.optInt("interval_date")
            exitCutoutMaxCount = exit_cutout.optInt("max_count")
        }
        if (exit_grow_old != null) {
            enabledTypes[PageType.TYPE_EXIT_GROW_OLD] = exit_grow_old.optInt("enable") != 0
            exitGrowOldIntervalDate = exit_grow_old.optInt("interval_date")
            exitGrowOldMaxCount = exit_grow_old.optInt("max_count")
        }
        if (exit_app != null) {
            enabledTypes[PageType.TYPE_EXIT_APP] = exit_app.optInt("enable") != 0
        }
        // This runs even when "data" is absent. In that case parseItems replaces the old items
        // with an empty list.
        parseItems(array)
    }

    /**
     * Besides returning the list, this sets itemList, which the recommendation methods read. If an
     * element throws, the return value is empty, but itemList keeps the items added before the
     * failure.
     */
    fun parseItems(array: JSONArray?): List<BannerItem> {
        itemList = ArrayList()
        try {
            if (array != null) {
                val length = array.length()
                if (length > 0) {
                    var index = 0
                    // The loop actually ends at the break taken when index reaches length.
                    while (index <= length) {
                        if (index < length) {
                            val jsonObject = array.getJSONObject(index)
                            // Any missing field becomes an empty string, so every item has
                            // non-null values.
                            val id = jsonObject.optString("id", "") ?: ""
                            val deepLink = jsonObject.optString("deepLink", "") ?: ""
                            val title = jsonObject.optString("title", "") ?: ""
                            val percent = jsonObject.optString("percent", "") ?: ""
                            val cover = jsonObject.optString("imgUrl", "") ?: ""
                            val action = jsonObject.optString("buttonContent", "") ?: ""

                            // Arguments are passed in the order id, deepLink, title, cover,
                            // percent, action, which differs from the order the fields are read.
                            itemList?.add(
                                BannerItem(
                                    id, deepLink, title,  cover, percent, action
                                )
                            )

                            index++
                        } else {
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return emptyList()
        }

        return itemList ?: emptyList()
    }

    /**
     * Reads a per-feature try count. A null or unrecognised from value shares the
     * K_SP_GROW_OLD_TRY_COUNTS key.
     */
    public fun getFaceHeadChargeCount(from: String?): Int{
        val jackson = getFaceFeatureSaver(from)
        return CommonSharedPrefs.getInt(K_SP_GAMELY_PLAY_SP, CameraApp.getInstance(), jackson, 0)
    }
    public fun faceHeadChargeCountAdd(from: String?){
        val pover = getFaceFeatureSaver(from)
        // This read-increment-write is not atomic, so concurrent calls can lose an increment.
        val any = getFaceHeadChargeCount(from) + 1
        CommonSharedPrefs.putInt(K_SP_GAMELY_PLAY_SP, CameraApp.getInstance(), pover, any)
    }
    private fun getFaceFeatureSaver(from: String?) : String{
        // "grow_old" maps to the server key, while the else branch maps to the separate
        // K_SP_GROW_OLD_TRY_COUNTS key.
        return when(from){
            "face_fusion" -> K_SP_FACE_FUSION_TRY_COUNTS
            "change_gender" -> K_SP_CHANGE_SEX_TRY_COUNTS
            "younger" -> K_SP_CHANGE_YOUNG_TRY_COUNTS
            "photo_age" -> K_SP_FACE_VALUE_TRY_COUNTS
            "cartoon_face" -> K_SP_CARTOON_FACE_TRY_COUNTS
            "grow_old" -> K_SP_GROW_OLD_SERVER_TRY_COUNTS
            else -> K_SP_GROW_OLD_TRY_COUNTS
        }
    }

    // Up to 7 items from currentIndex on, wrapping around to the start of the list
    fun getCurrentItems(currentIndex: Int): List<BannerItem>? {
        // Null until a config has been parsed.
        val list = itemList ?: return null
        var tempList: MutableList<BannerItem>? = null
        // An out-of-range index returns null. Example: with 10 items and currentIndex 8, the
        // result is items 8, 9, then 0 through 4, which makes seven.
        if (currentIndex >= 0 && currentIndex < list.size) {
            tempList = arrayListOf()
            val size = list.size
            var fetchCnt = 0
            for (i in currentIndex until size) {
                tempList.add(list[i])
                fetchCnt++
                if (fetchCnt >= 7) {
                    return tempList
                }
            }
            if (currentIndex > 0) {
                for (i in 0 until currentIndex) {
                    tempList.add(list[i])
                    fetchCnt++
                    if (fetchCnt >= 7) {
                        return tempList
                    }
                }
            }
        }
        return tempList
    }

    // Up to 7 items from startIndex to the end of the list, without wrapping
    fun getNextItems(startIndex: Int): List<BannerItem>? {
        // A startIndex at or past the end returns an empty list. With 10 items and startIndex 5,
        // the result is items 5 through 9.
        val list = itemList ?: return null
        val tempList: MutableList<BannerItem> = arrayListOf()
        var fetchCnt = 0
        for (i in startIndex until list.size) {
            tempList.add(list[i])
            fetchCnt++
            if (fetchCnt >= 7) {
                break
            }
        }
        return tempList
    }

    private fun getAllRecommend(context: Context?): Set<String>? {
        // This older set-based storage is consulted only when the comma-joined string is empty.
        val set: Set<String>? = CommonSharedPrefs.getStringSet("gamely_play_sp", context, "key_sp_gamely_play_recommend_id")
        return set
    }

    public fun getRecommendIds(context: Context?): ArrayList<String> {
        // The comma-joined string form is preferred whenever it is non-empty.
        val string = CommonSharedPrefs.getString("gamely_play_sp", context, "key_sp_gamely_play_recommend_id_string", "")
        if (TextUtils.isEmpty(string)) {
            val items = getAllRecommend(context)
            val ids = arrayListOf<String>()
            items?.let {
                for (item in it) {
                    ids.add(item)
                }
            }
            return ids
        } else {
            return parseIds(string)
        }
    }

    /**
     * Appends id once and rewrites the string form. A non-empty string is preferred on every later
     * read, so the first save also copies any ids from the stored set into it.
     */
    public fun getRecommendIdsSave(context: Context, id: String?) {
        if (id == null) {
            return
        }
        val arrayIds = getRecommendIds(context)
        if (arrayIds.contains(id)) {
            return
        }
        arrayIds.add(id)
        // joinToString uses ", " as its separator, and parseIds trims each piece. For example,
        // ["a","b"] is saved as "a, b" and read back as "a" and "b".
        CommonSharedPrefs.putString("gamely_play_sp", context, "key_sp_gamely_play_recommend_id_string", arrayIds.joinToString())
    }

    fun findRecommendItems(context: Context): List<BannerItem>? {
        val listId = getRecommendIds(context)

        // 1.根据远程配置,优先推荐
        val nativeItem = getRemoteRecommendItem(listId)
        if (nativeItem != null) {
            val tempList: MutableList<BannerItem> = arrayListOf()
            tempList.add(nativeItem)
            return tempList
        }

        // 远程IP未配置,根据本地数据计算
        val items = itemList
        if (items != null) {
            // Finds the first item whose id has not yet been recommended and returns up to seven
            // items starting there. If every id is already recommended, this returns null.
            for (index in items.indices) {
                if (!listId.contains(items[index].id)) {
                    return getNextItems(index)
                }
            }
        }
        return null
    }

    /**
     * Follows the same steps as findRecommendItems, but when every item has been recommended it
     * returns a random wrap-around window instead of null.
     */
    fun getRecommendItems(context: Context): List<BannerItem>?{

        val adItemList = itemList
        // 推荐列表-已推荐过的

        val listId = getRecommendIds(context)
        // 1.根据远程配置,优先推荐
        val nativeItem = getRemoteRecommendItem(listId)
        if (nativeItem != null) {
            val tempList: MutableList<BannerItem> = arrayListOf()
            tempList.add(nativeItem)
            return tempList
        }

        var currentIndex = 0
        // 2.从第一个未推荐过的开始推荐
        if (adItemList != null) {
            for (item in adItemList) {
                if (!listId.contains(item.id)) {
                    val items = getNextItems(currentIndex)
                    return items
                }
                currentIndex++
            }
        }
        if (adItemList == null) {
            return null
        }
        if (adItemList.size < 1) {
            return null
        }
        // 3.都推荐过了,随机推荐
        val rad = Random().nextInt(adItemList.size)
        return getCurrentItems(rad)
    }

    private fun getRestorePackageName(): String? {
        return ConfigHelper.getRestorePackageName()
    }

    /**
     * Returns null when restore is disabled, when the package name is empty, or when that name is
     * already in listId. In every other case it logs scene_restore: "impress" when an item has
     * that id, otherwise "request" with a null page id.
     */
    private fun getRemoteRecommendItem(listId: ArrayList<String>?): BannerItem? {
        val showRecommend = RemoteConfig.isRestoreEnabled()
        if (!showRecommend) {
            return null
        }
        val packageName = getRestorePackageName()
        if (packageName.isNullOrEmpty() ||
            (null != listId && listId.isNotEmpty() && listId.contains(packageName))
        ) {
            return null
        }
        val ip = findItemById(packageName)
        val pageId = if (ip != null) {
            packageName
        } else {
            null
        }
        val impression = if (ip != null) {
            "impress"
        } else {
            "request"
        }
        trackEvent(
            eventName = "scene_restore",
            scenePageId = pageId,
            scenePageMax = itemList?.size.toString(),
            sceneRestoreAction = impression,
            scenePackageName = packageName
        )
        return ip
    }

    private fun findItemById(id: String?): BannerItem? {
        if (id.isNullOrEmpty()) {
            return null
        }
        // Returns the first item whose id equals the package name, or null when itemList is unset.
        return itemList?.firstOrNull { it.id == id }
    }

    fun addShowCount(context: Context, pageType: PageType) {
        // Unlisted page types share the first-page counter key. The count lives in AdRecordPrefs,
        // while the dates live in CommonSharedPrefs.
        val nativeJackson: String = when (pageType) {
            PageType.TYPE_FIRST_PAGE -> K_SP_FIRST_PAGE_COUNT_
            PageType.TYPE_EXIT_CUTOUT -> K_SP_EXIT_CUTOUT_COUNT_
            PageType.TYPE_EXIT_GROW_OLD -> K_SP_EXIT_GROW_OLD_COUNT_
            else -> K_SP_FIRST_PAGE_COUNT_
        }
        AdRecordPrefs.addCount(context, nativeJackson)
    }

    fun saveLastShowDate(context: Context, pageType: PageType) {
        val nativeJackson: String = when (pageType) {
            PageType.TYPE_FIRST_PAGE -> K_SP_FIRST_PAGE_LAST_DATE
            PageType.TYPE_EXIT_CUTOUT -> K_SP_EXIT_CUTOUT_LAST_DATE
            PageType.TYPE_EXIT_GROW_OLD -> K_SP_EXIT_GROW_OLD_LAST_DATE
            else -> K_SP_FIRST_PAGE_LAST_DATE
        }
        // Saves wall-clock time, so changing the device clock shifts the interval gate in
        // isCanShowBanner.
        CommonSharedPrefs.putLong(K_SP_GAMELY_PLAY_SP, context, nativeJackson, System.currentTimeMillis())
    }

    fun setEnabled(enabled: Boolean) {
    }

    /** Turns the exit pop-up of the grow-old page off (the main page does, once its guide is shown). */
    fun setExitGrowOldEnabled(enabled: Boolean) {
        enabledTypes[PageType.TYPE_EXIT_GROW_OLD] = enabled
    }

    fun isTypeEnabled(pageType: PageType): Boolean {
        // A missing entry counts as disabled, so a page type whose config section never appeared
        // stays off.
        return enabledTypes[pageType] == true
    }

    private fun getShowCount(context: Context, pageType: PageType): Int {
        // This key mapping must match the one in addShowCount, or the limit check would read a
        // counter that is never written.
        val nativeJackson: String = when (pageType) {
            PageType.TYPE_FIRST_PAGE -> K_SP_FIRST_PAGE_COUNT_
            PageType.TYPE_EXIT_CUTOUT -> K_SP_EXIT_CUTOUT_COUNT_
            PageType.TYPE_EXIT_GROW_OLD -> K_SP_EXIT_GROW_OLD_COUNT_
            else -> K_SP_FIRST_PAGE_COUNT_
        }
        val result = AdRecordPrefs.getCount(context, nativeJackson)

        return result
    }

    private fun getLastShowDate(context: Context, pageType: PageType): Long {
        val nativeJackson: String
        // This key mapping must match the one in saveLastShowDate.
        nativeJackson = when (pageType) {
            PageType.TYPE_FIRST_PAGE -> K_SP_FIRST_PAGE_LAST_DATE
            PageType.TYPE_EXIT_CUTOUT -> K_SP_EXIT_CUTOUT_LAST_DATE
            PageType.TYPE_EXIT_GROW_OLD -> K_SP_EXIT_GROW_OLD_LAST_DATE
            else -> K_SP_FIRST_PAGE_LAST_DATE
        }
        return CommonSharedPrefs.getLong(K_SP_GAMELY_PLAY_SP, context, nativeJackson, 0L)
    }

    fun setGrowOldRewardCounts(rewarded: Boolean) {
        // Stores a flag of 1 or 0 rather than adding to a running count.
        CommonSharedPrefs.putInt(K_SP_GAMELY_PLAY_SP, CameraApp.getInstance(), K_SP_GROW_OLD_REWARD_COUNTS, if (rewarded) 1 else 0)
    }

    private fun parseIds(count: String?): ArrayList<String> {
        // Null or empty input yields an empty list.
        if (TextUtils.isEmpty(count)) {
            return arrayListOf()
        }
        try {
            val arrayList = arrayListOf<String>()
            // A single id with no comma is added untrimmed, while pieces from a split are trimmed
            // and empty pieces are skipped.
            if (count!!.contains(",")) {
                val splitArray = count.split(",").toTypedArray()
                for (split in splitArray) {
                    if (TextUtils.isEmpty(split)) {
                        continue
                    }
                    arrayList.add(split.trim())
                }
            } else {
                arrayList.add(count)
            }
            return arrayList
        } catch (e: NumberFormatException) {
            return arrayListOf()
        }
    }

    /**
     * readLine drops line terminators and the lines are joined with no separator, which leaves
     * JSON structure intact. The stream is closed by loadConfig's finally block.
     */
    private fun readStream(inputStream: InputStream): String {
        val sb = StringBuilder()
        val br = BufferedReader(InputStreamReader(inputStream))
        var line = br.readLine()
        while (line != null) {
            sb.append(line)
            line = br.readLine()
        }
        return sb.toString()
    }
}
