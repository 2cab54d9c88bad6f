/*
 * Draws and animates a floating copy of an element icon while it is dragged between a workspace
 * (view id ny) and a top sheet (view id nx), then commits the drop. startDrag marks the listener
 * dirty, records the source rect and adds a hidden DragView. Move events then shift the icon and
 * track whether the finger is over the top sheet or over a workspace slot. When the finger lifts,
 * endDrag clears the dirty flag and finishDrag picks one of three outcomes: completeDrag,
 * dropToViewfinder or returnToSource. onDraw outlines the current target for as long as the
 * listener stays dirty.
 */
package sugar

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.camera.element.panel.CameraElementPanel
import app.camera.element.panel.TopSheetItem
import app.camera.element.panel.ViewScaleKt
import app.stats.events.sendDetailEvent
import app.paging.ImageUtils
import com.filter.camera.lite.R

class DragOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
): FrameLayout(context, attrs) {

    /**
     * Its isDirty flag is the single "drag in progress" switch read by touch handling, endDrag and
     * onDraw; when it is null no drag is ever intercepted or drawn.
     */
    private var dragListener: CameraElementPanel? = null
    private var dragIcon: DragView? = null
    private var sourceView: View? = null
    /**
     * Rect the icon flies back to on returnToSource, and the outline drawn when there is no slot
     * and the finger is not over the top sheet.
     */
    private val chasingRect = Rect()
    /**
     * Workspace slot under the finger; moveDrag clears it and only the outside-to-outside case of
     * updateHighlight sets it again, so a non-null value means the last move ended over a slot.
     */
    private var stableRect: RectF? = null
    /**
     * Whether the previous move was over the top sheet; startDrag seeds it from the element's
     * isInTopSheet.
     */
    private var isOverLight = false
    private var dragElement: TopSheetItem? = null

    private val rectSize: Float
    private val strokeWidth: Float
    private val lightRadius: Float

    private lateinit var rootPanel: ElementSheetLayout
    private val strokePaint = Paint()
    private val pressFillPaint = Paint()

    /**
     * Last pointer position, used to turn absolute move events into translation deltas.
     */
    private var lastX = 0f
    private var lastY = 0f

    init {
        // 初始化高亮框内缩距离与圆角半径
        strokeWidth = ImageUtils.dpToPx(context, 8.0f)
        // Per the code, strokeWidth (8dp) is the inset applied to slot outlines and rectSize (6dp)
        // is their corner radius.
        rectSize = ImageUtils.dpToPx(context, 6.0f)
        lightRadius = ImageUtils.dpToPx(context, 20.0f)
        // Setting a non-null background lets the framework call onDraw for this ViewGroup.
        setBackgroundColor(Color.TRANSPARENT)
        initPaints()
    }

    fun attach(
        root: ElementSheetLayout,
        listener: CameraElementPanel?
    ) {
        // rootPanel is lateinit, so attach must run before anything reads it.
        rootPanel = root
        dragListener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // DOWN seeds lastX/lastY so the first MOVE gives a small delta rather than one measured
        // from the previous gesture.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                endDrag()
            }
        }
        return  try {
            // While a drag is active every event is intercepted and routed to onTouchEvent; if the
            // listener throws, events pass through to the children.
            dragListener?.isDirty ?: super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // MOVE is consumed only during a drag; otherwise default handling applies.
                if (dragListener?.isDirty == true) {
                    moveDrag(ev)
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                endDrag()
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Returns false and starts nothing when the view has no element info.
     */
    fun startDrag(v: DragView): Boolean {
        val info = v.elementInfo ?: return false
        dragListener?.markDirty()
        isOverLight = info.isInTopSheet
        dragElement = info
        sourceView = v
        dragListener?.getVisibleRect(v, chasingRect)
        // The drag icon is created as GONE below and only becomes visible through this bounce
        // callback.
        dragListener?.playBounceAnimation(v, true) {
            dragIcon?.visibility = View.VISIBLE
        }
        createDragView(v, info)
        return true
    }

    fun endDrag() {
        // Both onInterceptTouchEvent and onTouchEvent call endDrag on UP or CANCEL; clearing the
        // dirty flag first makes a second call do nothing, so finishDrag runs once per drag.
        if (dragListener?.isDirty == true) {
            dragListener?.clearDirty()
            finishDrag()
            findViewById<WorkspaceLayout>(R.id.ny)?.apply {
                tempValidRectElementId = 0
            }
        }
    }

    fun moveDrag(event: MotionEvent) {
        // Cleared on every move so that onDraw and finishDrag never act on a slot from an earlier
        // position.
        stableRect = null

        // 计算手指移动增量
        val dx = event.x - lastX
        val dy = event.y - lastY
        lastX = event.x
        lastY = event.y

        // 移动拖拽视图
        dragIcon?.apply {
            translationX = translationX + dx
            translationY = translationY + dy
        }

        // 更新高亮区域
        updateHighlight(event)
        // Schedules onDraw so the outline follows the new state.
        postInvalidate()
    }

    private fun updateHighlight(event: MotionEvent) {
        // 判断当前位置是否在顶部面板内
        val lightPanel = findViewById<TopSheetView>(R.id.nx)
        // lastX/lastY already hold this event's position, because moveDrag updated them before
        // calling here.
        val lightFlag = lightPanel?.containsPoint(lastX, lastY) == true

        // Branches on the (previous, current) over-top-sheet pair; a workspace element dragged
        // into the sheet hits the third branch once, then the first on later moves.
        if (isOverLight && lightFlag) {
            // 已在高亮区域且仍然在高亮区域，更新预览
            findViewById<TopSheetView>(R.id.nx)
                ?.setElementDragged(dragIcon, dragElement)
        }

        else if (isOverLight && !lightFlag) {
            // A workspace element leaving the sheet gets the sheet's temporary rect as its return
            // target, and the workspace remembers its id; endDrag later resets that id to 0.
            if (dragElement?.isInTopSheet == false) {
                // 离开高亮区域，使用临时占位区域
                findViewById<TopSheetView>(R.id.nx)
                    ?.getTempDataRect()?.also {
                        chasingRect.set(it)
                        findViewById<WorkspaceLayout>(R.id.ny)
                            ?.tempValidRectElementId = dragElement?.id ?: 0
                    }
            } else if (dragElement?.isInTopSheet == true) {
                // 离开高亮区域，使用元素在顶部面板中的区域
                findViewById<TopSheetView>(R.id.nx)
                    ?.getItemRect(dragElement)?.also {
                        // The rect is copied only when a horizontal edge differs, so a rect
                        // differing only vertically leaves chasingRect unchanged.
                        if (it.left != chasingRect.left || it.right != chasingRect.right) {
                            chasingRect.set(it)
                        }
                    }
            }
        }

        else if (!isOverLight && lightFlag) {
            // 未在高亮区域且进入高亮区域，隐藏拖拽图标
            if (dragElement?.isInTopSheet == false) {
                findViewById<TopSheetView>(R.id.nx)
                    ?.setElementDropped(dragIcon)
            }
        }

        else {
            // 未在高亮区域且未进入高亮区域，获取当前新位置
            stableRect = findViewById<WorkspaceLayout>(R.id.ny)
                ?.getSlotAt(event.x, event.y)

            if (stableRect != null &&
                findViewById<WorkspaceLayout>(R.id.ny)?.getSlotAt(event.x, event.y) == null
            ) {
                stableRect = null
            }
        }

        // 更新是否位于顶部面板内的状态
        isOverLight = lightFlag
    }

    fun finishDrag() {
        // Order matters: being over the top sheet wins over a slot. With a slot, an occupied one
        // (findItemAt non-null) sends the icon back, and an empty one, or a missing workspace
        // view, drops the icon there.
        when {
            isOverLight -> {
                completeDrag()
            }
            stableRect != null -> {
                findViewById<WorkspaceLayout>(R.id.ny)
                    ?.findItemAt(stableRect!!)?.also {
                        returnToSource()
                    } ?: dropToViewfinder()
            }
            else -> {
                returnToSource()
            }
        }
    }

    fun returnToSource() {
        val targetIcon = dragIcon ?: return
        // Both translations and the scale run for 200 ms, so the end of the scale animator, the
        // only one with a listener, also marks the end of the flight.
        val toX = ObjectAnimator.ofFloat(targetIcon, "translationX", targetIcon.translationX, chasingRect.left.toFloat()).apply {
            duration = 200L
        }

        val toY = ObjectAnimator.ofFloat(targetIcon, "translationY", targetIcon.translationY, chasingRect.top.toFloat()).apply {
            duration = 200L
        }

        // Starts at 1.2, the scale createDragView gives the icon, and settles back to 1.
        val scaleY = ValueAnimator.ofFloat(1.2f,1f).apply {
            duration = 200L
            addUpdateListener {
                val scale = it.animatedValue as Float
                ViewScaleKt.setScale(targetIcon, scale)
            }
        }

        scaleY.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // 尝试放回顶部面板
                val success = findViewById<TopSheetView>(R.id.nx)
                    ?.replaceElement(dragElement) == true
                if (success) {
                    findViewById<WorkspaceLayout>(R.id.ny)?.apply {
                        rebuildChildren()
                        requestLayout()
                    }
                    dragListener?.saveToPrefs()
                } else {
                    sourceView?.visibility = View.VISIBLE
                }

                // 移除拖拽视图，重置状态
                dragIcon?.also {
                    this@DragOverlayView.removeView(it)
                }
                resetState()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        toX.start(); toY.start(); scaleY.start()
    }

    fun dropToViewfinder() {
        // The event is sent before the null checks below, so it is logged even when no animation
        // follows.
        sendDragEvent(
            "viewfinder",
            findViewById<WorkspaceLayout>(R.id.ny)
                ?.findItemAt(stableRect)?.iconName
        )

        val targetIcon = dragIcon ?: return
        val targetSize = stableRect ?: return

        // Computed before the animation so the decision uses the rect as it was at drop time.
        val isTopSheet = findViewById<TopSheetView>(R.id.nx)
            ?.containsRect(targetSize) == true

        val toX = ObjectAnimator.ofFloat(targetIcon, "translationX", targetIcon.translationX, targetSize.left).apply {
            duration = 200L
        }

        val toY = ObjectAnimator.ofFloat(targetIcon, "translationY", targetIcon.translationY, targetSize.top).apply {
            duration = 200L
        }

        val scaleY = ValueAnimator.ofFloat(1.2f,1f).apply {
            duration = 200L
            addUpdateListener {
                val scale = it.animatedValue as Float
                ViewScaleKt.setScale(targetIcon, scale)
            }
        }

        scaleY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                val aboutLight = dragElement?.isInTopSheet ?: false

                // Fallback when the workspace is missing: roundOut floors left/top and ceils
                // right/bottom, e.g. RectF(10.4, 20.6, 50.2, 60.0) becomes Rect(10, 20, 51, 60).
                val workspaceSize = findViewById<WorkspaceLayout>(R.id.ny)
                    ?.toLayoutRect(targetSize) ?: Rect().also {
                        targetSize.roundOut(it)
                    }

                // A top-sheet element moves into the workspace: it takes the slot location, gets
                // iconState 0, is unlocked, the workspace rebuilds its children and the sheet
                // drops it.
                if (aboutLight && !isTopSheet) {
                    // 将元素信息从推荐面板中移除，添加到工作窗口
                    dragElement?.also { elem ->
                        elem.location.set(workspaceSize)
                        elem.iconState = 0
                        elem.setLock(false)
                    }
                    findViewById<WorkspaceLayout>(R.id.ny)?.apply {
                        rebuildChildren()
                        requestLayout()
                    }
                    findViewById<TopSheetView>(R.id.nx)
                        ?.setElementRemoved(dragElement)
                }

                else if (!aboutLight && !isTopSheet) {
                    dragElement?.also{
                        it.location.set(workspaceSize)
                        it.setLock(false)
                    }
                    findViewById<WorkspaceLayout>(R.id.ny)?.apply {
                        requestLayout()
                    }
                    sourceView?.also { it.visibility = View.VISIBLE }
                    findViewById<TopSheetView>(R.id.nx)?.removeSelected()
                }

                // 移除拖拽视图，重置状态
                dragIcon?.also {
                    this@DragOverlayView.removeView(it)
                }
                resetState()

                // 保存修改状态
                dragListener?.saveToPrefs()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        toX.start(); toY.start(); scaleY.start()
    }

    /**
     * Called when the drop lands over the top sheet; the analytics action is "more".
     */
    fun completeDrag() {
        sendDragEvent("more")
        if (dragElement?.isInTopSheet == true) {
            sourceView?.visibility = View.VISIBLE
        } else {
            // Locking here is the counterpart of setLock(false) when an element is placed in the
            // workspace.
            dragElement?.setLock(true)
            findViewById<WorkspaceLayout>(R.id.ny)?.apply {
                rebuildChildren()
                requestLayout()
            }

            findViewById<TopSheetView>(R.id.nx)
                ?.replaceElement(dragElement)
        }

        dragListener?.saveToPrefs()

        dragIcon?.also { removeView(it) }
        resetState()
    }

    /**
     * type records where the element started, action records where it went, and state carries an
     * optional target icon name.
     */
    fun sendDragEvent(
        analyzeState: String,
        targetElem: String? = null
    ) {
        sendDetailEvent(
            eventName = "drag_icon",
            page = dragElement?.iconName,
            type = if (dragElement?.isInTopSheet == true) "more" else "viewfinder",
            action = analyzeState,
            source = "camera_page",
            state = targetElem
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn unless a drag is active.
        if (dragListener?.isDirty != true) return

        // Priority is slot outline, then the whole top sheet, then the return rect. With an 8dp
        // inset at density 3 (24px), a slot of 0,0,100,100 is outlined at 24,24,76,76.
        stableRect?.let {
            canvas.drawRoundRect(
                it.left + strokeWidth,
                it.top + strokeWidth,
                it.right - strokeWidth,
                it.bottom - strokeWidth,
                rectSize,
                rectSize,
                strokePaint
            )
        } ?: run {
            if (isOverLight) {
                val lightRect = findViewById<TopSheetView>(R.id.nx)
                    ?.getTopSheetRectF() ?: return

                // The top sheet gets both the dashed stroke and a translucent fill, with a 20dp
                // corner radius.
                canvas.drawRoundRect(
                    lightRect,
                    lightRadius,
                    lightRadius,
                    strokePaint
                )

                canvas.drawRoundRect(
                    lightRect,
                    lightRadius,
                    lightRadius,
                    pressFillPaint
                )
            }
            else {
                dragElement ?: return
                sourceView ?: return

                val rectF = RectF(
                    chasingRect.left.toFloat(),
                    chasingRect.top.toFloat(),
                    chasingRect.right.toFloat(),
                    chasingRect.bottom.toFloat()
                )

                canvas.drawRoundRect(
                    rectF.left + strokeWidth,
                    rectF.top + strokeWidth,
                    rectF.right - strokeWidth,
                    rectF.bottom - strokeWidth,
                    rectSize,
                    rectSize,
                    strokePaint
                )
            }
        }
    }

    /**
     * The parameters shadow the fields of the same name; the icon copies the source's size and
     * rotation and starts at chasingRect, enlarged to 1.2.
     */
    fun createDragView(
        sourceView: View,
        dragElement: TopSheetItem
    ) {
        DragView(context).apply {
            setElementInfo(dragElement)
            setIcon(dragElement.getIcon())
            visibility = View.GONE

            translationX = chasingRect.left.toFloat()
            translationY = chasingRect.top.toFloat()

            scaleX = 1.2f
            scaleY = 1.2f
            rotation = sourceView.rotation
        }.also {
            addView(it, sourceView.width, sourceView.height)
            dragIcon = it
        }
    }

    fun resetState() {
        // sourceView and chasingRect are left as they are; the next startDrag overwrites both.
        dragElement = null
        dragIcon = null
        stableRect = null
        isOverLight = false
    }

    fun initPaints() {
        strokePaint.apply {
            color = Color.parseColor("#66FFFFFF")
            isAntiAlias = true
            style = Paint.Style.STROKE
            // Inside apply this strokeWidth is the Paint's own 2dp line width, not the 8dp inset
            // field.
            strokeWidth = ImageUtils.dpToPx(context, 2.0f)
            val dash = ImageUtils.dpToPx(context, 4.0f)
            // Dashes are 4dp on and 4dp off.
            pathEffect = DashPathEffect(floatArrayOf(dash, dash), 0f)
        }

        pressFillPaint.apply {
            color = Color.parseColor("#1AFFFFFF")
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

}
