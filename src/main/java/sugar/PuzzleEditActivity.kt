/*
 * Runs a collage editor: it takes the photo paths from the launching intent, keeps only files that
 * exist, decodes them at screen width and places them into the slots of a PageSlot layout on a
 * PuzzleView. Three bottom panels (layout, background and border) change the view live. Each panel
 * keeps a committed copy of its state, so the close button can roll it back and the save button
 * can commit it, with the panel chosen by the title text. Bitmaps flow from refreshPieces into
 * setupPuzzlePieces, which posts message 119 through BitmapHandler to rebuild the layout
 * thumbnails. Saving renders the view to a bitmap, writes it on a background task and opens the
 * result screen once AdConfigManager calls back.
 */
package sugar

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bolts.Task
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList
import app.core.base.account.info.AppContext
import app.paging.BaseActivity
import app.core.base.puzzle.ImageLoaderHelper
import app.core.base.puzzle.collage.AppConfig2
import app.core.base.puzzle.collage.BitmapHelper
import app.core.base.puzzle.collage.R
import app.core.base.puzzle.collage.StickerLayerFactory
import app.puzzle.adapter2.BackgroundColorAdapter
import app.puzzle.adapter2.BackgroundPicAdapter
import app.puzzle.adapter2.BottomEditAdapter
import app.puzzle.adapter2.PuzzleLayoutAdapter
import app.core.base.puzzle.collage.config.RemoteConfig
import app.photo.editor.puzzle.core.model.PageSlot
import app.core.base.puzzle.collage.layout.PieceInfo
import app.download.task.DownloadCallback
import app.download.task.DownloadHelper
import app.core.base.puzzle.download.material.entity.DownloadTask
import app.nativead.ui.AdConfigManager
import app.camera.util.TimeThrottle
import app.core.base.widget.ToastHelper
import com.liulishuo.filedownloader.BaseDownloadTask as ImageTask
import app.image.path.ImagePathHolder
import lib.widget.collage.layout.puzzle.view.PuzzleView

/**
 * Collage editor: adjusts layout, background, border, and image.
 */
class PuzzleEditActivity : BaseActivity(), View.OnClickListener {

    var puzzleView: PuzzleView? = null
    var bottomLayout: View? = null
    var bottomAdjustView: View? = null
    var seekBar: SeekBar? = null
    var outerBorderBar: SeekBar? = null
    var innerBorderBar: SeekBar? = null
    var cornerBar: SeekBar? = null

    var layoutRecycler: RecyclerView? = null
    var layoutAdapter: PuzzleLayoutAdapter? = null
    var bottomEditRecycler: RecyclerView? = null
    var bottomEditAdapter: BottomEditAdapter? = null
    var bgColorRecycler: RecyclerView? = null
    var bgPicRecycler: RecyclerView? = null
    var bgColorAdapter: BackgroundColorAdapter? = null
    var bgPicAdapter: BackgroundPicAdapter? = null
    var bgColorTab: TextView? = null
    var bgPicTab: TextView? = null

    /**
     * Set from the "version" extra; the value "v2" hides the bottom edit strip in onCreate.
     */
    var version: String = ""
    var imagePath: ImagePathHolder? = null
    /**
     * Passed to saveHelper.start in saveAndShare; its callback goes ahead only after the
     * background save has filled imagePath.
     */
    val savedListener = AdConfigManager.AdEventCallback { saveAndFinish() }

    var titleView: TextView? = null
    var seekBarRow: View? = null
    var bottomTools: View? = null
    var bottomView: View? = null
    var borderLayout: View? = null
    var bottomEditLayout: LinearLayout? = null
    /**
     * Photos and backgrounds are all requested at screenWidth by screenWidth pixels, so every
     * decode is sized to the display width.
     */
    var screenWidth = 0
    var formSource: String? = null
    /**
     * typeValue and themeId hold the committed layout, while tempTypeValue and newThemeId hold the
     * one picked in the layout panel until captureLayoutState copies them over.
     */
    var typeValue = 0
    var tempTypeValue = 0

    /**
     * Created and registered on the first save only, then reused, and unregistered in onDestroy.
     */
    var homeKeyReceiver: AdConfigManager.AdManager? = null
    var saveHelper: AdConfigManager? = null

    /**
     * Committed adapter position in the layout list; tempSelection holds the pending one, and
     * restoreLayout re-selects this value on cancel.
     */
    var selection = 1

    var photoPaths: ArrayList<String>? = null
    /**
     * Indexed by slot and holds at most as many entries as the layout has slots, with null where a
     * decode failed.
     */
    var pieceBitmaps: Array<Bitmap?>? = null
    var pieceBitmapList: ArrayList<Bitmap?> = ArrayList()
    var stickerLayer: PageSlot? = null

    /**
     * Progress of the shared seek bar, recorded when leaving menu mode and restored by
     * onImageClose.
     */
    var savedProgress = 0
    /**
     * True once a layout tile has been tapped but not committed, so restoreLayout knows the view
     * must be rebuilt from the committed layout.
     */
    var pendingRefresh = false

    var themeId = 0
    var newThemeId = 0
    var tempSelection = 1
    /**
     * Starts as the "piece_size" extra, but filterPhotos overwrites it with the number of existing
     * files whenever a path list is present.
     */
    var pieceSize = 0
    var isLocker = false

    /**
     * Chooses what the shared seek bar drives: 1 moves piece padding, 2 moves piece radian, and 3
     * is menu mode, where the edit strip shows and the seek row is hidden.
     */
    var editMode = 0

    /**
     * Live border values written by the border seek bars; the saved copies are what
     * hideBorderPanel reapplies when the panel is cancelled.
     */
    var canvasScale = 0f
    var savedCanvasScale = 0f

    var piecePadding = 0f
    /**
     * Nullable because it is first read from the view in onCreate; hideBorderPanel falls back to 0
     * when it is null.
     */
    var savedPiecePadding: Float? = 0f

    var pieceRadian = 0f
    var savedPieceRadian = 0f

    var loadingHandler: BitmapHandler? = null

    /**
     * Committed background picture, reapplied by restoreEditState and applyEditState;
     * pendingBitmap holds the most recently loaded picture until saveBgColor commits it.
     */
    var backgroundBitmap: Bitmap? = null
    var pendingBitmap: Bitmap? = null
    /**
     * Live selection values written by the adapters' callbacks; the temp fields below hold the
     * committed copies used to roll back.
     */
    var bgColor: Int = -1
    var bgPicSelected: Int = -1
    var bgColorPosition: Int = -1

    /**
     * Holds the committed background colour rather than a position: saveBgColor copies it from
     * bgColor, and restoreEditState passes it to setBackgroundNewColor on cancel.
     */
    var tempPosition: Int = -1
    var tempBgColorPosition: Int = -1
    var tempBgPosition: Int = -1

    override fun getLayoutResId(): Int = R.layout.activity_puzzle_edit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val metrics = resources.displayMetrics
        this.screenWidth = metrics.widthPixels
        this.formSource = intent.getStringExtra("form_source")
        this.typeValue = intent.getIntExtra("type", 0)
        this.pieceSize = intent.getIntExtra("piece_size", 0)
        this.isLocker = intent.getBooleanExtra("is_locker", false)
        this.themeId = intent.getIntExtra("theme_id", 0)
        version = intent.getStringExtra("version") ?: ""
        this.photoPaths = intent.getStringArrayListExtra("photo_path")
        this.saveHelper = AdConfigManager()
        // Drops paths whose files are gone and resets pieceSize; for example, three paths with one
        // deleted file leave pieceSize at 2.
        filterPhotos()
        val size = pieceSize
        // With no usable photo the screen closes at once and shows a toast, and nothing below
        // runs.
        if (size == 0) {
            finish()
            ToastHelper.show(this, R.string.select_1_9_photos)
            return
        }

        // Must exist before initViews, which hands it to the puzzle view.
        this.stickerLayer = StickerLayerFactory.create(this.typeValue, size, this.themeId)
        // Created before any decoding starts, because setupPuzzlePieces posts its message through
        // it.
        this.loadingHandler = BitmapHandler(this)
        initViews()
        initLayoutRecycler()
        initBgColorRecycler()
        initBgPicRecycler()
        if ("v2" == version) {
            bottomEditLayout?.visibility = View.GONE
        }
        // When the remote switch is 0, the picture tab and list are hidden and only colours
        // remain.
        if (RemoteConfig.getInstance().getBgPicSwitch() == 0) {
            bgPicTab?.visibility = View.GONE
            bgPicRecycler?.visibility = View.GONE
        }
        // Posted so that decoding starts after the view is attached and laid out, not during
        // onCreate.
        puzzleView?.post { refreshPieces() }

        val puzzleView = this.puzzleView
        // Read after initViews has set the padding to 5, so cancelling the border panel before any
        // commit returns to that value.
        savedPiecePadding = puzzleView?.getPiecePadding()

        AdConfigManager.preloadAd(this, 52)
    }

    override fun onDestroy() {
        super.onDestroy()
        photoPaths?.clear()
        pieceBitmapList.clear()
        // Unregisters the receiver registered in saveAndShare and cancels saveHelper's pending
        // handler, so its callbacks stop once the screen is gone.
        saveHelper?.unregisterReceiver(this, homeKeyReceiver)
        saveHelper?.cancelHandler()
        homeKeyReceiver = null
    }

    override fun onResume() {
        super.onResume()
        saveHelper?.tryFinish(true)
    }

    override fun onStart() {
        super.onStart()
        // Reports a page view on every start, sending the photo count as text ("0" when the list
        // is null) and the current layout id.
        AppConfig2.instance.get()?.reportPageShow(
            "collage_edit_page",
            formSource ?: "",
            photoPaths?.size?.toString() ?: "0",
            "",
            0,
            AppContext.get(applicationContext).getState(),
            stickerLayer?.id ?: "",
        )
    }

    /**
     * Binds the views and then configures the puzzle view with the current stickerLayer, so it
     * must run after stickerLayer is created.
     */
    fun initViews() {
        this.puzzleView = findViewById(R.id.puzzle_view)
        this.seekBar = findViewById(R.id.seek_bar)
        this.bottomAdjustView = findViewById(R.id.rl_bottom_adjust)
        this.seekBarRow = findViewById(R.id.ll_bottom_adjust)
        this.bottomTools = findViewById(R.id.ll_bottom_adjust_layout)
        this.bottomLayout = findViewById(R.id.ll_bottom_adjust_background)
        this.borderLayout = findViewById(R.id.ll_bottom_adjust_border_corner)
        this.outerBorderBar = findViewById(R.id.seek_bar_outer_border)
        this.innerBorderBar = findViewById(R.id.seek_bar_inner_border)
        this.cornerBar = findViewById(R.id.seek_bar_corner)
        this.bottomView = findViewById(R.id.bottom_layout)
        this.titleView = findViewById(R.id.tv_txt)
        this.layoutRecycler = findViewById(R.id.rcv_layout)
        this.bgColorRecycler = findViewById(R.id.rcv_background_color)
        this.bgPicRecycler = findViewById(R.id.rcv_background_pic)
        this.bgColorTab = findViewById(R.id.tv_background_color)
        this.bgPicTab = findViewById(R.id.tv_background_pic)
        this.bottomEditLayout = findViewById(R.id.ll_bottom_edit)
        bgColorTab?.setOnClickListener(this)
        bgPicTab?.setOnClickListener(this)
        findViewById<View>(R.id.img_close).setOnClickListener(this)
        findViewById<View>(R.id.img_save).setOnClickListener(this)
        findViewById<View>(R.id.edit_button).setOnClickListener(this)
        // Needs photoPaths to be read already, because BottomEditAdapter is built with the photo
        // count.
        initBottomEdit()
        puzzleView?.let { view ->
            view.setPiecePadding(5f)
            view.setPuzzleLayout(stickerLayer)
            view.setTouchEnable(true)
            view.setNeedDrawLine(false)
            view.setNeedDrawOuterLine(false)
            view.setAnimateDuration(300)
            // Piece selection drives setPieceSelected, so the per-piece edit menu is enabled only
            // while a piece is selected.
            view.setOnPieceSelectedListener(object : PuzzleView.OnPieceSelectedListener {
                override fun onNone() {
                    setPieceSelected(false)
                }

                override fun onSelect(piece: PieceInfo, position: Int) {
                    setPieceSelected(true)
                }
            })
        }
        val saveButton = findViewById<TextView>(R.id.save_button)
        saveButton.setOnClickListener(this)
        // Starting in menu mode (3) makes updateBottomVisibility below show the edit strip and
        // hide the seek row.
        editMode = 3
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Mode 3 and any other value leave the view untouched, so the bar acts only after
                // editMode has been set to 1 or 2.
                when (editMode) {
                    1 -> puzzleView?.setPiecePadding(progress.toFloat())
                    2 -> puzzleView?.setPieceRadian(progress.toFloat())
                    else -> {}
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        initSeekBars()
        updateBottomVisibility()
        // No piece is selected yet, so the edit strip starts disabled.
        setPieceSelected(false)
    }

    /**
     * Layout tiles only preview. A tap rebuilds the view at once but keeps the choice in the temp
     * fields; onImageSave commits it through captureLayoutState, and onImageClose discards it
     * through restoreLayout.
     */
    fun initLayoutRecycler() {
        layoutAdapter = PuzzleLayoutAdapter().also {
            layoutRecycler?.apply {
                adapter = it
                layoutManager = LinearLayoutManager(this@PuzzleEditActivity, LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
            }
        }
        layoutAdapter?.setListener(object : PuzzleLayoutAdapter.PuzzleLayoutListener {
            // Reuses the current pieceSize, so the new layout takes the same number of photos;
            // pendingRefresh is set before the rebuild so that a cancel knows to revert.
            override fun onTileSelected(puzzleLayout: PageSlot, layoutThemeId: Int, layoutType: Int, layoutSelection: Int) {
                newThemeId = layoutThemeId
                tempTypeValue = layoutType
                updatePendingRefresh(true)
                stickerLayer = StickerLayerFactory.create(layoutType, pieceSize, layoutThemeId)
                applyEditState()
                tempSelection = layoutSelection
            }

            // Handled exactly like a tile tap.
            override fun onRandomSelected(puzzleLayout: PageSlot, layoutThemeId: Int, layoutType: Int, layoutSelection: Int) {
                newThemeId = layoutThemeId
                tempTypeValue = layoutType
                updatePendingRefresh(true)
                stickerLayer = StickerLayerFactory.create(layoutType, pieceSize, layoutThemeId)
                applyEditState()
                tempSelection = layoutSelection
            }
        })
    }

    fun initBgColorRecycler() {
        bgColorAdapter = BackgroundColorAdapter(this).also {
            bgColorRecycler?.apply {
                adapter = it
                layoutManager = LinearLayoutManager(this@PuzzleEditActivity, LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
            }
        }
        // A picked colour applies at once and clears the picture selection, so colour and picture
        // are never both selected in the adapters.
        bgColorAdapter?.setOnColorSelectedListener { color, position ->
            puzzleView?.setBackgroundNewColor(color)
            bgColor = color
            bgColorPosition = position
            bgPicAdapter?.setSelectedPosition(-1)
        }
    }

    fun initBgPicRecycler() {
        bgPicAdapter = BackgroundPicAdapter(this).also {
            bgPicRecycler?.apply {
                adapter = it
                layoutManager = LinearLayoutManager(this@PuzzleEditActivity, LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
            }
        }
        // Uses the local copy when its file exists and otherwise downloads from oUrl first; both
        // paths end in loadBackground with the same position.
        bgPicAdapter?.setListener { id, oUrl, position, holder, localItem ->
            if (localItem != null && BitmapHelper.fileExists(localItem.getLocal())) {
                loadBackground(localItem.getLocal(), position)
            } else {
                // Built only to carry the id and oUrl into loadPieceBitmap and DownloadHelper.
                val downloadTask = DownloadTask(id, 100000, "", "", "", "", "", oUrl, 0, "", 0, 0, 0, "")
                loadPieceBitmap(downloadTask, position, holder)
            }
        }
    }

    /**
     * Each bar writes both the live field and the view, so that saveEditState can later copy the
     * live fields into the saved ones.
     */
    fun initSeekBars() {
        outerBorderBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                canvasScale = progress.toFloat()
                puzzleView?.setCanvasScale(canvasScale)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        innerBorderBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                piecePadding = progress.toFloat()
                puzzleView?.setPiecePadding(piecePadding)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        cornerBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                pieceRadian = progress.toFloat()
                puzzleView?.setPieceRadian(pieceRadian)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    /**
     * After any click, updateBottomVisibility re-syncs the bottom area with editMode, so each
     * branch only has to set editMode.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.edit_button -> onEditButtonClick()
            R.id.save_button -> {
                // Clicks closer together than the half-second throttle are ignored, so a double
                // tap does not start two saves.
                if (!TimeThrottle.passesHalfSecondThrottle()) {
                    return
                }
                saveAndShare()
            }
            R.id.img_save -> onImageSave()
            R.id.img_close -> onImageClose()
            R.id.tv_background_color -> showBgColor()
            R.id.tv_background_pic -> showBgPic()
        }
        updateBottomVisibility()
    }

    fun initBottomEdit() {
        bottomEditRecycler = findViewById(R.id.rcv_bottom_edit)
        bottomEditRecycler?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        bottomEditAdapter = BottomEditAdapter(this, photoPaths?.size ?: 0)
        bottomEditRecycler?.adapter = bottomEditAdapter
        // Matches on the label text, so each label must equal the localized string it is compared
        // against or the tap does nothing.
        bottomEditAdapter?.setListener { label ->
            when (label) {
                resources.getString(R.string.layout) -> onLayoutMenu()
                resources.getString(R.string.background) -> onBackgroundMenu()
                resources.getString(R.string.warp_twirl) -> rotatePiece()
                resources.getString(R.string.mirror) -> mirrorPiece()
                resources.getString(R.string.flip) -> flipPiece()
                resources.getString(R.string.border) -> onBorderMenu()
                resources.getString(R.string.replace) -> replacePicture()
            }
        }
    }

    /**
     * Each panel opener sets the title text first; onImageClose and onImageSave later read that
     * text to decide which panel's state to roll back or commit.
     */
    fun onLayoutMenu() {
        showLayoutPanel()
        bottomEditLayout?.visibility = View.GONE
        reportMenuClick("template", "collage_edit_menu")
    }

    fun onBackgroundMenu() {
        showBackgroundTitle()
        bottomEditLayout?.visibility = View.GONE
        reportMenuClick("background", "collage_edit_menu")
    }

    fun onBorderMenu() {
        showBorderTitle()
        bottomEditLayout?.visibility = View.GONE
        reportMenuClick("border_new", "collage_edit_menu")
    }

    /**
     * Rotate, mirror and flip act on the view directly and have no cancel step; editMode stays in
     * menu mode.
     */
    fun rotatePiece() {
        puzzleView?.rotate(90f)
        editMode = 3
        reportMenuClick("rotate", "collage_edit_menu")
    }

    fun mirrorPiece() {
        puzzleView?.mirror()
        editMode = 3
        reportMenuClick("mirror", "collage_edit_menu")
    }

    fun flipPiece() {
        puzzleView?.flip()
        editMode = 3
        reportMenuClick("flip", "collage_edit_menu")
    }

    /**
     * The picker opens only when there is more than one photo; with a single photo the tap is only
     * reported.
     */
    fun replacePicture() {
        if ((photoPaths?.size ?: 0) > 1) {
            openPicker()
        }
        editMode = 3
        reportMenuClick("replace", "collage_edit_menu")
    }

    fun openPicker() {
        // Request code 1000 is the one onActivityResult checks for.
        AppConfig2.instance.editor()?.pickPhoto(this, 1000)
    }

    /**
     * Leaving menu mode also records the seek bar progress in savedProgress, which onImageClose
     * restores.
     */
    fun updateBottomVisibility() {
        if (editMode == 3) {
            bottomEditRecycler?.visibility = View.VISIBLE
            seekBarRow?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.title_group).visibility = View.VISIBLE
        } else {
            bottomEditRecycler?.visibility = View.GONE
            seekBarRow?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.title_group).visibility = View.INVISIBLE
            savedProgress = seekBar?.progress ?: 0
        }
    }

    /**
     * Cancel path: returns to menu mode, hides the panels, then rolls back the panel the title
     * names and reports a cancel for it.
     */
    fun onImageClose() {
        seekBar?.progress = savedProgress
        editMode = 3
        hideBottomPanels()
        val title = titleView?.text
        when {
            title == resources.getString(R.string.background) -> restoreEditState()
            title == resources.getString(R.string.border) -> hideBorderPanel()
            title == resources.getString(R.string.layout) -> restoreLayout()
        }
        reportBottom(false)
    }

    /**
     * Commit path: the title picks which panel's live state is copied into its committed fields
     * before the panels are hidden.
     */
    fun onImageSave() {
        editMode = 3
        bottomAdjustView?.visibility = View.GONE
        val title = titleView?.text
        when {
            title == resources.getString(R.string.background) -> saveBgColor()
            title == resources.getString(R.string.border) -> saveEditState()
            title == resources.getString(R.string.layout) -> captureLayoutState()
        }
        hideBottomPanels()
        reportBottom(true)
    }

    /**
     * The view is rendered on the UI thread, written by getBitmapPath on a background thread, and
     * the editor is opened back on the UI thread; a faulted task or a null path shows a retry
     * toast instead.
     */
    fun onEditButtonClick() {
        imagePath = null
        AppConfig2.instance.get()?.reportButtonClick(
            "edit_btn",
            "collage_edit_page",
            "",
            "",
            pieceSize.toString(),
            stickerLayer?.id ?: "",
        )
        val bitmap = BitmapHelper.toBitmap(puzzleView)
        Task.callInBackground { AppConfig2.instance.editor()?.getBitmapPath(bitmap) }
            .continueWith({ task ->
                val path = task?.result
                if (!task.isFaulted && path != null) {
                    AppConfig2.instance.editor()?.open(
                        this,
                        stickerLayer?.id ?: "",
                        pieceSize,
                        path,
                        "collage_edit_page",
                    )
                } else {
                    ToastHelper.show(this, R.string.save_error_try_again)
                }
            }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Starts saveHelper's flow and the file save side by side; savedListener later calls
     * saveAndFinish, which continues only once the background task has set imagePath.
     */
    fun saveAndShare() {
        // Cleared first so that saveAndFinish cannot open a result for an earlier save.
        imagePath = null
        val caption = resources.getString(R.string.saving_photo)
        if (homeKeyReceiver == null) {
            val receiver = saveHelper?.createReceiver()
            homeKeyReceiver = receiver
            saveHelper?.registerReceiver(this, receiver)
        }
        saveHelper?.start(this, caption, BitmapHelper.toBitmap(puzzleView), 52, savedListener)
        AppConfig2.instance.get()?.reportButtonClick(
            "save_btn",
            "collage_edit_page",
            "",
            "",
            pieceSize.toString(),
            stickerLayer?.id ?: "",
        )
        // A fresh rendering feeds the background save, so the file matches the view at the moment
        // of the tap.
        val bitmap = BitmapHelper.toBitmap(puzzleView)
        Task.callInBackground {
            val path = AppConfig2.instance.editor()?.saveBitmap(bitmap)
            val thumbnail = AppConfig2.instance.editor()?.saveThumbnail(bitmap)
            // A null thumbnail is allowed, but a null main path makes the result null and leads to
            // the error toast.
            if (path == null) null else ImagePathHolder(path, thumbnail)
        }.continueWith({ task ->
            val result = task?.result
            // The path is stored and saveHelper notified only after a successful save, which is
            // what lets saveAndFinish proceed.
            if (!task.isFaulted && result != null) {
                imagePath = result
                saveHelper?.markAdReady(false)
            } else {
                ToastHelper.show(this, R.string.save_error_try_again)
            }
        }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Switches between the two background lists; the active tab gets the normal text colour and
     * the other gets the unselected one.
     */
    fun showBgColor() {
        bgColorRecycler?.visibility = View.VISIBLE
        bgPicRecycler?.visibility = View.GONE
        bgColorTab?.setTextColor(ContextCompat.getColor(this, R.color.common_normal_text_color))
        bgPicTab?.setTextColor(ContextCompat.getColor(this, R.color.common_normal_text_color_unselected))
    }

    fun showBgPic() {
        bgColorRecycler?.visibility = View.GONE
        bgPicRecycler?.visibility = View.VISIBLE
        bgColorTab?.setTextColor(ContextCompat.getColor(this, R.color.common_normal_text_color_unselected))
        bgPicTab?.setTextColor(ContextCompat.getColor(this, R.color.common_normal_text_color))
    }

    fun showBackgroundTitle() {
        titleView?.setText(R.string.background)
        val container = findViewById<RelativeLayout>(R.id.rl_bottom_adjust)
        container?.visibility = View.VISIBLE
        bottomLayout?.visibility = View.VISIBLE
        seekBarRow?.visibility = View.GONE
    }

    /**
     * Seeds the outer and inner bars from the view's current values, so the panel opens where the
     * view already is.
     */
    fun showBorderTitle() {
        titleView?.setText(R.string.border)
        val container = findViewById<RelativeLayout>(R.id.rl_bottom_adjust)
        container?.visibility = View.VISIBLE
        borderLayout?.visibility = View.VISIBLE
        seekBarRow?.visibility = View.GONE
        outerBorderBar?.progress = puzzleView?.canvasScale?.toInt() ?: 0
        outerBorderBar?.max = resources.getInteger(R.integer.max_outer_border)
        innerBorderBar?.progress = puzzleView?.piecePadding?.toInt() ?: 0
        innerBorderBar?.max = resources.getInteger(R.integer.max_inner_border)
    }

    fun showLayoutPanel() {
        titleView?.setText(R.string.layout)
        val container = findViewById<RelativeLayout>(R.id.rl_bottom_adjust)
        container?.visibility = View.VISIBLE
        bottomTools?.visibility = View.VISIBLE
        seekBarRow?.visibility = View.GONE
    }

    /**
     * Rebuilds from the committed typeValue and themeId only when a preview was applied; either
     * way the list selection returns to the committed position.
     */
    fun restoreLayout() {
        if (pendingRefresh) {
            stickerLayer = StickerLayerFactory.create(typeValue, pieceSize, themeId)
            applyEditState()
        }
        layoutAdapter?.setSelectedPosition(selection)
        pendingRefresh = false
    }

    /**
     * Commit for the border panel: the live values become the ones hideBorderPanel restores on a
     * later cancel.
     */
    fun saveEditState() {
        savedCanvasScale = canvasScale
        savedPiecePadding = piecePadding
        savedPieceRadian = pieceRadian
    }

    /**
     * Cancel for the border panel: reapplies the last committed border values, with a null padding
     * treated as 0.
     */
    fun hideBorderPanel() {
        puzzleView?.setCanvasScale(savedCanvasScale)
        puzzleView?.setPiecePadding(savedPiecePadding ?: 0f)
        puzzleView?.setPieceRadian(savedPieceRadian)
    }

    /**
     * Cancel for the background panel: reapplies the committed colour and picture and re-selects
     * their committed positions in both lists.
     */
    fun restoreEditState() {
        puzzleView?.setBackgroundNewColor(tempPosition)
        puzzleView?.setBackgroundNewBitmap(backgroundBitmap)
        bgColorAdapter?.setSelectedPosition(tempBgColorPosition)
        bgPicAdapter?.setSelectedPosition(tempBgPosition)
    }

    /**
     * Commit for the background panel. The positions are snapshotted first, and then only one of
     * colour or picture is kept. If the colour list has a selection (or no adapter), the pending
     * picture is dropped; otherwise, if the picture list has one, the colour is cleared to -1. For
     * example, picking colour position 4 leaves tempBgColorPosition at 4, tempBgPosition at -1 and
     * backgroundBitmap null.
     */
    fun saveBgColor() {
        tempBgColorPosition = bgColorPosition
        tempBgPosition = bgPicSelected

        val selectedColor = bgColorAdapter?.getSelectedPosition()
        if (selectedColor == null || selectedColor != -1) {
            pendingBitmap = null
            tempBgPosition = -1
            bgPicAdapter?.setSelectedPosition(-1)
        } else {
            val selectedPic = bgPicAdapter?.getSelectedPosition()
            if (selectedPic == null || selectedPic != -1) {
                bgColor = -1
                tempBgColorPosition = -1
                bgColorAdapter?.setSelectedPosition(-1)
            }
        }

        tempPosition = bgColor
        backgroundBitmap = pendingBitmap
    }

    /**
     * Commit for the layout panel: the previewed layout becomes the one restoreLayout rebuilds on
     * later cancels.
     */
    fun captureLayoutState() {
        themeId = newThemeId
        typeValue = tempTypeValue
        selection = tempSelection
    }

    /**
     * Reapplies the padding, the view's current colour, the committed background picture and the
     * touch settings around the new layout. The pieces are added again in a posted
     * setupPuzzlePieces, so they go into the new slots after the view updates.
     */
    fun applyEditState() {
        val view = puzzleView
        if (view != null) {
            view.setPiecePadding(view.getPiecePadding())
            view.setPuzzleLayout(stickerLayer)
            // Reads the colour back from the view itself, so a colour that was picked but not
            // committed carries into the new layout.
            view.setBackgroundNewColor(puzzleView?.getBackgroundNewColor() ?: 0)
            view.setBackgroundNewBitmap(backgroundBitmap)
            view.setTouchEnable(true)
            view.setNeedDrawLine(false)
            view.setNeedDrawOuterLine(false)
            view.setAnimateDuration(300)
            view.setOnPieceSelectedListener(object : PuzzleView.OnPieceSelectedListener {
                override fun onNone() {
                    setPieceSelected(false)
                }

                override fun onSelect(piece: PieceInfo, position: Int) {
                    setPieceSelected(true)
                }
            })
        }
        puzzleView?.post { setupPuzzlePieces() }
    }

    /**
     * Enables or disables the per-piece entries in the bottom edit strip.
     */
    fun setPieceSelected(selected: Boolean) {
        bottomEditAdapter?.setEnabled(selected)
    }

    fun updatePendingRefresh(value: Boolean) {
        pendingRefresh = value
    }

    /**
     * Sends ok_btn on commit and cancel_btn on close, tagged with the panel the title names; a
     * title matching no panel sends nothing.
     */
    fun reportBottom(apply: Boolean) {
        val title = titleView?.text
        when {
            title == getString(R.string.background) -> {
                if (apply) {
                    AppConfig2.instance.get()?.reportMenu("ok_btn", "collage_edit_menu", null, null, null, "background")
                } else {
                    AppConfig2.instance.get()?.reportMenu("cancel_btn", "collage_edit_menu", null, null, null, "background")
                }
            }
            title == getString(R.string.border) -> {
                if (apply) {
                    AppConfig2.instance.get()?.reportMenu("ok_btn", "collage_edit_menu", null, null, null, "border")
                } else {
                    AppConfig2.instance.get()?.reportMenu("cancel_btn", "collage_edit_menu", null, null, null, "border")
                }
            }
            title == getString(R.string.layout) -> {
                if (apply) {
                    AppConfig2.instance.get()?.reportMenu("ok_btn", "collage_edit_menu", null, null, null, "layout")
                } else {
                    AppConfig2.instance.get()?.reportMenu("cancel_btn", "collage_edit_menu", null, null, null, "layout")
                }
            }
        }
    }

    fun reportMenuClick(menuId: String, category: String) {
        AppConfig2.instance.get()?.reportMenu(menuId, null, null, null, null, category)
    }

    /**
     * Hides all three panels and the adjust container, then brings back the bottom edit strip.
     */
    fun hideBottomPanels() {
        if (bottomTools?.visibility == View.VISIBLE) {
            bottomTools?.visibility = View.GONE
        }
        if (bottomLayout?.visibility == View.VISIBLE) {
            bottomLayout?.visibility = View.GONE
        }
        if (borderLayout?.visibility == View.VISIBLE) {
            borderLayout?.visibility = View.GONE
        }
        bottomAdjustView?.visibility = View.GONE
        bottomEditLayout?.visibility = View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            val uri = data?.data
            Glide.with(this).asBitmap().load(uri).override(screenWidth, screenWidth)
                .format(DecodeFormat.PREFER_RGB_565).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        puzzleView?.replace(resource, "")
                        // Falls back to 0 when the view is gone.
                        val position: Int = puzzleView?.getHandlingPiecePosition() ?: 0
                        val path = BitmapHelper.getPathFor(this@PuzzleEditActivity, uri)
                        // The path list and the bitmap array change only when the file path
                        // resolves, there is more than one photo and the position is in range,
                        // which keeps both in step with the view; message 119 then rebuilds the
                        // layout thumbnails.
                        if (path != null && (photoPaths?.size ?: 0) > 1 && position >= 0 && position < photoPaths!!.size) {
                            photoPaths?.removeAt(position)
                            photoPaths?.add(position, path)
                            pieceBitmaps?.set(position, resource)
                            loadingHandler?.sendEmptyMessage(119)
                        }
                    }
                })
        }
    }

    /**
     * In a seek-bar mode, back returns to menu mode; only from menu mode does it report and leave
     * the screen.
     */
    override fun onBackPressed() {
        if (editMode != 3) {
            editMode = 3
            updateBottomVisibility()
        } else {
            AppConfig2.instance.get()?.reportBack("back_btn", "collage_edit_page")
            super.onBackPressed()
        }
    }

    /**
     * Shows start and progress on the tapped holder. On failure it shows a toast and redraws the
     * list; on completion it loads the downloaded file as the background at the same position.
     */
    fun loadPieceBitmap(downloadTask: DownloadTask, position: Int, holder: BackgroundPicAdapter.BackgroundPicViewHolder) {
        DownloadHelper(this).download(downloadTask.getUrl(), downloadTask.getId(), downloadTask.getType(), object : DownloadCallback {
            override fun onProgress(progress: Int) {
                bgPicAdapter?.showDownloadProgress(holder, progress)
            }

            override fun onStarted(task: ImageTask) {
                bgPicAdapter?.showDownloadProgress(holder, 0)
            }

            override fun onFailed(task: ImageTask) {
                ToastHelper.show(this@PuzzleEditActivity, R.string.store_download_fail)
                bgPicAdapter?.notifyDataSetChanged()
            }

            override fun onCompleted(task: ImageTask) {
                val filePath: String? = task.getTargetFilePath()
                downloadTask.setSuccess(true)
                downloadTask.setTag(filePath)
                loadBackground(filePath, position)
            }
        })
    }

    fun loadBackground(path: String?, position: Int) {
        // Returns early when the activity is finishing or destroyed, since Glide rejects loads for
        // a destroyed activity.
        if (isFinishing || isDestroyed) {
            return
        }
        Glide.with(this).asBitmap().load(ImageLoaderHelper.resolve(path)).override(screenWidth, screenWidth).format(DecodeFormat.PREFER_RGB_565)
            .into(object : CustomTarget<Bitmap>() {
                // Marks the picture selected, clears the colour selection and keeps the bitmap as
                // pendingBitmap; it is committed only when saveBgColor runs.
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    bgPicAdapter?.setSelectedPosition(position)
                    puzzleView?.setBackgroundNewBitmap(bitmap)
                    pendingBitmap = bitmap
                    bgPicSelected = position
                    bgColorAdapter?.setSelectedPosition(-1)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }
            })
    }

    /**
     * Copies the piece bitmaps into the list the layout adapter shows and asks StickerLayerFactory
     * for layouts that match that count. The update is posted to the list view so the data changes
     * on its next frame.
     */
    fun refreshStickerLayer() {
        pieceBitmapList = pieceBitmaps?.toMutableList() as ArrayList<Bitmap?>
        layoutRecycler?.post {
            layoutAdapter?.setData(StickerLayerFactory.getLayouts(pieceBitmapList.size), pieceBitmapList)
        }
    }

    /**
     * Rebuilds the layout list on the main thread once the piece bitmaps have changed.
     */
    class BitmapHandler(activity: PuzzleEditActivity) : Handler() {
        /**
         * Holds the activity weakly, so a queued message does not keep a destroyed activity alive;
         * once the activity is collected, the message does nothing.
         */
        val ref = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 119 is the only code sent to this handler, from setupPuzzlePieces and
            // onActivityResult.
            if (msg.what == 119) {
                ref.get()?.refreshStickerLayer()
            }
        }
    }

    /**
     * Removes paths whose files no longer exist, in place through the iterator; when the list is
     * null, pieceSize keeps its intent value.
     */
    fun filterPhotos() {
        photoPaths?.let { list ->
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val file = File(iterator.next())
                if (!file.exists()) {
                    iterator.remove()
                }
            }
            pieceSize = list.size
        }
    }

    /**
     * Runs as the savedListener callback and does nothing until the background save has set
     * imagePath. It then opens the result screen with both image paths, and closes this screen
     * only when launched with is_locker.
     */
    fun saveAndFinish() {
        if (imagePath == null) {
            return
        }
        AppConfig2.instance.editor()?.openResult(
            this@PuzzleEditActivity,
            stickerLayer?.id ?: "",
            pieceSize,
            imagePath?.imagePath ?: "",
            imagePath?.noMarkerImagePath,
            "collage_edit_page",
        )
        if (isLocker) {
            finish()
        }
    }

    /**
     * Starts one decode per slot, counting each finished request, success or failure, so the last
     * one to finish hands the array to setupPuzzlePieces.
     */
    fun refreshPieces() {
        val listSize = photoPaths?.size ?: 0
        val layout = stickerLayer

        // Load no more photos than the layout has slots
        val bitmapCount: Int

        // For example, 6 photos on a 4-slot layout load 4 bitmaps, while 3 photos on a 4-slot
        // layout load 3.
        if (listSize > (layout?.getPieceCount() ?: 0)) {
            bitmapCount = layout?.getPieceCount() ?: 0
        } else {
            bitmapCount = photoPaths?.size ?: 0
        }

        // With no slots or no photos nothing is requested, and setupPuzzlePieces never runs from
        // here.
        if (bitmapCount == 0) return
        val bitmaps = arrayOfNulls<Bitmap>(bitmapCount)
        var loadedCount = 0
        var i = 0
        while (i < bitmapCount) {
            val index = i
            Glide.with(this)
                .asBitmap()
                .load(photoPaths?.get(index))
                .override(screenWidth, screenWidth)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        bitmaps[index] = resource
                        loadedCount++
                        // Once every photo is decoded, hand them to the puzzle view
                        if (loadedCount == bitmapCount) {
                            pieceBitmaps = bitmaps
                            setupPuzzlePieces()
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        // A failed decode still counts toward completion and leaves a null entry
                        // at that index.
                        loadedCount++
                        if (loadedCount == bitmapCount) {
                            pieceBitmaps = bitmaps
                            setupPuzzlePieces()
                        }
                    }
                })
            i++
        }
    }

    /**
     * Recomputes the same count as refreshPieces, so pieceBitmaps has exactly bitmapCount entries
     * when it is read here.
     */
    fun setupPuzzlePieces() {
        val listSize = photoPaths?.size ?: 0
        val bitmapCount: Int = if (listSize > (stickerLayer?.getPieceCount() ?: 0)) {
            stickerLayer?.getPieceCount() ?: 0
        } else {
            photoPaths?.size ?: 0
        }
        if (bitmapCount == 0) return
        val view = puzzleView
        if (view != null) {
            val areaCount = stickerLayer?.getPieceCount() ?: 0
            val photoCount = photoPaths?.size ?: 0
            // With 2 photos and 4 slots, slots 0 to 3 take bitmaps 0, 1, 0, 1, because index % 2
            // stays inside the array.
            if (photoCount < areaCount) {
                // Fewer photos than slots: repeat the photos to fill every slot
                for (index in 0 until areaCount) {
                    view.addPiece(pieceBitmaps?.get(index % bitmapCount))
                }
                view.setBackgroundResource(R.color.puzzle_view_bg)
            } else {
                // With at least as many photos as slots, the array already holds one bitmap per
                // slot.
                view.addPieces(pieceBitmaps?.toMutableList())
                view.setBackgroundResource(R.color.puzzle_view_bg)
            }
            // Selects the first piece; message 119 then rebuilds the layout thumbnails from the
            // new bitmaps.
            view.setSelected(0)
            loadingHandler?.sendEmptyMessage(119)
        }
    }
}
