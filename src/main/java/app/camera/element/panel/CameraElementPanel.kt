/*
 * Keeps the camera element layout: a list of items that either sit at pixel bounds on a panel or
 * belong to an ordered top-sheet list, and persists that list as JSON in the "camera_element"
 * preferences. setup must run first, because it stores the panel width and item size, opens the
 * preferences, and fills the list from storage, from built-in defaults, or both. After that,
 * setItemSelected adds or removes items, using findFreeRect to choose a panel slot, and writes the
 * list back through saveToPrefs. playBounceAnimation gives touch feedback and reads the dirty flag
 * that markDirty and clearDirty control.
 */
package app.camera.element.panel

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import app.config7.RemoteConfig
import app.camera.element.util.dpToPx
import bolts.Task
import cn.selvorix.R
import com.bramerel.edit.free.CameraApp
import org.json.JSONArray

class CameraElementPanel(private var rootView: ViewGroup?) {
    companion object {
        var enabled = true
        /**
         * Edits the stored JSON directly through the application instance, so it works without any
         * panel or rootView. Only the first entry with id 20011 gets iconState 0, and the array is
         * rewritten even when no entry matched.
         */
        private fun clearPinnedState() {
            val prefs = CameraApp.instance().getSharedPreferences("camera_element", Context.MODE_PRIVATE)
            val data = prefs?.getString("saved_element", null)
            if (data.isNullOrBlank())
                return

            val array = JSONArray(data)
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i)
                if (item.optInt("id") == 20011) {
                    item.put("iconState", 0)
                    break
                }
            }

            prefs.edit().putString("saved_element", array.toString()).apply()
        }

        fun reset() {
            enabled = true
            // The preference read and write happen on a bolts background thread, so the caller
            // does not block on disk access.
            Task.callInBackground {
                clearPinnedState()
            }
        }
    }

    /**
     * Every use of preferences or dp conversion goes through this getter, so those calls throw
     * until a rootView has been given.
     */
    private val context: Context
        get() = rootView?.context ?: throw IllegalArgumentException("must set rootView")

    var panelWidth = 0
        private set
    var itemSize = 0
        private set
    private var prefs: SharedPreferences? = null
    var topOffset = 0
    var isDirty = false
        private set
    private var animator: ValueAnimator? = null

    val items = ArrayList<TopSheetItem>()
    /**
     * Recomputed on each access and sorted by order, so the result is a snapshot and editing it
     * does not change items.
     */
    val selectedItems
        get() = items.filter { it.isInTopSheet }.sortedBy { it.order }
    val unselectedItems
        get() = items.filter { !it.isInTopSheet }

    fun markDirty() {
        isDirty = true
    }

    fun clearDirty() {
        isDirty = false
    }

    /**
     * Entries are written in order sequence and only when isPersistent is set. An empty result
     * returns early, so a stored list is never replaced by an empty one.
     */
    fun saveToPrefs() {
        val array = JSONArray()
        items.sortedBy { it.order }
                .filter { it.isPersistent }
                .map { it.toJson() }
                .forEach { array.put(it) }
        if (array.length() == 0)
            return
        prefs?.edit()?.putString("saved_element", array.toString())?.apply()
    }

    // items that always go to the selected list instead of getting a place on the panel
    private val fixedIds = arrayOf<Int>(
            20011,
    )

    /**
     * Fixed items skip findFreeRect and always go straight to the top-sheet list.
     */
    fun isFixed(item: TopSheetItem): Boolean = (fixedIds.contains(item.id))

    fun loadFromPrefs() {
        // Blank or missing data leaves the current items untouched instead of clearing them.
        val data = prefs?.getString("saved_element", null)
        if (data.isNullOrBlank())
            return

        items.clear()
        val array = JSONArray(data)
        val tmp = (0 until array.length()).map {
            TopSheetItem().apply {
                fromString(array.optString(it))
            }
        }
        tmp.forEach {
            // Icons are not stored, so they are re-attached here by id, and unknown ids get a
            // single default icon. For id 20002 the stored iconState is also forced back to 0.
            it.icons = when (it.id) {
                20001 -> intArrayOf(R.drawable.aey)
                20002 -> {
                    it.iconState = 0
                    intArrayOf(R.drawable.af0, R.drawable.aez)
                }
                20003 -> intArrayOf(R.drawable.af1, R.drawable.af1)
                20004 -> intArrayOf(R.drawable.ae8)
                20005 -> intArrayOf(R.drawable.ae9, R.drawable.ae_)
                20006 -> intArrayOf(R.drawable.aej, R.drawable.aeh, R.drawable.aei)
                20007 -> intArrayOf(R.drawable.aeg, R.drawable.aef, R.drawable.aee, R.drawable.aed)
                20008 -> intArrayOf(R.drawable.aeb, R.drawable.aeb)
                20011 -> intArrayOf(R.drawable.ae7, R.drawable.ae5, R.drawable.ae6)
                else -> intArrayOf(R.drawable.aea)
            }
            items.add(it)
        }
        // Renumbers top-sheet positions 0, 1, 2 and so on in list order, which overwrites any
        // stored position values.
        items.asSequence().filter { it.isInTopSheet }.forEachIndexed { index, item ->
            item.position = index
        }
    }


    fun setup(panelWidth: Int, itemSize: Int) {
        this.panelWidth = panelWidth
        this.itemSize = itemSize
        if (prefs == null) {
            prefs = context.getSharedPreferences("camera_element", Context.MODE_PRIVATE)
        }
        // Loading happens only once per instance. Built-in defaults are used only when storage
        // gave nothing, and addDefaultItems runs in both cases.
        if (items.isEmpty()) {
            loadFromPrefs()
            if (items.isEmpty()) {
                resetItems()
            }
            addDefaultItems()
        }
    }

    fun countSelected(): Int {
        return items.count { it.isInTopSheet }
    }

    /**
     * Turns global screen coordinates into coordinates relative to the area below topOffset. For
     * example, a view at global top 300 with topOffset 100 gives top 200. An empty rect is left as
     * it is.
     */
    fun getVisibleRect(v: View, rect: Rect) {
        v.getGlobalVisibleRect(rect)
        if (topOffset != 0 && !rect.isEmpty)
            rect.offset(0, -topOffset)
    }

    fun setItemSelected(item: TopSheetItem, selected: Boolean) {
        // Items are matched by id, not by identity, so a new object with an existing id counts as
        // already present.
        val index = items.indexOfFirst { it.id == item.id }
        if (selected) {
            if (index == -1) {
                if (isFixed(item)) {
                    item.isInTopSheet = true
                    // countSelected runs before the add, so the new item goes after the existing
                    // top-sheet entries. With five selected, it gets position 5.
                    item.position = countSelected()
                } else {
                    val rect = findFreeRect()
                    // When the panel has no free slot, the item falls back to the end of the
                    // top-sheet list.
                    if (rect == null || rect.isEmpty) {
                        item.isInTopSheet = true
                        item.position = countSelected()
                    } else {
                        item.setBounds(rect)
                    }
                }
                items.add(item)
            }
            // Saving happens only when something is already stored, so a first-run default list
            // stays unsaved until it has been written once.
            val data = prefs?.getString("saved_element", null)
            if (!data.isNullOrBlank()) {
                saveToPrefs()
            }
        } else {
            if (index != -1) {
                items.removeAt(index)
            }
            val data = prefs?.getString("saved_element", null)
            if (!data.isNullOrBlank()) {
                // This is a plain substring test on the stored JSON text, not a lookup of the id
                // field.
                if (data.contains(item.id.toString()))
                    saveToPrefs()
            }
        }
    }

    fun playBounceAnimation(view: View?, notify: Boolean = false, fn: (() -> Unit)? = null) {
        if (view == null)
            return
        // Cancelling an Android animator still fires its onAnimationEnd, so a cancelled bounce
        // with notify set still runs its follow-up scale.
        animator?.cancel()
        val scaleAnimation = ValueAnimator.ofFloat(1f, 0.8f, 1f)
        scaleAnimation.addUpdateListener {
            val value = it.animatedValue as Float
            ViewScaleKt.setScale(view, value)
        }
        scaleAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                animator = null
                if (notify) {
                    // FLAG_IGNORE_GLOBAL_SETTING makes the long-press haptic play even when the
                    // system haptic setting is off.
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                    val scale2 = ValueAnimator.ofFloat(1f, 1.2f)
                    scale2.addUpdateListener { val value = it.animatedValue as Float
                        ViewScaleKt.setScale(view, value) }
                    scale2.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // After the scale-up, the view is hidden if the panel is dirty and its
                            // scale is restored to 1. fn is called only on this notify path.
                            view.isInvisible = isDirty
                            ViewScaleKt.setScale(view, 1f)
                            fn?.invoke()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}
                    })
                    scale2.duration = 200
                    scale2.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        scaleAnimation.duration = 200
        scaleAnimation.start()
        animator = scaleAnimation
    }

    fun addDefaultItems() {
        TopSheetItem().let {
            it.id = 20004
            it.icons = intArrayOf(R.drawable.ae8)
            // Deselecting id 20004 removes any copy that was loaded or reset into the list.
            setItemSelected(it, false)
        }
        TopSheetItem().let {
            it.id = 20011
            it.icons = intArrayOf(R.drawable.ae7, R.drawable.ae5, R.drawable.ae6)
            // Whether id 20011 is selected depends on the remote config. Because 20011 is fixed,
            // selecting it always appends it to the top sheet.
            setItemSelected(it, RemoteConfig.isDisabledByDefault())
        }
    }

    /**
     * Tries three areas in order and returns the first candidate slot: the right column (up to 6
     * items), then the top row (up to 5), then the left column (up to 3). It returns null when the
     * list is empty or no area has room.
     */
    fun findFreeRect(): Rect? {
        if (items.isEmpty())
            return null
        // Despite its name, this holds the items placed on the panel, meaning those not in the top
        // sheet.
        val selected = unselectedItems
        val rect = Rect()
        val panelItems = selected.filter { it.location.right == panelWidth }.sortedBy { it.location.top }
        val panelRowCount = 6
        if (panelItems.size < panelRowCount) {
            // A new slot goes directly below the last item of the first unbroken run. For example,
            // with itemSize 100 and items at tops 0 and 100, the result spans 200 to 300. An empty
            // right column gives null.
            var maxItem = panelItems.lastOrNull() ?: return null
            for (i in 1 until panelItems.size) {
                if (panelItems[i].location.top != panelItems[i - 1].location.bottom) {
                    maxItem = panelItems[i - 1]
                    break
                }
            }
            rect.set(maxItem.location)
            rect.top = maxItem.location.bottom
            rect.bottom = rect.top + itemSize
        } else {
            val topItemRowCount = 5
            val topItems = selected.filter { it.location.top == 0 }.sortedBy { it.location.left }
            if (topItems.size < topItemRowCount) {
                // startX is both the horizontal spacing and the base for gap detection. At 2x
                // density, 20dp is 40px, so a gap of 48px or more ends the run and the slot starts
                // 40px right of the item before it.
                val startX = context.dpToPx(20f).toInt()
                // stop at the first gap wider than the spacing
                var maxItem = topItems.last()
                for (i in 1 until topItems.size) {
                    if ((topItems[i].location.left - topItems[i - 1].location.right) >= startX * 1.2) {
                        maxItem = topItems[i - 1]
                        break
                    }
                }
                rect.set(maxItem.location)
                rect.left = maxItem.location.right + startX
                rect.right = rect.left + itemSize
            } else {
                val leftItemRowCount = 3
                val leftItems = selected.filter { it.location.left == 0 }.sortedBy { it.location.top }
                if (leftItems.size < leftItemRowCount) {
                    var maxItem = leftItems.last()
                    for (i in 1 until leftItems.size) {
                        if (leftItems[i].location.top != leftItems[i - 1].location.bottom) {
                            maxItem = leftItems[i - 1]
                            break
                        }
                    }
                    rect.set(maxItem.location)
                    rect.top = maxItem.location.bottom
                    rect.bottom = rect.top + itemSize
                }
            }
        }
        // When all three areas are full, rect was never set, so it stays empty and null is
        // returned.
        return if (rect.isEmpty) null else {
            rect
        }
    }

    /**
     * Must run after setup has set panelWidth and itemSize, because the panel bounds are computed
     * from them. It places locked items in the top-left and top-right corners, puts one item below
     * the top-right one, and gives five items top-sheet positions 0 to 4.
     */
    fun resetItems() {
        items.clear()
        TopSheetItem().apply {
            id = 20001
            icons = intArrayOf(R.drawable.aey)
            isLock = true
            setBounds(Rect(0, 0, itemSize, itemSize))
            items.add(this)
        }
        TopSheetItem().apply {
            id = 20002
            icons = intArrayOf(R.drawable.af0, R.drawable.aez)
            isLock = true
            setBounds(Rect(panelWidth - itemSize, 0, panelWidth, itemSize))
            items.add(this)
        }
        TopSheetItem().apply {
            id = 20003
            icons = intArrayOf(R.drawable.af1, R.drawable.af1)
            setBounds(Rect(panelWidth - itemSize, itemSize, panelWidth, itemSize * 2))
            items.add(this)
        }
        TopSheetItem().apply {
            id = 20005
            icons = intArrayOf(R.drawable.ae9, R.drawable.ae_)
            isInTopSheet = true
            position = 0
            items.add(this)
        }
        TopSheetItem().apply {
            id = 20006
            icons = intArrayOf(R.drawable.aej, R.drawable.aeh, R.drawable.aei)
            isInTopSheet = true
            position = 1
            items.add(this)
        }
        TopSheetItem().apply {
            id = 20007
            icons = intArrayOf(R.drawable.aeg, R.drawable.aef, R.drawable.aee, R.drawable.aed)
            isInTopSheet = true
            position = 2
            items.add(this)
        }
        TopSheetItem().apply {
            id = 20008
            icons = intArrayOf(R.drawable.aeb, R.drawable.aeb)
            isInTopSheet = true
            position = 3
            items.add(this)
        }
        TopSheetItem().apply {
            id = 20009
            icons = intArrayOf(R.drawable.aea)
            isInTopSheet = true
            position = 4
            items.add(this)
        }
    }
}
