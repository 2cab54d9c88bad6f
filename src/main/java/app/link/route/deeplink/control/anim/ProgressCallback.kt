/*
 * Flattens filter groups into one list for a pager, keeping an inclusive index range per group and
 * a selection that survives rebuilds, and downloads filter archives. The companion's classifyMap
 * is shared state: loadGroups fills it on a coroutine, and buildGroups and hasFilterGroups read
 * it. buildGroups must run before the group queries (groupOf, groupStart, isSelectedInGroup) give
 * results, since it rebuilds groupNames, filters and groupRanges together. loadData is separate:
 * it checks storage permission, then reports download progress and the parsed result through the
 * callback. After cancelLoading, loadGroups launches nothing.
 */
package app.link.route.deeplink.control.anim

import android.Manifest
import android.app.Activity
import android.content.Context
import app.cartoon.filter.download.FilterDownloadCallback
import app.cartoon.filter.download.FilterCache
import app.cartoon.filter.download.FilterModel
import org.apache.commons.io.FileUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import permission.helper.PermissionManager
import permission.helper.PermissionResult
import app.ui.pager.PageSource
import java.io.File
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ProgressCallback : PageSource {

    companion object{
        /**
         * Shared by every instance, so one instance's loadGroups changes what every other instance
         * builds.
         */
        var classifyMap: Map<String, List<FilterModel>>? = null
    }

    /**
     * Only ever set to true, so once buildGroups takes the classified branch, hasFilterGroups
     * returns false for this instance.
     */
    private var hasOriginalGroup = false
    private val groupNames = ArrayList<String>()
    val filters = ArrayList<FilterModel>()
    /**
     * Maps a group index to the inclusive first and last positions of its filters; insertion order
     * follows group order.
     */
    private val groupRanges = LinkedHashMap<Int, Pair<Int, Int>>()

    private var scope: CoroutineScope? = MainScope()

    /**
     * Position in filters, or -1 when nothing is selected; selectedFilterId is what buildGroups
     * uses to find it again after a rebuild.
     */
    var selectedIndex = -1
    var selectedFilterId = -1

    override fun getCount(): Int = filters.size

    override fun getFilter(position: Int): FilterModel? {
        return filters.getOrNull(position)
    }

    fun isEmpty() = groupNames.size == 0 || filters.size == 0

    /**
     * The scan continues after a match, so the last group that contains position wins. With ranges
     * {0:(0,0), 1:(1,4)}, position 3 gives 1; a position in no range gives -1.
     */
    fun groupOf(position: Int): Int {
        var toPager = -1
        groupRanges.forEach {
            if (it.value.first <= position && it.value.second >= position) {
                toPager = it.key
            }
        }
        return toPager
    }

    fun cancelLoading() {
        scope?.cancel()
        scope = null
    }

    fun selectedFilter(): FilterModel? = filters.getOrNull(selectedIndex)

    /**
     * classifyMap is first seeded from the cache. If that seed is non-empty, loadFilters still
     * runs but its result is dropped. Any exception is swallowed and classifyMap keeps the seed.
     */
    fun loadGroups() {
        classifyMap = FilterCache.cameraFilterMap
        scope?.launch(Dispatchers.Main) {
            try {
                if (classifyMap != null && classifyMap!!.isNotEmpty()) {
                    withContext(Dispatchers.IO) {
                        FilterCache.INSTANCE.loadFilters(16)
                    }
                } else {
                    classifyMap = withContext(Dispatchers.IO) {
                        FilterCache.INSTANCE.loadFilters(16)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    fun getGroups(): List<String> = groupNames

    fun hasFilterGroups(): Boolean = !hasOriginalGroup && classifyMap?.isNotEmpty() == true

    /**
     * A non-Activity context returns at once without calling the callback.
     */
    fun loadData(context: Context, model: FilterModel, callback: Callback1?) {
        val activity = context as? Activity ?: return
        val permissionManager = PermissionManager.getInstance(activity)
        if (permissionManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionResult.GRANTED) {
            // Without the permission, the passed model gets state 4 and is reported as failed, and
            // no download starts.
            model.downloadState = 4
            callback?.onFailed(model)
        } else {
            // The model is registered so that the callbacks below can look it up by id.
            FilterCache.INSTANCE.registerFilterById(model)
            val task = object : FilterDownloadCallback {
                // Each callback fetches the current instance from the cache by this id rather than
                // using the captured model.
                val filterId = model.id
                var startTime = 0L

                override fun onError(task: BaseDownloadTask) {
                    val currentFilter = FilterCache.INSTANCE.getFilterById(this.filterId)
                    callback?.onFailed(currentFilter)
                }

                override fun onStart(task: BaseDownloadTask) {
                    startTime = System.currentTimeMillis()
                    val currentFilter = FilterCache.INSTANCE.getFilterById(this.filterId)
                    if (currentFilter != null) {
                        currentFilter.downloading = true
                        // sortOrder holds the download progress: 0 at start, the reported value
                        // while downloading, and 100 once loaded.
                        currentFilter.sortOrder = 0
                        currentFilter.downloadState = 1
                        callback?.onUpdate(currentFilter)
                    }

                }

                override fun onProgress(progress: Int) {
                    val currentFilter = FilterCache.INSTANCE.getFilterById(this.filterId)
                    if (currentFilter != null) {
                        currentFilter.downloading = true
                        currentFilter.sortOrder = progress
                        currentFilter.downloadState = 1
                        callback?.onUpdate(currentFilter)
                    }
                }

                override fun onError() {
                    val currentFilter = FilterCache.INSTANCE.getFilterById(this.filterId)
                    callback?.onFailed(currentFilter)
                }

                override fun onSuccess(task: BaseDownloadTask) {
                }

                // Runs once both files are known. A missing file, a JSON or read failure, or a
                // protocol above 2 all end in the no-argument onError.
                override fun setFiles(configFile: File, filterFile: File) {
                    val currentFilter = FilterCache.INSTANCE.getFilterById(this.filterId)
                    if (currentFilter != null) {
                        try {
                            currentFilter.downloading = false
                            FilterCache.INSTANCE.registerFilterById(currentFilter)
                            if (configFile.exists() && filterFile.exists()) {
                                val json = JSONObject(
                                    FileUtils.readFileToString(
                                        configFile,
                                        StandardCharsets.UTF_8
                                    )
                                )
                                // optInt gives 0 when protocol is absent, so a config without it
                                // is accepted.
                                if (json.optInt("protocol") > 2) {
                                    onError()
                                } else {
                                    currentFilter.downloading = false
                                    currentFilter.sortOrder = 100
                                    currentFilter.type = json.optInt("type")

                                    // Default strength; the config may override it with a 0..100 percent.
                                    currentFilter.percent = 0.75f

                                    try {
                                        // getInt throws when percent is missing or not a number,
                                        // and the catch keeps 0.75. A value of 60 gives 0.6, while
                                        // 150 or -5 falls back to 75 and gives 0.75.
                                        val percentInConfig = json.getInt("percent")
                                        currentFilter.percent =
                                            (if (percentInConfig > 100 || percentInConfig < 0) 75 else percentInConfig) / 100f
                                    } catch (e: Exception) {
                                    }
                                    currentFilter.localPath = filterFile.absolutePath
                                    // State 2 marks the filter as ready to apply.
                                    currentFilter.downloadState = 2
                                    callback?.onLoaded(currentFilter)
                                }
                            } else {
                                onError()
                            }
                        } catch (e: Exception) {
                            onError()
                        }
                    } else {
                        onError()
                    }
                }
            }
            FilterCache.INSTANCE.downloadFilterArchive(context, model, task)
        }
    }

    /**
     * Clears all three collections and rebuilds them, so previously returned positions and group
     * indices become stale.
     */
    fun buildGroups() {
        val groupedFilters = FilterCache.INSTANCE.filterLocalMap
        groupNames.clear()
        filters.clear()
        groupRanges.clear()
        if (classifyMap != null && classifyMap!!.isNotEmpty()) {
            hasOriginalGroup = true

            val origin = listOf(FilterCache.INSTANCE.originalFilter)
            // The collections were just cleared, so Original is group 0 with range (0,0).
            groupRanges[groupNames.size] = filters.size to filters.size
            groupNames.add("Original")
            filters.addAll(origin)

            val nameGroups = FilterCache.INSTANCE.getCameraClassifyMap()
            nameGroups.forEach {
                val catalogs = groupedFilters[it.value.name] ?: ArrayList<FilterModel>()
                val classifies = classifyMap?.get(it.value.name) ?: ArrayList()
                if (catalogs.size + classifies.size > 0) {
                    // The range is computed before the filters are added. Starting at 1 with 3
                    // local filters and 2 classified ones, the range is (1,5).
                    groupRanges[groupNames.size] =
                        filters.size to (filters.size + catalogs.size - 1 + classifies.size)
                    groupNames.add(it.value.name)
                    if (catalogs.isNotEmpty()) {
                        filters.addAll(catalogs)
                    }
                    if (classifies.isNotEmpty()) {
                        filters.addAll(classifies)
                    }
                }
            }
        } else {
            // Original is inserted first so that it is iterated first. A local group also named
            // Original would replace its list but keep that first place.
            val nameGroups: MutableMap<String, List<FilterModel>> = mutableMapOf()
            nameGroups["Original"] = listOf(FilterCache.INSTANCE.originalFilter)
            groupedFilters.forEach {
                nameGroups[it.key] = it.value
            }
            nameGroups.forEach {
                // Empty groups get no index, so group indices stay contiguous.
                if (it.value.isNotEmpty()) {
                    groupRanges[groupNames.size] = filters.size to (filters.size + it.value.size - 1)
                    groupNames.add(it.key)
                    filters.addAll(it.value)
                }
            }
        }

        if (selectedFilterId > -1) {
            filters.forEachIndexed { index, filter ->
                if (filter.id == selectedFilterId) {
                    selectedIndex = index
                    // This return leaves buildGroups at the first id match. If no filter matches,
                    // selectedIndex keeps its old value.
                    return
                }
            }
        }
    }

    fun groupStart(groupIndex: Int): Int {
        return groupRanges[groupIndex]?.first ?: -1
    }

    /**
     * process is a 0..100 value. index is a group index, used to also update the matching filter
     * in that group's classifyMap list. The return stops at the first id match.
     */
    fun updateProgress(process: Float, index: Int) {
        selectedFilter()?.percent = process / 100f

        val groupName = groupNames.getOrNull(index) ?: return
        classifyMap?.get(groupName)?.forEach {
            if (it.id == selectedFilterId) {
                it.percent = process / 100f
                return
            }
        }
    }

    /**
     * position is compared with group keys, so it is a group index. The result is true only when
     * that group's range contains selectedIndex.
     */
    fun isSelectedInGroup(position: Int): Boolean {
        groupRanges.keys.forEach {
            groupRanges[it]?.let { range ->
                if (selectedIndex in range.first..range.second && position == it) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Matches by id, so the first filter with the same id wins even if it is a different instance.
     */
    fun indexOfFilter(item: FilterModel): Int {
        filters.forEachIndexed { index, filterModel ->
            if (filterModel.id == item.id) return index
        }
        return -1
    }

    fun selectedPosition(): Int {
        // Original always takes position 0 after buildGroups, so the fallback 1 is the first entry
        // after it.
        return if (selectedIndex >= 0) selectedIndex else 1
    }
}
