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
import app.photo.collage.puzzle.adapter.AppConfig2
import app.photo.collage.puzzle.adapter.CategoryPagerAdapter
import app.photo.collage.puzzle.adapter.Drawable2
import app.photo.collage.puzzle.adapter.Integers
import app.photo.collage.puzzle.adapter.Layouts
import app.puzzle.adapter.PhotoAdapter
import app.puzzle.adapter.PhotoItem
import app.photo.collage.puzzle.adapter.RefundResult
import app.photo.collage.puzzle.adapter.TimestampedFile
import app.photo.collage.puzzle.adapter.getPhotos
import app.photo.collage.puzzle.adapter.pageCountOf
import app.photo.collage.puzzle.adapter.slot.PageSlot
import sugar.BackgroundLayerElement
import app.core.BackgroundExecutor
import app.media.instance.InstanceHolder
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
    private var bitmaps: ArrayList<Bitmap> = ArrayList()
    private var bitmapMap = ArrayMap<String, Bitmap>()
    private val photoPaths = ArrayList<String>()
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
        handleIntentData()
    }

    override fun onDestroy() {
        super.onDestroy()
        bitmapMap.clear()
        bitmaps.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentData()
    }

    override fun onStart() {
        super.onStart()
        trackPageView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9000) {
            val gotoSettings = permissionHelper.handleResult(this)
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
        if (TextUtils.equals(uri.scheme, "xapplink")) {
            formSource = "deeplink"
        }
    }

    override fun onReachedLimit() {
        ToastUtil.show(this, RefundResult.already_reached_limit)
    }

    override fun onPhotoSelected(photo: PhotoItem, currentSize: Int) {
        val message: Message = Message.obtain()
        message.what = MSG_WHAT_LOAD_BITMAP
        message.obj = photo.path
        handler?.sendMessage(message)
        showEmpty(false)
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
        categoryAdapter?.setOnItemClickListener { item: PageSlot, themeID: Int ->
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
        editDisplayView?.setReloadOnclickListener {
            loadData()
        }
    }

    private fun loadData() {
        if (permissionHelper.checkPermission(this, "collage_page", true)) return
        editDisplayView?.setEditDisplayStatus(EditDisplayStatus.LOADING)
        Task.call({ getPhotos(this) }, BackgroundExecutor.get())
            .continueWith({ task: Task<List<PhotoItem>> ->
                if (isFinishing) {
                    return@continueWith
                }
                if (task.isFaulted) {
                    editDisplayView?.setEditDisplayStatus(EditDisplayStatus.ERROR)
                } else {
                    val picList: List<PhotoItem> = task.result
                    editDisplayView?.setFragmentManager(supportFragmentManager)
                    photoAdapter = PhotoAdapter()
                    photoAdapter?.setListener(this@CollageActivity)
                    photoAdapter?.setData(picList)
                    photoAdapter?.setSelectLimit(resources.getInteger(Integers.max_pictures_count))
                    editDisplayView?.setEditDisplayAdapter(photoAdapter!!)
                    if (picList.isEmpty()) {
                        editDisplayView?.setEditDisplayStatus(EditDisplayStatus.EMPTY)
                    } else {
                        editDisplayView?.setEditDisplayStatus(EditDisplayStatus.DATA)
                    }
                }
                Unit
            }, Task.UI_THREAD_EXECUTOR)
    }

    private fun scheduleRefresh() {
        puzzleList?.post { categoryAdapter?.updateData(pageCountOf(bitmaps.size), bitmaps) }
    }

    private fun trackPageView() {
        AppConfig2.getReporter()?.report(
            "collage_page",
            if (formSource == null) "" else formSource,
            null,
            null,
            0,
            InstanceHolder.getInstance(applicationContext).userId,
            null
        )
    }

    override fun onPhotoDeleted(photo: PhotoItem, currentSize: Int) {
        val bitmap: Bitmap? = bitmapMap.remove(photo.path)
        bitmap?.let {
            bitmaps.remove(bitmap)
        }
        photoPaths.remove(photo.path)
        showEmpty(bitmaps.size == 0)
        scheduleRefresh()
    }

    private class ActivityHandler(activity: CollageActivity) :
        Handler() {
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
                        bitmapMap[path] = resource
                        bitmaps.add(resource)
                        photoPaths.add(path)
                        handler?.sendEmptyMessage(MSG_WHAT_REFRESH_LIST)
                    }
                })
    }

    companion object {
        private const val MSG_WHAT_REFRESH_LIST: Int = 119
        private const val MSG_WHAT_LOAD_BITMAP: Int = 120
        private const val PUZZLE_SIZE: Int = 300
    }
}
