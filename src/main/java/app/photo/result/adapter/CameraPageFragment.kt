/*
 * Drives a camera screen: it reads launch arguments, copies the settings panel's stored values
 * into the camera view, wires the shutter, filter and settings callbacks, and logs each user
 * action as an analytics event tagged with formSource. A shutter press clears the captured list
 * and calls takePicture. Its CaptureListener appends each result and, when burst mode is set,
 * chains more shots until three or five are collected, then hands the list to a FormActivity host
 * for preview. Device orientation is grouped into 0, 90, 180 or 270 and turned into a running
 * rotation that animates the settings panel and the hint. Widgets are looked up on demand through
 * view?, so those steps do nothing once the fragment's view is gone.
 */
package app.photo.result.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.OrientationEventListener
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import app.camera.anim.ShutterListener
import app.camera.lib.ui.widget.progress.ProgressRequestBody
import app.camera.bar.ShapeHelper
import app.camera.bar.ShapeSupport
import app.schedule.callback.ProgressListener
import app.camera.element.panel.TopSheetListener
import app.core.common.ui.ToastUtil
import app.camera.core.base.util.ConfigStore
import app.camera.util.MediaFileUtils
import app.core.base.camera.control.listener.CaptureListener
import app.photo.base.editor.result.CaptureResult
import app.cartoon.filter.download.FilterCache
import app.cartoon.filter.download.FilterModel
import app.gallery.ui.picker.select.SelectConfig
import app.ui.model.AspectRatio
import app.paging.BaseFragment
import app.reader.model.link.LinkItem
import app.share.ui.OrientationListener
import app.stats.events.sendDetailEvent
import app.stats.events.sendDetailedEvent
import com.filter.camera.lite.R
import com.bramerel.edit.free.view.CameraXView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import sugar.CameraGuideView
import sugar.ElementSheetLayout
import sugar.FormActivity
import sugar.MediaSelectActivity
import sugar.ShutterFilterView

/**
 * Implements TopSheetListener so the settings panel, registered through setElementClickListener in
 * setupCaptureButton, calls back here for grid, flash, timer, ratio, flip, album, close and filter
 * actions.
 */
class CameraPageFragment : BaseFragment(), TopSheetListener {
    /**
     * Read from the "extra_arg1" argument. When true, the album button only shows a toast, and the
     * value is also passed to the camera view.
     */
    private var fromGallery = false
    /**
     * Running rotation handed to the panel and hint animations. It is reduced with Kotlin's
     * sign-keeping %, so it can be negative, for example -90 after one step in the -1 direction.
     */
    private var accumulatedRotation = 0f
    private var orientationHelper: OrientationListener? = null
    private var orientationEventListener: OrientationEventListener? = null
    /**
     * Last orientation group (0, 90, 180 or 270) seen by updateRotation; used to work out the size
     * and direction of the next step.
     */
    private var lastOrientation = 0f
    private var formSource: String? = null
    /**
     * Last mode stored by applyRatio; passed with the captured list to showPreview.
     */
    private var ratioMode = 0
    /**
     * Timer mode from the panel or from onTimerChanged; in takePicture, 1 gives a 3000 ms delay
     * and 2 gives 5000 ms.
     */
    private var timerMode = 0
    /**
     * Both extra values default to -1, meaning no launch target; the branch at the end of
     * setupCaptureButton reads them.
     */
    private var extraId = -1
    private var extraType = -1
    /**
     * Id of the last filter reported by onFilterChanged. It stays -1 until one is chosen, which
     * makes setupCaptureButton call refreshPanel.
     */
    private var filterId = -1
    /**
     * Results of the current shutter press. onShutterClick clears it and each capture adds one, so
     * its size counts the shots taken so far in a burst.
     */
    private val selectedResults = ArrayList<LinkItem>()
    private val orientationCallback = ProgressListener { orientation ->
        view?.findViewById<CameraXView>(R.id.cameraXView)?.setOrientation(orientation)
    }
    private val cameraStatusListener = object : CameraXView.StatusListener {
        override fun onFocus() {
            sendDetailedEvent("camera_page", formSource, "focus")
        }
    }
    private val captureCallback = object : CaptureListener {
        // Adds the result, then either chains another shot or finishes. With burst setting 1,
        // sizes 1 and 2 schedule another shot and size 3 falls through to showPreview. With
        // setting 2, the cut-off is size 5. Any other nonzero setting never chains and goes
        // straight to the preview.
        override fun onCaptured(captured: CaptureResult) {
            val result = LinkItem().apply { url = captured.path; sourcePath = captured.thumb }
            selectedResults.add(result)
            val elementCount = getElementCount()
            if (elementCount != 0) {
                // Shows how many shots of the burst are done so far.
                view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.setSelectedRingCount(selectedResults.size)
                // keep shooting until the burst of 3 or 5 pictures is complete
                if (elementCount == 1 && selectedResults.size < 3 || elementCount == 2 && selectedResults.size < 5) {
                    // Restarts the camera after a 500 ms pause before the next shot. If the view
                    // is gone, nothing is scheduled, but the method still returns, so the burst
                    // ends without a preview.
                    view?.findViewById<ElementSheetLayout>(R.id.camera_element_view_group)?.postDelayed({
                        view?.findViewById<CameraXView>(R.id.cameraXView)?.restartCamera()
                        takePicture()
                    }, 500L)
                    return
                }
            }
            // The preview opens only when the host is a FormActivity; under any other host the
            // results just stay in selectedResults.
            if (activity is FormActivity) {
                (activity as FormActivity).showPreview(selectedResults, ratioMode)
            }
        }

        override fun onHintHidden() {
            // Controls return when the hint hides, after onCaptureStart hid them.
            setControlsVisible(true)
        }

        override fun onCaptureStart() {
            setControlsVisible(false)
        }
    }

    /**
     * Runs four checks in order and stops at the first one that is not true. A missing view or
     * widget also counts as not true. Returns true and logs the back event only when all four
     * return true.
     */
    fun onBackPressed(): Boolean {
        if (view?.findViewById<CameraXView>(R.id.cameraXView)?.hideHintIfVisible() != true) {
            return false
        }
        if (view?.findViewById<CameraGuideView>(R.id.guide_preview)?.dismissGuide() != true) {
            return false
        }
        if (view?.findViewById<ElementSheetLayout>(R.id.camera_element_view_group)?.collapseIfExpanded() != true) {
            return false
        }
        if (view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.isPanelReady() != true) {
            return false
        }
        sendDetailedEvent("camera_page", formSource, "back")
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the OrientationListener created in setupCaptureButton is stopped here. The
        // OrientationEventListener is switched off and on by onPause and onResume.
        orientationHelper?.disable()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<CameraGuideView>(R.id.guide_preview)?.playGuideAnimation()
        // Paired with enable in onResume, so orientation updates arrive only while the fragment is
        // resumed.
        orientationEventListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<CameraGuideView>(R.id.guide_preview)?.restartGuideAnimation()
        orientationEventListener?.enable()
    }

    override fun onStart() {
        super.onStart()
        setControlsVisible(true)
    }

    /**
     * Arguments are read before setupCaptureButton because loadElementSettings passes fromGallery
     * to the camera and the filter branch uses extraId and extraType. initOrientationListener only
     * creates the listener; onResume, which runs later, turns it on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        formSource = arguments?.getString("form_source")
        extraId = arguments?.getInt("extra_id", -1) ?: -1
        extraType = arguments?.getInt("extra_type", -1) ?: -1
        fromGallery = arguments?.getBoolean("extra_arg1", false) ?: false
        sendDetailEvent("camera_page", formSource)
        setupCaptureButton()
        initOrientationListener()
    }

    /**
     * Turns a change of orientation group into a ±90 or 180 step on accumulatedRotation. Example:
     * last 0, new 90 gives a difference of 90 and direction -1, so 0 becomes -90. Last 0, new 270
     * wraps to 90 with direction 1, so -90 becomes 0. A repeated group returns early, so nothing
     * is animated.
     */
    private fun updateRotation(newOrientation: Float) {
        if (lastOrientation == newOrientation) {
            return
        }
        // Differences over 90 are wrapped, so 270 to 0 becomes a 90 step. A 180 difference stays
        // 180, because 360 - 180 is 180.
        var rotateDiff = Math.abs(newOrientation - lastOrientation)
        if (rotateDiff > 90.0f) {
            rotateDiff = 360 - rotateDiff
        }
        var targetRotation = 0.0f
        // Direction is -1 for 270 to 0, or for any increase except 0 to 270. It is 1 for decreases
        // and for 0 to 270, so each wrap across 0 turns the short way.
        val direction = if (newOrientation == 0.0f && lastOrientation == 270.0f ||
            (lastOrientation != 0.0f || newOrientation != 270.0f) && newOrientation > lastOrientation
        ) {
            -1
        } else {
            1
        }
        if (direction == -1) {
            targetRotation = accumulatedRotation - rotateDiff
        } else if (direction == 1) {
            targetRotation = accumulatedRotation + rotateDiff
        }
        // Both animations receive the previous value and the unreduced target, so they can cross
        // 0/360 smoothly; only the stored value is reduced afterwards.
        view?.findViewById<ElementSheetLayout>(R.id.camera_element_view_group)?.onRotate(accumulatedRotation, targetRotation)
        view?.findViewById<CameraXView>(R.id.cameraXView)?.animateHint(accumulatedRotation, targetRotation)
        lastOrientation = newOrientation
        accumulatedRotation = targetRotation % 360.0f
    }

    /**
     * Calls toggleFlash on the camera view; onFlashChanged calls this when the panel's flash
     * switch changes.
     */
    fun resetCameraFocus() {
        view?.findViewById<CameraXView>(R.id.cameraXView)?.toggleFlash()
    }

    override fun onGridChanged(enabled: Boolean) {
        view?.findViewById<CameraXView>(R.id.cameraXView)?.setGridViewVisible(enabled)
        sendDetailedEvent("camera_page", formSource, "grid", flashLabel(enabled))
    }

    fun createFile(baseFolder: File): File {
        // Uses the time to the millisecond, with Locale.US so the digits stay ASCII. Two calls in
        // the same millisecond give the same name.
        val fileName = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(System.currentTimeMillis()) + ".jpg"
        return File(baseFolder, fileName)
    }

    /**
     * 0 and 4 are View.VISIBLE and View.INVISIBLE, so hidden controls keep their layout space.
     * With burst on, the shutter stays visible and its panel state is cleared or restored instead.
     */
    private fun setControlsVisible(visible: Boolean) {
        val count = getElementCount()
        if (visible) {
            view?.findViewById<ElementSheetLayout>(R.id.camera_element_view_group)?.visibility = 0
            if (count != 0) {
                view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.restorePanelState()
            } else {
                view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.visibility = 0
            }
            view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.showCurrentPreview()
        } else {
            view?.findViewById<ElementSheetLayout>(R.id.camera_element_view_group)?.visibility = 4
            if (count != 0) {
                view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.clearPanelState()
                // Setting 1 shows 3 rings and any other nonzero setting shows 5, the same burst
                // lengths onCaptured uses for settings 1 and 2.
                view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.setRingCount(if (count == 1) 3 else 5)
            } else {
                view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.visibility = 4
            }
            // The filter title is hidden as well, and clearAnimation first stops any title
            // animation still running.
            val linearLayout = view?.findViewById<LinearLayout>(R.id.ll_filter_title)
            if (linearLayout != null) {
                linearLayout.clearAnimation()
                linearLayout.visibility = 4
            }
        }
    }

    // continuous shooting setting: 0 = off, 1 = three pictures, 2 = five pictures
    private fun getElementCount(): Int {
        // Reads the panel value on each call, so a change made between shots takes effect at the
        // next capture.
        return view?.findViewById<ElementSheetLayout>(R.id.camera_element_view_group)?.getElementWidthById(20011) ?: 0
    }

    private fun takePicture() {
        val count = getElementCount()
        // Example: timer off with burst setting 2 gives 3000 ms. That delay also applies to every
        // chained shot, because onCaptured calls takePicture again.
        val captureDelay = when (timerMode) {
            1 -> 3000L
            2 -> 5000L
            else -> if (count == 0) 0L else 3000L
        }
        val cameraXView = view?.findViewById<CameraXView>(R.id.cameraXView)
        if (cameraXView != null) {
            // Each shot gets a new file in the camera directory. The last argument tells the
            // camera whether burst mode is on.
            val photoFile = createFile(MediaFileUtils.getCameraDirectory(requireContext()))
            cameraXView.prepareCapture(captureDelay, Uri.fromFile(photoFile), captureCallback, getElementCount() != 0)
        }
    }

    override fun onContinueShootChanged(mode: Int) {
        // Only logs. The burst setting itself is read from the panel on demand by getElementCount.
        val label = if (mode == 1) "3" else if (mode == 2) "5" else "off"
        sendDetailedEvent("camera_page", formSource, "continue_shoot", label)
    }

    override fun onFlashChanged(on: Boolean) {
        resetCameraFocus()
        sendDetailedEvent("camera_page", formSource, "flash", flashLabel(on))
    }

    /**
     * Applies a preview aspect mode: 0 is the display's own ratio, 1 is 9:16, 2 is 3:4 and 3 is
     * 1:1.
     */
    fun applyRatio(away: Int, left: Boolean = false) {
        ratioMode = away
        // The display size comes from ConfigStore. Only mode 0 passes 0 as the second argument,
        // and only 1:1 uses progress background 1. Any other value is still stored in ratioMode
        // but applies nothing, and ratioName stays "full".
        val windowSize = Size(ConfigStore.getDisplaySize().x, ConfigStore.getDisplaySize().y)
        val originalRatio = AspectRatio.of(windowSize.width, windowSize.height)
        var ratioName = "full"
        when (away) {
            0 -> {
                view?.findViewById<CameraXView>(R.id.cameraXView)?.applyAspectRatio(left, 0, originalRatio)
                view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.setProgressBackground(2)
            }
            1 -> {
                val totalRatio = AspectRatio.of(9, 16)
                view?.findViewById<CameraXView>(R.id.cameraXView)?.applyAspectRatio(left, 1, totalRatio)
                view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.setProgressBackground(2)
                ratioName = "9_16"
            }
            2 -> {
                val totalRatio = AspectRatio.of(3, 4)
                view?.findViewById<CameraXView>(R.id.cameraXView)?.applyAspectRatio(left, 1, totalRatio)
                view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.setProgressBackground(2)
                ratioName = "3_4"
            }
            3 -> {
                val totalRatio = AspectRatio.of(1, 1)
                view?.findViewById<CameraXView>(R.id.cameraXView)?.applyAspectRatio(left, 1, totalRatio)
                view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.setProgressBackground(1)
                ratioName = "1_1"
            }
        }
        // Only user choices are logged: onAspectSelected passes true, while the startup call from
        // loadElementSettings uses the default false.
        if (left) {
            sendDetailedEvent("camera_page", formSource, "ratio", ratioName)
        }
    }

    override fun onTimerChanged(mode: Int) {
        timerMode = mode
        val label = if (mode == 1) "3" else if (mode == 2) "5" else "off"
        sendDetailedEvent("camera_page", formSource, "timer", label)
    }

    @SuppressLint("MissingPermission")
    fun setupCaptureButton() {
        // Loads the settings before any listener is attached, so the camera is set up and
        // initialized first.
        loadElementSettings()
        view?.findViewById<ElementSheetLayout>(R.id.camera_element_view_group)?.setElementClickListener(this)
        val shutterFilterView = view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)
        if (shutterFilterView != null) {
            shutterFilterView.setProgressBackground(2)
            if (filterId == -1) {
                shutterFilterView.refreshPanel()
            }
            shutterFilterView.mListener = (object : ShutterListener {
                // Last filter from onFilterChanged; used only to name the filter in the shutter
                // event.
                private var currentFilter: FilterModel? = null

                override fun onFilterSelected(filterModel: FilterModel) {
                    view?.findViewById<CameraXView>(R.id.cameraXView)?.setFilter(filterModel)
                }

                override fun onFilterReset() {
                    val linearLayout = view?.findViewById<LinearLayout>(R.id.ll_filter_title)
                    if (linearLayout != null) {
                        linearLayout.clearAnimation()
                        linearLayout.visibility = 8
                    }
                }

                override fun onShutterClick() {
                    // Gives "not_enable" when no filter has been chosen and "none" for the
                    // original filter or a filter with no name; otherwise it uses the filter's
                    // name.
                    val filter = currentFilter
                    var filterName = "none"
                    if (filter == null) {
                        filterName = "not_enable"
                    } else if (filter != FilterCache.INSTANCE.originalFilter) {
                        val name = currentFilter?.name
                        if (name != null) {
                            filterName = name
                        }
                    }
                    sendDetailedEvent("camera_page", formSource, "shutter", null, null, null, filterName)
                    // Clearing here makes each shutter press start a new burst count from zero.
                    selectedResults.clear()
                    takePicture()
                }

                // Records the filter, then shows or hides the title bar. It is shown only for a
                // selected filter that is not the original one.
                override fun onFilterChanged(filterModel: FilterModel, position: Int, fromLongClick: Boolean, isSelect: Boolean) {
                    currentFilter = filterModel
                    filterId = filterModel.id
                    val origin = filterModel == FilterCache.INSTANCE.originalFilter
                    if (!origin && isSelect) {
                        val kind = filterModel.downloadState
                        // The name and group are shown when downloadState is neither 1 nor 4, or
                        // when sortOrder is at least 100. State 3 shows the als string with an
                        // empty title instead. Any other case shows the alq string with an empty
                        // category.
                        if (kind != 1 && kind != 4 || filterModel.sortOrder >= 100) {
                            if (filterModel.downloadState == 3) {
                                view?.findViewById<TextView>(R.id.tv_filter_title)?.text = ""
                                view?.findViewById<TextView>(R.id.tv_filter_cate)?.text =
                                    shutterFilterView.context.getString(cn.selvorix.R.string.als)
                            } else {
                                view?.findViewById<TextView>(R.id.tv_filter_title)?.text = filterModel.name
                                view?.findViewById<TextView>(R.id.tv_filter_cate)?.text = filterModel.group
                            }
                        } else {
                            view?.findViewById<TextView>(R.id.tv_filter_title)?.text =
                                shutterFilterView.context.getString(cn.selvorix.R.string.alq)
                            view?.findViewById<TextView>(R.id.tv_filter_cate)?.text = ""
                        }
                        val linearLayout = view?.findViewById<LinearLayout>(R.id.ll_filter_title)
                        if (linearLayout != null) {
                            linearLayout.visibility = 0
                            // The entry animation plays only for changes that did not come from a
                            // long click.
                            if (!fromLongClick) {
                                linearLayout.setAnimation(AnimationUtils.loadAnimation(linearLayout.context, cn.selvorix.R.anim.c0))
                            }
                        }
                    } else {
                        val linearLayout = view?.findViewById<LinearLayout>(R.id.ll_filter_title)
                        if (linearLayout != null) {
                            linearLayout.clearAnimation()
                            // 8 is View.GONE, so the title stops taking up space when the original
                            // filter is picked or a filter is deselected.
                            linearLayout.visibility = 8
                        }
                    }
                }

                override fun onDismiss() {
                }
            })
            shutterFilterView.setValueChangeListener(object : ProgressRequestBody {
                // Forwards the slider value to the camera as the filter percentage.
                override fun onProgressChanged(percent: Int) {
                    view?.findViewById<CameraXView>(R.id.cameraXView)?.setFilterPercent(percent)
                }

                override fun onStopTrackingTouch(progress: Int) {
                }

                override fun onStartTrackingTouch() {
                }
            })
            // A launch target of type 2 picks a category and type 1 picks a filter. Other types
            // with a valid id select nothing. Without a target, the last filterId is restored.
            if (extraId > -1) {
                if (extraType == 2) {
                    shutterFilterView.setCategoryId(extraId)
                } else if (extraType == 1) {
                    shutterFilterView.setFilterId(extraId)
                }
            } else {
                shutterFilterView.selectFilter(filterId)
            }
        }
        // A new listener is created on each call and is turned off in onDestroyView.
        orientationHelper = OrientationListener(activity, orientationCallback)
        orientationHelper?.enable()
        // Hides the top sheet while the guide is visible and shows it again when the guide goes
        // away.
        view?.findViewById<CameraGuideView>(R.id.guide_preview)?.setOnVisibilityChange { visible ->
            view?.findViewById<ElementSheetLayout>(R.id.camera_element_view_group)?.setTopSheetVisible(!visible)
        }
    }

    override fun updateSelection(isUp: Boolean, isLucky: Int) {
        sendDetailedEvent("camera_page", formSource, "more", flashLabel(isUp))
        val activity = activity
        if (activity != null) {
            // The ShapeHelper calls run only on supported activities. The guide is scheduled in
            // every case.
            if (ShapeSupport.isSupported(activity)) {
                ShapeHelper.apply(activity, if (isUp) -16777216 else 0)
                ShapeHelper.toggle(activity, isUp)
            }
        }
        view?.findViewById<CameraGuideView>(R.id.guide_preview)?.scheduleGuide()
    }

    override fun onCloseClick() {
        sendDetailedEvent("camera_page", formSource, "close")
        activity?.finish()
    }

    override fun onFlipClick() {
        view?.findViewById<CameraXView>(R.id.cameraXView)?.switchCamera()
        val isFront: Boolean? = view?.findViewById<CameraXView>(R.id.cameraXView)?.isFrontCamera()
        val label = if (isFront == true) "front" else if (isFront == false) "back" else null
        sendDetailedEvent("camera_page", formSource, "flip", label)
    }

    override fun reset() {
        view?.findViewById<ShutterFilterView>(R.id.camera_capture_button)?.toggleFilterPanel()
        sendDetailedEvent("camera_page", formSource, "filter")
    }

    override fun onAlbumClick() {
        // When the screen was opened from the gallery, it only shows a toast and logs no event.
        if (fromGallery) {
            ToastUtil.showToast(context, cn.selvorix.R.string.d_)
            return
        }
        Bundle().putBoolean("EnableLongPress", true)
        val activity = context as? Activity
        if (activity != null) {
            // The picker opens without a camera entry and allows multi-select of up to 4 items.
            val builder = SelectConfig.Builder()
            builder.setShowCamera(false)
            builder.setMultiSelect(true)
            builder.setMaxCount(4)
            MediaSelectActivity.LAUNCHER.launch(activity, builder.build())
        }
        sendDetailedEvent("camera_page", formSource, "album")
    }

    fun initOrientationListener() {
        // Created here but not enabled; onResume and onPause switch it on and off.
        orientationEventListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // -1 is OrientationEventListener.ORIENTATION_UNKNOWN and is treated as 0. Angles
                // in the gaps (31–59, 121–149, 211–239, 301–329) make no call, so the last group
                // holds until the device clearly reaches another.
                if (orientation == -1) {
                    updateRotation(0.0f)
                } else if (orientation in 0..30) {
                    updateRotation(0.0f)
                } else if (orientation in 60..120) {
                    updateRotation(90.0f)
                } else if (orientation in 150..210) {
                    updateRotation(180.0f)
                } else if (orientation in 240..300) {
                    updateRotation(270.0f)
                } else if (orientation in 330..359) {
                    updateRotation(0.0f)
                }
            }
        }
    }

    fun loadElementSettings() {
        // Returns early if the panel is missing; then nothing, including the camera, is set up.
        val panel = view?.findViewById<ElementSheetLayout>(R.id.camera_element_view_group) ?: return
        // The values are read from the panel by element id; only the ratio and timer values are
        // used as numbers, the others are compared with 1.
        val isFrontCamera = panel.getElementWidthById(20003) == 1
        val isTimerOn = panel.getElementWidthById(20005) == 1
        val isGridEnabled = panel.getElementWidthById(20008) == 1
        applyRatio(panel.getElementWidthById(20007))
        timerMode = panel.getElementWidthById(20006)
        val cameraXView = view?.findViewById<CameraXView>(R.id.cameraXView)
        if (cameraXView != null) {
            cameraXView.setFromGallery(fromGallery)
            cameraXView.setCameraFront(isFrontCamera)
            cameraXView.setGridViewVisible(isGridEnabled)
            // Binding and all setters run before initializeCamera, so the camera starts with the
            // restored settings.
            cameraXView.bindLifecycle(this)
            cameraXView.setFlashMode(isTimerOn)
            cameraXView.setCameraViewStatusListener(cameraStatusListener)
            cameraXView.initializeCamera()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(cn.selvorix.R.layout.of)
    }

    override fun onAspectSelected(ratio: Int) {
        // User choices pass true, so they are logged.
        applyRatio(ratio, true)
    }

    /**
     * Maps a flag to the event label; also used for the grid and more events.
     */
    fun flashLabel(flash: Boolean): String {
        return if (flash) "on" else "off"
    }
}
