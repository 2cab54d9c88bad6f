/*
 * Lets the user pick device photos for a collage and then starts PuzzleEditActivity with the
 * chosen file paths. After the storage permission check, photos are fetched on a background
 * executor and bound to a PhotoAdapter inside EditDisplayView on the UI thread. Tapping a photo
 * posts a message to PuzzleHandler, which decodes a thumbnail; only when that bitmap arrives is
 * the photo added to four parallel collections that feed the horizontal SelectedPicturesAdapter
 * strip. Deselecting from either adapter removes the same entry from all four, and the next-step
 * button picks the first layout for the current count.
 */
package sugar

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.BackgroundExecutor
import app.core.base.account.info.AppContext as InstanceHolder
import app.paging.BaseActivity
import app.puzzle.adapter.ApiClient2
import app.core.base.puzzle.collage.AppConfig2
import app.puzzle.adapter.R.integer as CacheFileWriter
import app.core.base.puzzle.collage.StickerLayerFactory as CompletionCallback
import app.puzzle.adapter.R.layout as PermissionChecker2
import app.puzzle.adapter.PhotoAdapter
import app.puzzle.adapter.Photo
import app.puzzle.adapter.PhotoItem
import app.puzzle.adapter.R.string as RefundResult
import app.puzzle.adapter.R.id as TimestampedFile
import app.photo.editor.puzzle.core.core.Builder
import app.puzzle.adapter2.SelectedPicturesAdapter
import app.photo.editor.puzzle.core.model.PageSlot
import app.layout.slot.TileLayoutBase
import app.permission.core.PermissionHelper
import app.util.ToastUtil
import bolts.Continuation
import bolts.Task
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

class PuzzleActivity : BaseActivity(), PhotoAdapter.EditDisplayListener {
    /**
     * "type" is 0 when the slot is a Builder and 1 for any other PageSlot, and "piece_size" equals
     * the number of selected paths; when opened from the lock page, this activity finishes after
     * starting the editor.
     */
    fun openEditor(slot: PageSlot, themeId: Int) {
        val editorIntent = Intent(this@PuzzleActivity, PuzzleEditActivity::class.java)
        editorIntent.putExtra("form_source", "collage_page")
        // Paths are in the order their thumbnails finished decoding, which can differ from tap
        // order because each Glide load completes on its own.
        editorIntent.putStringArrayListExtra("photo_path", selectedPaths)
        if (slot is Builder) {
            editorIntent.putExtra("type", 0)
        } else {
            editorIntent.putExtra("type", 1)
        }
        editorIntent.putExtra("piece_size", selectedPaths.size)
        editorIntent.putExtra("theme_id", themeId)
        editorIntent.putExtra("version", "v2")
        editorIntent.putExtra("is_locker", isFromLocker)

        startActivity(editorIntent)
        if (isFromLocker) finish()
    }

    val tag = "PuzzleActivityV2"

    var screenWidth: Int = 0
    var nextStepView: TextView? = null
    var fromSource: String? = null

    var handler: PuzzleHandler? = null
    var photoAdapter: SelectedPicturesAdapter? = null

    var selectedRecycler: RecyclerView? = null
    var selectedSheetsView: TextView? = null

    /**
     * Holds the activity weakly so a queued message does not keep a destroyed activity alive; a
     * message with what 120 carries a PhotoItem and is dropped once the activity is gone.
     */
    class PuzzleHandler(activity: PuzzleActivity) : Handler() {
        val ref = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                120 -> {
                    ref.get()?.loadThumbnail(msg.obj as PhotoItem)
                }
            }
        }
    }

    var selectPicLayout: RelativeLayout? = null

    var isFromLocker: Boolean = false
    /**
     * Set in onPause and cleared in reloadPhotos, so onResume resumes the display view only after
     * a real pause.
     */
    var isPaused: Boolean = false
    var isDebug: Boolean = false

    var pictureAdapter: PhotoAdapter? = null
    /**
     * selectedBitmaps, selectedPhotos, selectedPaths and bitmapByPath describe one selection:
     * entries are added together in loadThumbnail and removed together on deselection, and the
     * setupRecycler listener relies on selectedPhotos and selectedPaths sharing indices.
     */
    var selectedBitmaps: ArrayList<Bitmap> = ArrayList()
    var selectedPhotos: ArrayList<PhotoItem> = ArrayList()
    var bitmapByPath: ArrayMap<String, Bitmap> = ArrayMap()
    val selectedPaths: ArrayList<String> = ArrayList()

    var pageGate: PermissionHelper = PermissionHelper()

    var editDisplayView: EditDisplayView? = null

    override fun getLayoutResId(): Int {
        return PermissionChecker2.activity_puzzle_v2
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handler = PuzzleHandler(this)
        screenWidth = resources.displayMetrics.widthPixels
        fromSource = intent.getStringExtra("form_source")
        // Only the exact value "lock_page" sets the flag, and nothing here resets it to false.
        if ("lock_page" == fromSource) isFromLocker = true
        if (isDebug) Log.d(tag, "onCreate:fromSource = " + fromSource + " , isFromLocker = " + isFromLocker)

        // Views must be bound before setupListeners and reloadPhotos touch editDisplayView;
        // parseIntent runs last and may replace fromSource with "deeplink" after the debug log has
        // printed it.
        bindViews()
        setupListeners()
        reloadPhotos()
        parseIntent()
    }

    private fun onPhotosLoaded(task: Task<List<Photo>>) {
        // The background load can finish after the user has left, so binding is skipped once the
        // activity is finishing.
        if (isFinishing) return
        if (task.isFaulted) {
            editDisplayView?.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.ERROR)
        } else {
            val photos = task.result
            editDisplayView?.setFragmentManager(getSupportFragmentManager())
            val newAdapter = PhotoAdapter()
            newAdapter.itemCallback = { first: Int, second: Int, third: Int ->
                newAdapter.removeItem(first, second, third)
            }
            pictureAdapter = newAdapter
            pictureAdapter?.setEditDisplayListener(this)
            pictureAdapter?.data = photos
            // The adapter's selection cap comes from the max_pictures_count integer resource;
            // reaching it leads to onSelectLimitReached.
            pictureAdapter?.selectLimit = this.resources.getInteger(CacheFileWriter.max_pictures_count)
            editDisplayView?.setEditDisplayAdapter(pictureAdapter!!)
            // A successful but empty result shows the EMPTY_NO_TRY state rather than an empty
            // grid.
            if (photos.isEmpty()) editDisplayView?.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.EMPTY_NO_TRY)
            else editDisplayView?.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.DATA)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return with request code 9000, photos are reloaded only if the permission helper no
        // longer reports storage as needed.
        if (requestCode == 9000 && !pageGate.needsStoragePermission(this)) {
            reloadPhotos()
        }
    }

    public override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning from the editor reports the page again.
        logPageView()
    }

    fun logPageView() {
        val analytics = AppConfig2.instance.get()
        if (analytics != null) {
            // A null fromSource is reported as an empty string.
            analytics.reportPageShow("collage_page", fromSource ?: "", null, null, 0, InstanceHolder.get(applicationContext).getState(), null)
        }
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent is what lets parseIntent read the new data instead of the
        // launch intent.
        setIntent(intent)
        parseIntent()
    }

    public override fun onDestroy() {
        super.onDestroy()
        bitmapByPath.clear()
        selectedBitmaps.clear()
        selectedPhotos.clear()
    }

    public override fun onPause() {
        super.onPause()
        editDisplayView?.pause()
        isPaused = true
    }

    public override fun onResume() {
        super.onResume()
        if (isPaused) {
            editDisplayView?.resume()
        }
    }

    override fun onSelectLimitReached() {
        ToastUtil.show(this, RefundResult.already_reached_limit)
    }

    override fun onPhotoSelected(photo: PhotoItem, index: Int) {
        // Deferring the decode through the handler returns control to the adapter first. The strip
        // becomes visible now, although the bitmap joins selectedBitmaps only when loadThumbnail
        // completes; a screen-width square is also preloaded into Glide's cache.
        val message = Message.obtain()
        message.what = 120
        message.obj = photo
        handler?.sendMessage(message)
        updateEmptyViews(false)
        Glide.with(this).load(photo.path).preload(screenWidth, screenWidth)
    }

    override fun onPhotoDeselected(photo: PhotoItem, index: Int) {
        // The bitmap is taken out of the map first so the same instance can be removed from the
        // list; if the thumbnail never arrived, both removals change nothing.
        val removedBitmap: Bitmap? = bitmapByPath.remove(photo.path)
        selectedBitmaps.remove(removedBitmap)
        selectedPhotos.remove(photo)
        selectedPaths.remove(photo.path)
        updateEmptyViews(selectedBitmaps.size == 0)
        updateSelectedCount()
        onSelectionChanged()
    }

    private fun loadCollagePhotos(): List<Photo> {
        return ApiClient2.fetch(this)
    }

    fun reloadPhotos() {
        isPaused = false
        // A true result stops the load here; the retry comes through onActivityResult with code
        // 9000.
        val denied: Boolean = pageGate.requestStorage(this, "collage_page", true)
        if (denied) return
        editDisplayView?.setEditDisplayStatus(EditDisplayView.EditDisplayStatus.LOADING)
        // The fetch runs off the main thread and the continuation runs on the UI thread, where a
        // thrown exception surfaces as task.isFaulted.
        Task.call(Callable { loadCollagePhotos() }, BackgroundExecutor.getExecutor())
            .continueWith(Continuation<List<Photo>, Unit> { task ->
                onPhotosLoaded(task)
            }, Task.UI_THREAD_EXECUTOR)
    }

    fun loadThumbnail(photo: PhotoItem) {
        // Thumbnails are decoded at 300x300 in RGB_565 to keep the selected strip's memory small.
        Glide.with(this)
            .asBitmap()
            .load(photo.path)
            .override(300, 300)
            .format(DecodeFormat.PREFER_RGB_565)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The isSelected check drops decodes for photos deselected before loading
                    // finished, and the contains check stops a second tap on the same photo from
                    // adding a duplicate.
                    if (photo.isSelected && !selectedPaths.contains(photo.path)) {
                        bitmapByPath.put(photo.path, resource)
                        selectedBitmaps.add(resource)
                        selectedPhotos.add(photo)
                        selectedPaths.add(photo.path)
                        updateSelectedCount()
                        onSelectionChanged()
                    }
                }
            })
    }

    fun onSelectionChanged() {
    }

    fun updateSelectedCount() {
        // Both views are forced non-null, so this must only run after bindViews and setupRecycler.
        selectedSheetsView!!.setText(selectedBitmaps.size.toString())
        photoAdapter!!.notifyDataSetChanged()
    }

    fun bindViews() {
        editDisplayView = findViewById<EditDisplayView?>(TimestampedFile.photo_display)
        selectedRecycler = findViewById<RecyclerView?>(TimestampedFile.rcv_selected_pictures)
        selectedSheetsView = findViewById<TextView?>(TimestampedFile.tv_selected_sheets)
        nextStepView = findViewById<TextView?>(TimestampedFile.tv_next_step)
        selectPicLayout = findViewById<RelativeLayout?>(TimestampedFile.rl_select_pic)
        // The selected strip starts hidden until the first photo is picked.
        updateEmptyViews(true)
        setupRecycler()
    }

    fun setupRecycler() {
        photoAdapter = SelectedPicturesAdapter(this, selectedBitmaps)
        if (selectedRecycler != null) {
            selectedRecycler!!.adapter = photoAdapter
            selectedRecycler!!.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            selectedRecycler!!.setHasFixedSize(true)
        }
        // With selectedPaths [a, b, c], tapping position 1 removes b from all four collections and
        // tells pictureAdapter to deselect that PhotoItem; position 5 falls back to 0 and removes
        // a.
        photoAdapter?.setListener { position: Int ->
            var position = position
            // Out-of-range positions fall back to the first selected picture
            if (position < 0 || position > selectedPaths.lastIndex) position = 0

            val selectPath: String = selectedPaths[position]
            val removedBitmap: Bitmap? = bitmapByPath.remove(selectPath)
            selectedBitmaps.remove(removedBitmap)
            // Removal by index works only because selectedPhotos and selectedPaths were appended
            // in the same step.
            val removedPhoto: PhotoItem = selectedPhotos.removeAt(position)
            selectedPaths.remove(selectPath)
            pictureAdapter?.deselectPhoto(removedPhoto)
            updateEmptyViews(selectedBitmaps.size == 0)
            updateSelectedCount()
            onSelectionChanged()
        }
    }

    fun setupListeners() {
        editDisplayView?.setReloadOnclickListener { reloadPhotos() }
        nextStepView?.setOnClickListener(View.OnClickListener {
            if (selectedBitmaps.size == 0) return@OnClickListener
            // Layouts are requested for the current bitmap count, and only the first is used; with
            // none available the click does nothing.
            val poolSlots = CompletionCallback.getLayouts(selectedBitmaps.size)
            if (poolSlots.isEmpty()) return@OnClickListener

            var themeId = 0
            // The theme id comes from getSlotId for a Builder or getTileId for a TileLayoutBase,
            // and stays 0 for any other PageSlot.
            if (poolSlots[0] is Builder) themeId = (poolSlots[0] as Builder).getSlotId()
            else if (poolSlots[0] is TileLayoutBase) themeId = (poolSlots[0] as TileLayoutBase).getTileId()
            openEditor(poolSlots[0], themeId)
        })
    }

    fun updateEmptyViews(isEmptySelection: Boolean) {
        // The strip and the selection layout are always shown or hidden together.
        if (selectedRecycler != null) selectedRecycler!!.visibility =
            if (isEmptySelection) View.GONE else View.VISIBLE
        if (selectPicLayout != null) selectPicLayout!!.visibility =
            if (isEmptySelection) View.GONE else View.VISIBLE
    }

    fun parseIntent() {
        // A missing intent or missing data URI leaves fromSource unchanged; only the scheme
        // "xapplink" marks the source as "deeplink".
        val intent = getIntent() ?: return

        val data = intent.data ?: return
        if (TextUtils.equals(data.scheme, "xapplink")) {
            fromSource = "deeplink"
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
