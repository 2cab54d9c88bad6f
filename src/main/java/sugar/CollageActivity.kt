/*
 * Lets the user pick device photos and turns the decoded picks into collage layout choices, then
 * opens PuzzleEditActivity with the chosen layout. loadData checks storage permission, fetches the
 * photo list on a background executor and fills a PhotoAdapter on the UI thread. Each selection
 * queues a handler message that decodes a small bitmap with Glide. When decoding finishes, the
 * bitmap and its path are appended to shared lists and a second message refreshes the layout
 * strip. pendingPaths links the two steps, so a photo deselected before its decode finishes is
 * never added.
 */
package sugar

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bolts.Task
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference
import app.paging.BaseActivity
import app.permission.core.PermissionHelper
import app.core.base.puzzle.collage.AppConfig2
import app.puzzle.adapter2.PuzzleLayoutAdapter as CategoryPagerAdapter
import app.font.color.style.CountingInputStream as Drawable2
import app.puzzle.adapter.R.integer as Integers
import app.puzzle.adapter.R.layout as Layouts
import app.puzzle.adapter.PhotoAdapter
import app.puzzle.adapter.Photo
import app.puzzle.adapter.PhotoItem
import app.puzzle.adapter.R.string as RefundResult
import app.puzzle.adapter.R.id as TimestampedFile
import app.puzzle.adapter.ApiClient2.fetch as getPhotos
import app.core.base.puzzle.collage.StickerLayerFactory.getLayouts as pageCountOf
import app.photo.editor.puzzle.core.model.PageSlot
import app.puzzle.adapter2.PuzzleLayoutAdapter.PuzzleLayoutListener
import app.photo.editor.puzzle.core.core.Builder as BackgroundLayerElement
import app.core.BackgroundExecutor
import app.core.base.account.info.AppContext as InstanceHolder
import app.util.ToastUtil
import sugar.EditDisplayView.EditDisplayStatus

class CollageActivity : BaseActivity(), PhotoAdapter.EditDisplayListener {
    private var categoryAdapter: CategoryPagerAdapter? = null
    private var photoAdapter: PhotoAdapter? = null
    private var editDisplayView: EditDisplayView? = null
    private var puzzleList: RecyclerView? = null
    private var emptyContainer: View? = null
    private var screenWidth = 0
    private var formSource: String? = null
    private var handler: ActivityHandler? = null
    /**
     * bitmaps, bitmapMap and photoPaths are filled together in loadBitmap and emptied together in
     * onPhotoDeselected. Their order is the order decodes finished, which can differ from the
     * order photos were selected.
     */
    private var bitmaps: ArrayList<Bitmap> = ArrayList()
    private var bitmapMap = ArrayMap<String, Bitmap>()
    private val photoPaths = ArrayList<String>()
    /**
     * Holds paths that were selected but not yet decoded. A decode result is kept only if its path
     * is still in this set.
     */
    private val pendingPaths = HashSet<String?>()
    private var permissionHelper = PermissionHelper()
    override fun getLayoutResId(): Int {
        return Layouts.activity_puzzle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = ActivityHandler(this)
        screenWidth = resources.displayMetrics.widthPixels
        formSource = intent.getStringExtra("form_source")
        initViews()
        initListeners()
        loadData()
        // Runs after onCreate's setup so a deep-link formSource is set before onStart reports the
        // page view.
        handleIntentData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the activity's references to the decoded bitmaps.
        bitmapMap.clear()
        bitmaps.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that handleIntentData reads the new data rather than the
        // launch intent.
        setIntent(intent)
        handleIntentData()
    }

    override fun onStart() {
        super.onStart()
        trackPageView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from request 9000, the list is reloaded only when needsStoragePermission
        // reports false.
        if (requestCode == 9000) {
            val gotoSettings = permissionHelper.needsStoragePermission(this)
            if (!gotoSettings) {
                loadData()
            }
        }
    }

    private fun handleIntentData() {
        val uri = intent?.data
        if (uri == null) {
            return
        }
        // TextUtils.equals accepts a null scheme, so a URI without a scheme simply keeps the
        // current formSource.
        if (TextUtils.equals(uri.scheme, "xapplink")) {
            formSource = "deeplink"
        }
    }

    override fun onSelectLimitReached() {
        ToastUtil.show(this, RefundResult.already_reached_limit)
    }

    override fun onPhotoSelected(photo: PhotoItem, currentSize: Int) {
        val message: Message = Message.obtain()
        message.what = MSG_WHAT_LOAD_BITMAP
        message.obj = photo.path
        // Registered before the message is sent so the decode callback will accept this path. A
        // deselect in between removes it and cancels the result.
        pendingPaths.add(photo.path)
        handler?.sendMessage(message)
        showEmpty(false)
        // Warms Glide's cache at a screen-width square size. This is separate from the 300-pixel
        // decode that feeds the layouts.
        Glide.with(this).load(photo.path).preload(screenWidth, screenWidth)
    }

    private fun initViews() {
        editDisplayView = findViewById(TimestampedFile.photo_display)
        puzzleList = findViewById(TimestampedFile.puzzle_list)
        emptyContainer = findViewById(TimestampedFile.fl_empty_container)
        (findViewById<View>(TimestampedFile.tv_empty_desc) as TextView).text =
            getString(RefundResult.select_tip)
        categoryAdapter = CategoryPagerAdapter()
        puzzleList?.apply {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(this@CollageActivity, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(Drawable2(this@CollageActivity))
            setHasFixedSize(true)
        }
        showEmpty(true)
    }

    private fun showEmpty(empty: Boolean) {
        emptyContainer?.visibility = if (empty) View.VISIBLE else View.GONE
        puzzleList?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun initListeners() {
        // Shared by both listener callbacks. "type" is 0 when the slot is a BackgroundLayerElement
        // and 1 otherwise. piece_size is the count of decoded photos, not selected ones.
        val openEditor = { item: PageSlot, themeID: Int ->
            val intent: Intent = Intent(this, PuzzleEditActivity::class.java)
            intent.putExtra("form_source", "collage_page")
            intent.putStringArrayListExtra("photo_path", photoPaths)
            if (item is BackgroundLayerElement) {
                intent.putExtra("type", 0)
            } else {
                intent.putExtra("type", 1)
            }
            intent.putExtra("piece_size", photoPaths.size)
            intent.putExtra("theme_id", themeID)
            intent.putExtra("version", "v1")
            startActivity(intent)
        }
        categoryAdapter?.setListener(object : PuzzleLayoutListener {
            // Both callbacks forward their second argument as the theme id. type and position are
            // ignored.
            override fun onRandomSelected(pieceLayout: PageSlot, slotId: Int, type: Int, position: Int) = openEditor(pieceLayout, slotId)
            override fun onTileSelected(pieceLayout: PageSlot, id: Int, type: Int, position: Int) = openEditor(pieceLayout, id)
        })
        editDisplayView?.setReloadOnclickListener {
            loadData()
        }
    }

    private fun loadData() {
        // Returns early while storage permission is being requested, so the loading state is not
        // shown until a later call.
        if (permissionHelper.requestStorage(this, "collage_page", true)) return
        editDisplayView?.setEditDisplayStatus(EditDisplayStatus.LOADING)
        // getPhotos runs on the background executor. The continuation below runs on the UI thread
        // because of Task.UI_THREAD_EXECUTOR.
        Task.call({ getPhotos(this) }, BackgroundExecutor.getExecutor())
            .continueWith({ task: Task<List<Photo>> ->
                if (isFinishing) {
                    return@continueWith
                }
                if (task.isFaulted) {
                    editDisplayView?.setEditDisplayStatus(EditDisplayStatus.ERROR)
                } else {
                    val picList: List<Photo> = task.result
                    editDisplayView?.setFragmentManager(supportFragmentManager)
                    // Each load builds a fresh adapter with the fetched list and the selection
                    // limit from resources.
                    photoAdapter = PhotoAdapter()
                    photoAdapter?.setEditDisplayListener(this@CollageActivity)
                    photoAdapter?.data = picList
                    photoAdapter?.selectLimit = resources.getInteger(Integers.max_pictures_count)
                    // The non-null assertion holds because photoAdapter was assigned a few lines
                    // above on the same thread.
                    editDisplayView?.setEditDisplayAdapter(photoAdapter!!)
                    if (picList.isEmpty()) {
                        editDisplayView?.setEditDisplayStatus(EditDisplayStatus.EMPTY)
                    } else {
                        editDisplayView?.setEditDisplayStatus(EditDisplayStatus.DATA)
                    }
                }
                // The continuation's value is unused, so the lambda returns Unit.
                Unit
            }, Task.UI_THREAD_EXECUTOR)
    }

    private fun scheduleRefresh() {
        // Posted to the RecyclerView so setData runs on its message queue, after any pending
        // layout pass. It receives the current bitmap count through pageCountOf together with the
        // bitmap list.
        puzzleList?.post { categoryAdapter?.setData(pageCountOf(bitmaps.size), bitmaps) }
    }

    private fun trackPageView() {
        // A null formSource is reported as an empty string.
        AppConfig2.instance.get()?.reportPageShow(
            "collage_page",
            if (formSource == null) "" else formSource,
            null,
            null,
            0,
            InstanceHolder.get(applicationContext).getState(),
            null
        )
    }

    override fun onPhotoDeselected(photo: PhotoItem, currentSize: Int) {
        // Returns null if the decode has not finished yet. In that case bitmaps is left alone and
        // only the pending entry is cleared.
        val bitmap: Bitmap? = bitmapMap.remove(photo.path)
        bitmap?.let {
            bitmaps.remove(bitmap)
        }
        photoPaths.remove(photo.path)
        pendingPaths.remove(photo.path)
        // The strip hides once no decoded bitmaps remain. Selecting a photo shows the strip before
        // its decode finishes.
        showEmpty(bitmaps.size == 0)
        scheduleRefresh()
    }

    private class ActivityHandler(activity: CollageActivity) :
        Handler() {
        /**
         * Held weakly so queued messages do not keep the activity alive. Messages that arrive
         * after it is collected do nothing.
         */
        private val activityRef: WeakReference<CollageActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_REFRESH_LIST -> {
                    val activity: CollageActivity? = activityRef.get()
                    activity?.scheduleRefresh()
                }
                MSG_WHAT_LOAD_BITMAP -> {
                    val activity: CollageActivity? = activityRef.get()
                    activity?.loadBitmap(msg.obj as String)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Decodes at a 300x300 target in RGB_565, two bytes per pixel. A full 300x300 bitmap therefore
     * takes 180,000 bytes.
     */
    fun loadBitmap(path: String) {
        Glide.with(this).asBitmap().load(path).override(
            PUZZLE_SIZE, PUZZLE_SIZE
        )
            .format(DecodeFormat.PREFER_RGB_565)
            .into(
                object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        // For example, if A is selected (pending is {A}) and deselected before
                        // Glide is ready (pending is {}), remove returns false and A never enters
                        // the lists. A second callback for the same path is rejected the same way.
                        if (!pendingPaths.remove(path)) return
                        bitmapMap[path] = resource
                        bitmaps.add(resource)
                        photoPaths.add(path)
                        // The refresh goes through the handler, which then posts setData to the
                        // list.
                        handler?.sendEmptyMessage(MSG_WHAT_REFRESH_LIST)
                    }
                })
    }

    companion object {
        /**
         * The two message codes only need to differ from each other. ActivityHandler dispatches on
         * them.
         */
        private const val MSG_WHAT_REFRESH_LIST: Int = 119
        private const val MSG_WHAT_LOAD_BITMAP: Int = 120
        private const val PUZZLE_SIZE: Int = 300
    }
}
