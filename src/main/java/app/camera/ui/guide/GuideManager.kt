package app.camera.ui.guide

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.settings2.DefaultPrefs
import app.ui.base.AdContainer

/**
 * The guide over a view that PopupController shows (GuideManager.java in this folder is another version: its
 * showCutoutGuide pop-up, which nothing calls). The guide is a dimmed layer on the page with a frame round the view;
 * it is shown once, marked under the other version's key.
 */
object GuideManager {
    private const val SHOWN_KEY = "key_gallery_already_show_guide"

    @JvmStatic
    fun isShown(): Boolean = DefaultPrefs.getBoolean(SHOWN_KEY, false)

    @JvmStatic
    fun create(context: Context, view: View): AdContainer {
        val container = AdContainer(context)
        container.setBackgroundColor(0x99000000.toInt())
        container.isClickable = true
        val content = view.rootView.findViewById<ViewGroup>(android.R.id.content)
        val target = Rect()
        view.getGlobalVisibleRect(target)
        val origin = IntArray(2)
        content?.getLocationInWindow(origin)
        val frame = View(context)
        frame.background = GradientDrawable().apply { setStroke(4, Color.WHITE) }
        container.addView(frame, FrameLayout.LayoutParams(target.width(), target.height()).apply {
            leftMargin = target.left - origin[0]
            topMargin = target.top - origin[1]
        })
        content?.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        DefaultPrefs.setBoolean(SHOWN_KEY, true)
        return container
    }
}
