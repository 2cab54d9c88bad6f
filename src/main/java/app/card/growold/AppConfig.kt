/*
 * Drives a face-based photo feature, from checking the face through the server call to the result
 * preview, and sends analytics events at each step. Subclasses supply the feature settings: the
 * page name, delay, face limits and how the request is encoded. The usual order is
 * faceCheckProcess, which stores faces; then buildCategoryMap, which reads previewItemList and
 * categoryKey and sets selectedFace and the map flags; then imageOperation or loadResult for the
 * result; then openPreview. A shared counter, remainingSelections, decides whether tryAdd and
 * tryAddKey let another item key be selected.
 */
package app.card.growold

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import app.card.ApiClient
import app.ads.loader.ChangeFaceApi
import app.card.growold.FaceInfo
import app.card.R
import app.card.getFaceFusionUnlockCount
import app.card.isFusionFlagOn
import app.config7.RemoteConfig
import app.download.DownloadRecordHolder
import app.net.api.ApiException
import app.stats.events.sendDetailEvent
import app.stats.events.sendDetailedEvent
import app.stats.events.sendRoutedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Holds the mutable state for one feature session, keyed by functionType, which is passed to every
 * ApiClient rate and type lookup.
 */
abstract class AppConfig(val functionType: String) {
    open val previewItems = ArrayList<PreviewItem>()
    val selectedKeys = ArrayList<String>()
    /**
     * Selection budget: tryAdd and tryAddKey use up one unit per newly recorded key, and
     * initRemaining or resetRemaining refill it.
     */
    var remainingSelections = 0
    open var faces: List<FaceInfo>? = null
    open var pageIndex = 0
    open var selectedFace: FaceInfo? = null
    open var previewItemList: PreviewItemList? = null
    var categoryKey = ""
    var tagName = ""
    var titleText = ""
    var rateCode = "0"
    var isActive = false
    var isEnabled = false
    /**
     * Set to true by buildCategoryMap when either map is missing or empty, and never set back to
     * false in this class.
     */
    var isMapFallback = false
    var useFaceCount = false
    /**
     * Records which map buildCategoryMap last returned: true for faceMap, false for originMap.
     */
    var isFaceMapSelected = false
    /**
     * Read once when the object is built, so a later change to the remote setting does not affect
     * this instance.
     */
    val isMultiPreview = RemoteConfig.isGateOne()

    abstract fun pageName(): String?
    abstract fun encodeParam(request: ProgressRequestBody): String?
    abstract fun isFaceRequired(): Boolean
    abstract fun isReady(): Boolean
    abstract fun prepareService(): PreviewItemList?
    abstract fun getDelaySeconds(): Int
    abstract fun pickFace(items: List<FaceInfo>): PreviewItem
    abstract fun getFaceCount(): Int
    abstract fun getMaxFaces(): Int
    abstract fun getMinSize(): Int
    abstract fun isStrictMode(): Boolean
    abstract fun needsBitmapCheck(): Boolean

    open fun sendRemoteReview(code: Int) {
        sendDetailedEvent("fun_request", type = "remote_review", state3 = code.toString())
    }

    open fun sendRemoteOk() {
        sendDetailedEvent("fun_request", type = "remote_review", state3 = "ok")
    }

    open fun sendLocalFaceError() {
        sendDetailedEvent("fun_request", type = "local_face", state3 = "error")
    }

    open fun sendLocalFaceOk() {
        sendDetailedEvent("fun_request", type = "local_face", state3 = "ok")
    }

    open fun sendPreviewPage() {
        sendDetailEvent("fun_preview_page", pageName() + "_save_success", rate = ApiClient.rateValue(functionType), state = "save")
    }

    /**
     * Needs at least two paths and a non-null activity; path index 1 is passed to openFace before
     * path index 0.
     */
    open fun openPreview(activity: Activity?, hasPermission: Boolean, paths: List<String>?, watermarkPath: String?, item: PreviewItem?) {
        if (paths != null && paths.size > 1 && activity != null) {
            val source = DownloadRecordHolder()
            // An item whose keyB is "0" is reported with rate "origin" instead of the feature's
            // rate; the send*Event methods below use the same rule.
            source.rate = if (item?.keyB() == "0") "origin" else ApiClient.rateValue(functionType)
            source.stage = pageName() + "_fun"
            source.watermarkPath = watermarkPath
            source.hasPermission = hasPermission
            source.functionType = functionType
            source.saveType = 1
            ApiClient.current()?.openFace(activity, paths.getOrNull(1), paths.getOrNull(0), source, functionType)
            sendPreviewPage()
        } else {
            // A closing or destroyed activity is reported as "page_close" before any path problem;
            // a live activity with fewer than two paths is reported as "original_image_fail".
            sendSaveFail(if (activity == null || activity.isFinishing || activity.isDestroyed) "page_close" else if (paths != null && paths.size > 1) "watermark_fail" else "original_image_fail")
        }
    }

    open fun sendUnlockEvent(item: PreviewItem?, saveStyle: String?) {
        sendDetailedEvent("ad_video_unlock", "fun_preview_page", ApiClient.rateValue(functionType))
        val stage = pageName() + "_unlock"
        val rate = if (item?.keyB() == "0") "origin" else ApiClient.rateValue(functionType)
        sendRoutedEvent("fun_preview_page", saveStyle, stage, faceId = item?.keyB(), rate = rate)
    }

    open fun sendSaveEvent(item: PreviewItem?, saveStyle: String?, mode: String?) {
        val stage = pageName() + "_save"
        val rate = if (item?.keyB() == "0") "origin" else ApiClient.rateValue(functionType)
        sendRoutedEvent("fun_preview_page", saveStyle, stage, faceId = item?.keyB(), effectId = mode, rate = rate)
    }

    open fun sendVipEvent(item: PreviewItem?, saveStyle: String?, mode: String?) {
        val stage = pageName() + "_vip"
        val rate = if (item?.keyB() == "0") "origin" else ApiClient.rateValue(functionType)
        sendRoutedEvent("fun_preview_page", saveStyle, stage, faceId = item?.keyB(), effectId = mode, rate = rate)
    }

    open fun sendTapEvent(tapPosition: PreviewItem, eventName: String?) {
        val source = pageName() + "_list"
        val r = if (tapPosition.keyB() == "0") "origin" else ApiClient.rateValue(functionType)
        sendRoutedEvent("fun_preview_page", eventName, source, faceId = tapPosition.keyB(), rate = r)
    }

    open fun sendCloseEvent(item: PreviewItem?, saveStyle: String?) {
        val source = pageName() + "_close"
        val r = if (item?.keyB() == "0") "origin" else ApiClient.rateValue(functionType)
        sendRoutedEvent("fun_preview_page", saveStyle, source, faceId = item?.keyB(), rate = r)
    }

    open fun sendSaveFail(reason: String) {
        sendDetailEvent("fun_preview_page", "save_fail", reason, rate = ApiClient.rateValue(functionType), state = "save")
    }

    /**
     * A key that is already selected passes for free, and force passes without recording anything.
     * Example: with remainingSelections = 1, new key A passes and leaves 0, new key B then fails,
     * and A still passes.
     */
    fun tryAdd(item: PreviewItem?, force: Boolean): Boolean {
        if (item == null) return false
        if (selectedKeys.contains(item.keyB()) || force) return true
        if (remainingSelections > 0) { remainingSelections--; selectedKeys.add(item.keyB()); return true }
        return false
    }

    /**
     * Unlike tryAdd, force is checked before the null test, so a forced null item returns true.
     * The fusion flag decides whether keyA or keyB is tracked.
     */
    fun tryAddKey(item: PreviewItem?, force: Boolean): Boolean {
        if (force) return true
        if (item == null) return false
        if (isFusionFlagOn()) {
            if (selectedKeys.contains(item.keyA())) return true
            if (remainingSelections > 0) { remainingSelections--; selectedKeys.add(item.keyA()); return true }
        } else {
            if (selectedKeys.contains(item.keyB())) return true
            if (remainingSelections > 0) { remainingSelections--; selectedKeys.add(item.keyB()); return true }
        }
        return false
    }

    open fun canSelect(item: PreviewItem?, force: Boolean): Boolean { return tryAdd(item, force) }

    /**
     * One selection when the fusion flag is on; otherwise the unlock count.
     */
    fun getSelectLimit(): Int = if (isFusionFlagOn()) 1 else getFaceFusionUnlockCount()

    /**
     * Calls prepareService and ignores its result before counting. In multi-preview mode it
     * returns one less than previewItems, so 4 items give 3.
     */
    fun previewCount(): Int {
        prepareService()
        return if (isMultiPreview) previewItems.size - 1 else 1
    }

    /**
     * With no current ApiClient and useFaceCount off, the budget becomes 0.
     */
    open fun initRemaining() { remainingSelections = if (useFaceCount) getFaceCount() else ApiClient.current()?.remainingCount() ?: 0 }

    /**
     * With force, a budget at or below zero is set to 0 before it is sent to ApiClient.
     */
    fun updateRemaining(force: Boolean) { if (remainingSelections <= 0 && force) remainingSelections = 0; ApiClient.current()?.updateCount(remainingSelections) }

    fun updateSlot(count: Int) {}

    /**
     * Refills the budget from getFaceCount, whatever useFaceCount says.
     */
    fun resetRemaining() { remainingSelections = getFaceCount() }

    /**
     * Runs the check on the IO dispatcher. A false result and any exception both send the local
     * error event and return false.
     */
    suspend fun localFaceCheck(bitmap: Bitmap): Boolean {
        return try {
            val ok = withContext(Dispatchers.IO) { LocalFaceCheckCoroutine(bitmap).invoke() }
            if (!ok) sendLocalFaceError() else sendLocalFaceOk()
            ok
        } catch (e: Exception) { sendLocalFaceError(); false }
    }

    /**
     * Absolute gap between the picked item's index and its current index; for example, index 5
     * against current 2 gives 3.
     */
    fun faceDistance(face: FaceInfo): Int = Math.abs(face.pickItem().index - face.pickItem().currentIndex())

    open fun findFace(list: List<FaceInfo>?): FaceInfo? {
        // sortedWith is stable, so faces with equal distance keep their list order. A null or
        // empty list gives null.
        val mutable = list?.sortedWith(Comparator { o1, o2 -> faceDistance(o1) - faceDistance(o2) })?.toMutableList()
        return (mutable ?: emptyList()).getOrNull(0)
    }

    /**
     * faces is replaced only when the remote check returns at least one face. An empty list, an
     * ApiException or any other exception goes to onError instead.
     */
    suspend fun faceCheckProcess(activity: Context, memberBitmap: Bitmap,
                                 onSuccess: ((List<FaceInfo>) -> Unit)?, onError: ((Int, String) -> Unit)?) {
        try {
            val list = withContext(Dispatchers.IO) { CaptureListener(activity, memberBitmap, this@AppConfig).invoke() }
            if (list.isEmpty()) {
                sendRemoteReview(-1)
                onError?.invoke(-1, activity.getString(R.string.no_face_tip))
                return
            }
            sendRemoteOk()
            faces = list
            onSuccess?.invoke(list)
        } catch (e: ApiException) {
            val code = e.code()
            // An ApiException with code 0 is logged as -1; report applies the same mapping before
            // calling onError.
            sendRemoteReview(if (code != 0) code else -1)
            report(activity, e, onError)
        } catch (e: Exception) {
            sendRemoteReview(-1)
            onError?.invoke(-1, activity.getString(R.string.no_face_tip))
        }
    }

    // Chooses the face map or the origin map; when either map is missing, falls back to whichever is filled.
    open fun buildCategoryMap(result: List<FaceInfo>?): Map<String, List<PreviewItem>> {
        // This branch runs only when both maps are non-empty. If categoryKey is in exactly one of
        // them, that map is returned directly and selectedFace is left unchanged.
        if (!previewItemList?.faceMap().isNullOrEmpty() && !previewItemList?.originMap().isNullOrEmpty()) {
            if (previewItemList?.faceMap()?.containsKey(categoryKey) == true &&
                previewItemList?.originMap()?.containsKey(categoryKey) == false) {
                isFaceMapSelected = true
                return previewItemList?.faceMap() ?: emptyMap()
            }
            if (previewItemList?.faceMap()?.containsKey(categoryKey) == false &&
                previewItemList?.originMap()?.containsKey(categoryKey) == true) {
                isFaceMapSelected = false
                return previewItemList?.originMap() ?: emptyMap()
            }
            // When categoryKey is in both maps or in neither, the face with the smallest
            // faceDistance becomes selectedFace, and its isFace result picks the map. With no
            // faces, selectedFace becomes null and originMap is chosen.
            val sorted = result?.sortedWith(Comparator { o1, o2 -> faceDistance(o1) - faceDistance(o2) })?.toMutableList()
            selectedFace = (sorted ?: emptyList()).getOrNull(0)
            return if (selectedFace?.isFace() == true) {
                isFaceMapSelected = true
                previewItemList?.faceMap() ?: emptyMap()
            } else {
                isFaceMapSelected = false
                previewItemList?.originMap() ?: emptyMap()
            }
        }
        // Fallback: faceMap is used if it has entries, otherwise originMap, which may itself be
        // empty.
        isMapFallback = true
        return if (previewItemList?.faceMap()?.isNotEmpty() == true) {
            isFaceMapSelected = true
            previewItemList?.faceMap() ?: emptyMap()
        } else {
            isFaceMapSelected = false
            previewItemList?.originMap() ?: emptyMap()
        }
    }

    /**
     * Turns code 0 into -1 and uses no_face_tip when the exception has no message.
     */
    fun report(activity: Context, e: ApiException, onError: ((Int, String) -> Unit)?) {
        var code = e.code()
        if (code == 0) code = -1
        onError?.invoke(code, e.errorMessage() ?: activity.getString(R.string.no_face_tip))
    }

    open suspend fun imageOperation(context: Context, valueInfo: ProgressRequestBody,
                                    onSuccess: ((String) -> Unit)?, onError: ((Int, String) -> Unit)?) {
        try {
            // encodeParam runs on the IO dispatcher; a null result becomes an empty string and is
            // reported as error -1.
            val res = withContext(Dispatchers.IO) { encodeParam(valueInfo).orEmpty() }
            if (res.isEmpty()) {
                onError?.invoke(-1, context.getString(R.string.no_face_tip))
                return
            }
            onSuccess?.invoke(res)
        } catch (e: ApiException) {
            report(context, e, onError)
        } catch (e: Exception) {
            onError?.invoke(-1, context.getString(R.string.no_face_tip))
        }
    }

    open suspend fun loadResult(context: Context, request: ProgressRequestBody,
                                onSuccess: ((String) -> Unit)?, onError: ((Int, String) -> Unit)?) {
        try {
            // The delay runs inside the IO context, so the caller's coroutine suspends for the
            // delay plus the request. For example, getDelaySeconds of 3 waits 3000 ms unless
            // skipDelay is set.
            val data = withContext(Dispatchers.IO) {
                if (!request.skipDelay()) {
                    delay(getDelaySeconds() * 1000L)
                }
                ChangeFaceApi.changeFace(request.payload(), ApiClient.typeParam(functionType)).results()
            }
            if (data.isEmpty()) {
                onError?.invoke(-1, context.getString(R.string.no_face_tip))
                return
            }
            // Only the first result's content is used; null or empty content is reported as error
            // -1.
            val first = data.getOrNull(0)?.content()
            if (first.isNullOrEmpty()) {
                onError?.invoke(-1, context.getString(R.string.no_face_tip))
            } else {
                onSuccess?.invoke(first)
            }
        } catch (e: ApiException) {
            report(context, e, onError)
        } catch (e: Exception) {
            onError?.invoke(-1, context.getString(R.string.no_face_tip))
        }
    }
}
